/*
 * Feeds a list view of file rows from a list of maps, showing one map value as the row label and
 * passing another to the host activity when a row is tapped or deleted. getView inflates or
 * recycles a swipeable row, rebinds its two click listeners for the current position, and paints
 * the row at selectPosition with a highlight colour. Selection changes go through
 * setSelectPosition, which invalidates the list so every visible row is redrawn with the new
 * highlight. The context must be the MainActivity, because both listeners cast it to reach
 * openFile and removeFile.
 */
package tw.com.pelvotix.apsmground.struct;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.align.swipemenulib.SwipeMenuLayout;

import java.util.List;
import java.util.Map;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.apsm.MainActivity;

public class RootAdapter extends BaseAdapter {

    private Context mContext;
    private List<Map<String, Object>> mAppList;
    private LayoutInflater mInflater;
    private String[] keyString;
    private int[] valueViewID;
    private ViewHolder holder;
    private int selectPosition;

    public RootAdapter(Context c, List<Map<String, Object>> appList, int resource, String[] from, int[] to) {
        mContext = c;
        mAppList = appList;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // from and to are copied, so later changes to the caller's arrays do not reach this
        // adapter; keyString[0] is the key whose value is passed to the activity, and keyString[1]
        // is the key shown as the label.
        keyString = new String[from.length];
        valueViewID = new int[to.length];
        System.arraycopy(from, 0, keyString, 0, from.length);
        System.arraycopy(to, 0, valueViewID, 0, to.length);
    }

    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever a row above is removed.
        return position;
    }

    public void removeItem(int position) {
        mAppList.remove(position);
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetInvalidated();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a new row is inflated.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.root_item, parent, false);
            holder = new ViewHolder();

            holder.view_background = convertView.findViewById(R.id.filedialog_item_view);
            holder.name = convertView.findViewById(R.id.filedialog_item_name);
            holder.btn_delete = convertView.findViewById(R.id.btnDelete);

            convertView.setTag(holder);
        }

        // Listeners are set on every bind, because a recycled row may now show a different
        // position than the one its earlier listeners captured.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPosition(position);
                MainActivity activity = (MainActivity) mContext;
                activity.openFile(((String) mAppList.get(position).get(keyString[0])),position);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the highlight to the row above the deleted one: deleting position 3
                // selects 2, and deleting position 0 keeps 0 selected.
                if (position > 0) {
                    setSelectPosition(position-1);
                }else {
                    setSelectPosition(position);
                }
                MainActivity activity = (MainActivity) mContext;
                activity.removeFile(((String) mAppList.get(position).get(keyString[0])),position);
                notifyDataSetChanged();
            }
        });

        // 点击状态复原
        holder.view_background.quickClose();
        if (position == selectPosition) {
            holder.view_background.setBackgroundColor(Color.parseColor("#378BBF"));
        } else {
            holder.view_background.setBackgroundColor(Color.BLACK);
        }

        if (mAppList.size() > 0) {

            String file_name = (String) mAppList.get(position).get(keyString[1]);

            holder.name.setText(file_name);
        }

        return convertView;
    }

    private class ViewHolder {
        SwipeMenuLayout view_background;
        TextView name;
        Button btn_delete;
    }
}
