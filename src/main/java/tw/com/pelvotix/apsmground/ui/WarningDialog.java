/*
 * Builds an alert dialog fragment with a title, a message and one or two buttons. newInstance
 * stores its arguments in static fields, and onCreateDialog reads them when the framework creates
 * the dialog. Every instance therefore shows whatever the most recent newInstance call stored.
 */
package tw.com.pelvotix.apsmground.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import tw.com.pelvotix.apsmground.R;

public class WarningDialog extends DialogFragment {
    private static final String TAG = "APSMWarningDialog";
    private static final boolean D = true;

    private static String mTitle;
    private static String mMessage;
    private static String mPositiveButtonText;
    private static DialogInterface.OnClickListener mPositiveButtonOnClickListener;
    private static String mNegativeButtonText;
    private static DialogInterface.OnClickListener mNegativeButtonOnClickListener;

    // Factory method
    public static WarningDialog newInstance(String title, String message,
                                            String posBtnText, DialogInterface.OnClickListener posBtnListener,
                                            String negBtnText, DialogInterface.OnClickListener negBtnListener) {
        WarningDialog fragment = new WarningDialog();
        // These fields belong to the class, not to an instance: calling newInstance again before
        // an earlier fragment builds its dialog changes what that fragment shows.
        mTitle = title;
        mMessage = message;
        mPositiveButtonText = posBtnText;
        mNegativeButtonText = negBtnText;
        mPositiveButtonOnClickListener = posBtnListener;
        mNegativeButtonOnClickListener = negBtnListener;
        return fragment;
    }

    // Factory method
    public static WarningDialog newInstance(String title, String message,
                                            String posBtnText, DialogInterface.OnClickListener posBtnListener) {
        WarningDialog fragment = new WarningDialog();
        mTitle = title;
        mMessage = message;
        mPositiveButtonText = posBtnText;
        mPositiveButtonOnClickListener = posBtnListener;
        // no negative button: none is left from an earlier dialog
        mNegativeButtonText = null;
        mNegativeButtonOnClickListener = null;
        return fragment;
    }

    public WarningDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built only when the fragment is shown, using the app's dialog style; each
        // listener receives the DialogInterface and the button id when its button is tapped.
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        mDialogBuilder.setTitle(mTitle);
        mDialogBuilder.setMessage(mMessage);
        mDialogBuilder.setPositiveButton(mPositiveButtonText, mPositiveButtonOnClickListener);
        // When the text is null, as the four-argument newInstance leaves it, no negative button
        // appears.
        mDialogBuilder.setNegativeButton(mNegativeButtonText, mNegativeButtonOnClickListener);
        return mDialogBuilder.create();
    }
}
