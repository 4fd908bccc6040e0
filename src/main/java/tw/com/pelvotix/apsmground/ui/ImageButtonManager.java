/*
 * Makes a row of image buttons act as a single-choice selector for one parameter. The index of the
 * clicked button in imageButtons is the UI value. It is converted with ParserUItoMCU, stored in
 * the ParamDatas taken from Ground, and announced through
 * Ground.getTransmission().UpdateParameter. setOnClickListener reads dialogWarning only while
 * installing listeners, so setWarningDialog must be called first for clicks to go through a
 * confirmation dialog. updateImageButtonState redraws the highlight from the stored value, which
 * is useful after the value changes elsewhere.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.Property;

public class ImageButtonManager {

    private static final boolean D = true;
    private static final String TAG = "APSMImageButtonManager";

    private FragmentActivity mFragmentActivity;
    private Context mContext;
    /**
     * Array order defines the UI values: the button at index i stands for UI value i in every
     * conversion below.
     */
    public ImageButton[] imageButtons;

    private Property pro;
    /**
     * Key passed to every ParamDatas get, set, compare and parse call and to UpdateParameter.
     */
    private int paraName;
    /**
     * Set only by setWarningDialog and never cleared; it takes effect at the next
     * setOnClickListener call.
     */
    private boolean dialogWarning = false;
    private String warningTitle = null;
    private String warningMessage = null;
    private String warningPositiveButton = null;
    private String warningNegativeButton = null;

    private ParamDatas para;
    private Ground ground;

    /**
     * The checked button is drawn fully opaque on checkedColor; every other button is dimmed to
     * uncheckedAlpha on a fully transparent background.
     */
    private static final float checkedAlpha = 1.0f;
    private static final float uncheckedAlpha = 0.4f;
    private static final String checkedColor = "#F044A1ED";
    private static final String uncheckedColor = "#00000000";

    public ImageButtonManager(FragmentActivity fa, int paraName, ImageButton[] imageButtons) {
        this.mFragmentActivity  = fa;
        this.mContext = fa.getBaseContext();
        this.paraName = paraName;
        this.imageButtons = imageButtons;
        // The reference is taken once here, so every listener and updateImageButtonState work on
        // this same object.
        para = Ground.getParameter();
    }


    /**
     * Calling this again replaces each button's listener, which is how a dialog configured later
     * takes effect.
     */
    public void setOnClickListener() {
        if (dialogWarning) {
            setOnWarningDialogClickListener();
        } else {
            setOnImageButtonClickListener();
        }
    }

    private void setOnImageButtonClickListener() {
        for (ImageButton ib : imageButtons) {
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks the clicked view up by its own id to get it as an ImageButton, then
                    // finds its position by equals against the array.
                    ImageButton imgBtn = v.findViewById(v.getId());
                    // index of the clicked button, or the array length when not found
                    int select = imageButtons.length;
                    for (int i = 0; i < imageButtons.length; i++) {
                        if (imgBtn.equals(imageButtons[i])) {
                            select = i;
                            break;
                        }
                    }

                    // A click on the value that is already stored changes nothing and sends
                    // nothing.
                    if (!para.equalsUIvsMCU(paraName, select)) {
                        for (int i = 0; i < imageButtons.length; i++) {
                            if (i==select) {
                                imageButtons[i].setAlpha(checkedAlpha);
                                imageButtons[i].setBackgroundColor(Color.parseColor(checkedColor));
                            } else {
                                imageButtons[i].setAlpha(uncheckedAlpha);
                                imageButtons[i].setBackgroundColor(Color.parseColor(uncheckedColor));
                            }
                        }
                        // The new value is stored in para before UpdateParameter runs, which is
                        // given only the parameter name.
                        float mcuValue = para.ParserUItoMCU(paraName, select);
                        para.set(paraName, mcuValue);
                        Ground.getTransmission().UpdateParameter(paraName);
                    }
                }
            });
        }
    }

    /**
     * Only records the dialog texts; the listeners change only when setOnClickListener is called
     * afterwards.
     */
    public void setWarningDialog(String title, String message, String positiveButton, String negativeButton) {
        this.dialogWarning = true;
        this.warningTitle = title;
        this.warningMessage = message;
        this.warningPositiveButton = positiveButton;
        this.warningNegativeButton = negativeButton;
    }

    private void setOnWarningDialogClickListener() {
        for (ImageButton ib : imageButtons) {
            ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ImageButton imgBtn = v.findViewById(v.getId());
                    // index of the clicked button, or the array length when not found
                    int select = imageButtons.length;
                    for (int i = 0; i < imageButtons.length; i++) {
                        if (imgBtn.equals(imageButtons[i])) {
                            select = i;
                            break;
                        }
                    }

                    // On a change the highlight and stored value are left as they are until the
                    // dialog's positive button is pressed.
                    if (!para.equalsUIvsMCU(paraName, select)) {

                        // Only the positive button gets a listener, carrying the clicked index;
                        // the negative button has none, so declining leaves the buttons and the
                        // stored value untouched.
                        WarningDialog.newInstance(warningTitle, warningMessage,
                                warningPositiveButton, new OnWarningDialogClickListener(select),
                                warningNegativeButton, null)
                                .show(mFragmentActivity.getFragmentManager(), "Warning_Dialog");

                    }
                }
            });
        }
    }

    /**
     * Truncates the parsed UI value with an int cast, so 2.0 highlights button 2; a value outside
     * 0 to length-1 leaves every button dimmed.
     */
    public void updateImageButtonState() {
        float mcuValue = para.get(paraName);
        int uiValue = (int)para.ParserMCUtoUI(paraName, mcuValue);
        for (int j = 0; j < imageButtons.length; j++) {
            if (j==uiValue) {
                imageButtons[j].setAlpha(checkedAlpha);
                imageButtons[j].setBackgroundColor(Color.parseColor(checkedColor));
            } else {
                imageButtons[j].setAlpha(uncheckedAlpha);
                imageButtons[j].setBackgroundColor(Color.parseColor(uncheckedColor));
            }
        }
    }

    /**
     * Keeps the index that was clicked when the dialog opened and then does the same highlight,
     * store and send steps as the direct click path.
     */
    private class OnWarningDialogClickListener implements DialogInterface.OnClickListener {
        int select;

        public OnWarningDialogClickListener(int select) {
            this.select = select;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The which argument is ignored; only the positive button is wired to this listener.
            for (int i = 0; i < imageButtons.length; i++) {
                if (i==select) {
                    imageButtons[i].setAlpha(checkedAlpha);
                    imageButtons[i].setBackgroundColor(Color.parseColor(checkedColor));
                } else {
                    imageButtons[i].setAlpha(uncheckedAlpha);
                    imageButtons[i].setBackgroundColor(Color.parseColor(uncheckedColor));
                }
            }
            float mcuValue = para.ParserUItoMCU(paraName, select);
            para.set(paraName, mcuValue);
            Ground.getTransmission().UpdateParameter(paraName);
        }
    }

}
