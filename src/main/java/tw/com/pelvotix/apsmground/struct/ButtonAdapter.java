package tw.com.pelvotix.apsmground.struct;

import android.content.Context;
import android.content.Intent;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import tw.com.pelvotix.apsmground.R;

/**
 * The flight record rows: date, name, flight time and distance. The row's "more" control gets the record's id
 * and deletes that record, then tells the records screen ("updateAdp" with cmd 1).
 */
public class ButtonAdapter extends SimpleAdapter {
    private final Context context;

    public ButtonAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
    }

    @Override
    public void setViewText(TextView v, String text) {
        if (v.getId() != R.id.recoder_more) {
            super.setViewText(v, text);
            return;
        }
        v.setOnClickListener(view -> {
            MyDBHelper.getInstance(context).getWritableDatabase().delete("Record", "_id = ?", new String[]{text});
            context.sendBroadcast(new Intent("updateAdp").putExtra("cmd", 1));
        });
    }
}
