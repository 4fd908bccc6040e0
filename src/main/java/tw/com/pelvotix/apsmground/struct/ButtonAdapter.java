package tw.com.pelvotix.apsmground.struct;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The flight record rows: date, name, flight time and distance, and the row's "more" control.
 */
public class ButtonAdapter extends SimpleAdapter {

    public ButtonAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
