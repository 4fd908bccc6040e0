/*
 * Keeps a row view and sets the text of its labelTitle child; title stays null until
 * initParameterBar has been called.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tw.com.pelvotix.apsmground.R;

public class PreArmCheckManager {
    private static final boolean D = true;
    private static final String TAG = "APSMSeekbarManager";

    private Context mContext;
    public View v;
    public TextView title;


    public PreArmCheckManager(Context context, View v) {
        this.mContext = context;
        this.v = v;
    }

    /**
     * Looks up labelTitle inside v, so v must contain that id.
     */
    public void initParameterBar(String title) {
        this.title = v.findViewById(R.id.labelTitle);
        this.title.setText(title);
    }

}
