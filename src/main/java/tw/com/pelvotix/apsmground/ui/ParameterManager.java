/*
 * Binds one editable parameter row: a title, a text field showing the value of a ParamDatas2
 * entry, and a save button. initParameterBar must run before updateParameterBarValue, because it
 * looks up the views and sets para and pro. Saving parses the field as a float, stores it, sends
 * it through Ground's transmission with the parameter's id and type, and broadcasts a
 * "ParameterSet" intent.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.ParamDatas2;
import tw.com.pelvotix.apsmground.struct.Property;

public class ParameterManager {
    private static final boolean D = true;
    private static final String TAG = "APSMSeekbarManager";

    private Context mContext;
    private View v;

    private ParamDatas2 para;
    private int paraName;
    private Property pro;

    public LinearLayout view_title;
    public TextView title;
    private Button btn_save;
    private EditText edit_text;


    /**
     * Only keeps the row view; no child view is looked up until initParameterBar.
     */
    public ParameterManager(Context context, View v) {
        this.mContext = context;
        this.v = v;
    }

    /**
     * Finds the row's children inside v, so v must contain view_title, labelTitle, edit_text and
     * btn_confirm.
     */
    public void initParameterBar(int paraName, String title) {
        view_title = v.findViewById(R.id.view_title);
        this.title = v.findViewById(R.id.labelTitle);
        edit_text = v.findViewById(R.id.edit_text);
        btn_save = v.findViewById(R.id.btn_confirm);

        para = Ground.getParamDatas2();
        this.paraName = paraName;
        pro = para.getProperty(paraName);
        this.title.setText(title);

        updateParameterBarValue();

        edit_text.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Next or a hardware Enter key-down only hides the keyboard and drops focus;
                // the value is saved only by the button.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm =
                            (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow (v.getWindowToken(), 0);
                    edit_text.clearFocus();

                    // Returning true consumes the action, so the default Next behaviour of moving
                    // focus does not also happen.
                    return true;
                }
                return false;
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String valString = edit_text.getText().toString();
                // An empty field is ignored, and so is text that is not a number, such as a lone
                // minus sign.
                if (valString.length() > 0) {
                    float val;
                    try {
                        val = Float.parseFloat(valString);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The value is stored locally before it is sent, so a later
                    // updateParameterBarValue shows the entered number even before any reply.
                    para.set(ParameterManager.this.paraName, val);
                    Ground.getTransmission().SetParameter(val, para.getParamId(ParameterManager.this.paraName),
                            para.getProperty(ParameterManager.this.paraName).type);
                    // broadcast "ParameterSet" message
                    Intent intent = new Intent("ParameterSet");
                    // The broadcast carries no extras; receivers learn only that some parameter
                    // was set.
                    mContext.sendBroadcast(intent);
                }
            }
        });

    }

    /** Shows the row's value again, as the parameter file or the last set left it. */
    public void updateParameterBarValue() {
        // floating-point types are shown without rounding, the rest as integers
        if (pro.type >= 9) {
            float val = para.get(this.paraName);
            // toPlainString avoids exponent notation: 1.0E7f gives "1.0E7" from Float.toString but
            // "10000000" here.
            String valString = new BigDecimal(Float.toString(val)).toPlainString();
            edit_text.setText(valString);
        }else{
            // The int cast truncates toward zero, so a stored 3.9 is shown as "3".
            int val = (int)para.get(this.paraName);
            edit_text.setText(val + "");
        }
    }

}
