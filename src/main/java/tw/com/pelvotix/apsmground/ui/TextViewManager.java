/*
 * Shows one value from the shared parameter store in a bound TextView, either as a whole number or
 * as a label chosen from value–label pairs. Call the matching init method to bind a parameter id,
 * a view and, for labels, the items, then call the matching update method whenever the view should
 * refresh. A later init call rebinds the same manager.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.widget.TextView;

import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.Property;

public class TextViewManager {
    private static final String TAG = "APSMTextViewManager";
    private static final boolean D = true;

    private Context mContext;
    private Property pro;
    private ParamDatas param;

    public TextView mTextView;
    private int paraName;

    private Item[] items;

    public TextViewManager(Context context) {
        this.mContext = context;
        param = Ground.getParameter();
    }

    /**
     * for value text view
     */
    public void initValueTextView(int name, TextView tv) {
        paraName = name;
        mTextView = tv;
    }

    public void updateValueTextView() {
        // The stored value is first converted by ParserMCUtoUI and then rounded to no decimals, so
        // 12.6 shows as "13".
        float us = param.ParserMCUtoUI(paraName, param.get(paraName));
        mTextView.setText(String.format("%.0f", us));
    }

    /**
     * for object text view
     */
    public void initObjectTextView(int name, TextView tv, Item[] items) {
        paraName = name;
        mTextView = tv;
        this.items = items;
    }

    public void updateObjectTextView() {
        // The raw stored value is used without conversion and matched by exact float equality; if
        // no item matches, the view keeps its previous text.
        float us = param.get(paraName);
        for (int i = 0; i < items.length; i++) {
            if (us == items[i].getValue()) {
                mTextView.setText(items[i].getContent());
                return;
            }
        }
    }

    public static class Item {
        private float mValue;
        private String mContent;

        public Item(float value, String content) {
            mValue = value;
            mContent = content;
        }

        public float getValue() {
            return mValue;
        }

        public String getContent() {
            return mContent;
        }

        @Override
        public String toString() {
            return mContent;
        }
    }
}
