package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of an RC channel row.
 */
public class CenterSeekBar extends SeekBar {

    public CenterSeekBar(Context context) {
        super(context);
    }

    public CenterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
