/*
 * Carries the title, message and two button labels in the fragment's arguments bundle, which
 * newInstance fills and onCreateDialog reads back to build an AlertDialog; a fragment made without
 * newInstance has no arguments, so it must be created through newInstance.
 */
package tw.com.pelvotix.apsmground.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import tw.com.pelvotix.apsmground.R;

/**
 * A message with a title and up to two buttons, each of which closes it.
 */
public class CommonDialogFragment extends DialogFragment {

    public static CommonDialogFragment newInstance(String title, String message, String positive, String negative) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog)
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        // A null label leaves its button out, so null for both gives a dialog with no buttons; the
        // null listener means a press only closes the dialog.
        if (args.getString("positive") != null) builder.setPositiveButton(args.getString("positive"), null);
        if (args.getString("negative") != null) builder.setNegativeButton(args.getString("negative"), null);
        return builder.create();
    }
}
