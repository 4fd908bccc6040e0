/*
 * Binds an EditText to one parameter in the shared ParamDatas. When the user confirms an entry,
 * the text is parsed, replaced by the default when empty or unparsable, clamped to the property's
 * minValue and maxValue, converted to MCU units, stored and sent through Ground's transmission.
 * The field is then rewritten from the stored value, and focus moves to a surrounding layout whose
 * focus listener hides the soft keyboard. initParameterEditText must run before
 * updateParameterEditText, which needs paraName and the field.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.Property;

public class EditTextManager {
    private static final String TAG = "APSMEditTextManager";
    private static final boolean D = true;
    private ParamDatas para;

    private Property pro;
    private Context mContext;
    private FragmentActivity mActivity;
    private int paraName;

    public EditText mEditText;
    public LinearLayout mEditTextArea;

    public EditTextManager(FragmentActivity fragment) {
        mActivity = fragment;
        mContext = mActivity.getBaseContext();
        para = Ground.getParameter();
    }

    public void initParameterEditText(final int paraName, EditText mEditText, LinearLayout mLayout) {
        this.paraName = paraName;
        pro = para.getProperty(paraName);

        this.mEditText = mEditText;
        mEditTextArea = mLayout;

        // The layout takes focus ahead of its children, so requesting focus on it pulls focus off
        // the EditText, and gaining focus hides the keyboard.
        mEditTextArea.setFocusable(true);
        mEditTextArea.setFocusableInTouchMode(true);
        mEditTextArea.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mEditTextArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (D) Log.d(TAG, "Edit Text Area: " + b);
                if (b) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        mEditText.setSelectAllOnFocus(true);
        // Consumes the four D-pad arrow keys on both press and release, so they neither move the
        // cursor nor shift focus; every other key falls through.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (D) Log.d(TAG, "onKey -> KeyEvent: " + keyEvent + " KeyCode: " + i);
                return i == KeyEvent.KEYCODE_DPAD_LEFT || i == KeyEvent.KEYCODE_DPAD_RIGHT || i == KeyEvent.KEYCODE_DPAD_UP || i == KeyEvent.KEYCODE_DPAD_DOWN;
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
                if (D) Log.d(TAG, "onEditorAction -> KeyEvent: " + keyEvent + " ActionID: " + actionID);
                // The IME actions Done and Next arrive with a null key event. A hardware Enter
                // counts only on key down, so one press submits once.
                if (actionID == EditorInfo.IME_ACTION_DONE || actionID == EditorInfo.IME_ACTION_NEXT ||
                        (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String editText = EditTextManager.this.mEditText.getText().toString();
                    float value;
                    // An empty field restores the default. An unparsable entry also falls back to
                    // the default but keeps its text until updateParameterEditText below rewrites
                    // the field.
                    if (editText.isEmpty()) {
                        EditTextManager.this.mEditText.setText(String.valueOf((int) pro.getDefaultValue()));
                        value = pro.getDefaultValue();
                    } else {
                        try {
                            value = Float.valueOf(editText);
                        }catch (Exception e) {
                            Log.e(TAG, "Input: " + editText + " " + e.toString());
                            value = pro.getDefaultValue();
                        }
                        // Out-of-range entries are clamped, and the field shows the limit cast to
                        // int. Example: with limits 0 and 100, 150 becomes 100 and -5 becomes 0.
                        if (value < pro.minValue) {
                            EditTextManager.this.mEditText.setText(String.valueOf((int) pro.minValue));
                            value = pro.minValue;
                        } else if (value > pro.maxValue) {
                            EditTextManager.this.mEditText.setText(String.valueOf((int) pro.maxValue));
                            value = pro.maxValue;
                        }
                    }
                    if (D) Log.d(TAG, "Value: " + value);
                    float mcuValue = para.ParserUItoMCU(EditTextManager.this.paraName, value);
                    para.set(EditTextManager.this.paraName, mcuValue);
                    Ground.getTransmission().UpdateParameter(EditTextManager.this.paraName);

                    // The field is rewritten from what was stored, after the round trip through
                    // MCU units, as a whole number.
                    updateParameterEditText();
                    mEditTextArea.requestFocus();
                    // Returning true consumes the action, so the IME does not also handle it.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Shows the stored value in UI units without its fraction and takes focus off the field.
     */
    public void updateParameterEditText() {
        float mcuValue = para.get(paraName);
        int uiValue = (int) para.ParserMCUtoUI(paraName, mcuValue);
        mEditText.setText(String.valueOf(uiValue));
        mEditText.clearFocus();
    }
}
