/*
 * Binds one parameter row to one entry of the shared ParamDatas that Ground supplies, and keeps
 * Ground's per-waypoint lists in step with it. The row is a title, a value text, a seek bar and
 * plus and minus buttons, all found in a supplied view. The constructor only stores the context
 * and view, so initParameterBar must run before the other methods: it looks up the widgets, fixes
 * the bar's range and installs every listener. Each progress change is converted with
 * ParserUItoMCU, shown with the unit and written into the matching waypoint list. A drag release,
 * a button click or the end of a held-button repeat then commits the value to ParamDatas, Ground,
 * shared preferences and sometimes a UI update broadcast.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.apsm.Transmission;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.Property;

public class SeekbarManager2 {

    private static final boolean D = true;
    private static final String TAG = "APSMSeekbarManager";

    /**
     * Hold-to-repeat timing in milliseconds: the first automatic step comes REPEAT_TIME_START
     * after the press, and later steps come at one of the three level delays.
     */
    private static final int REPEAT_TIME_START = 500;
    private static final int REPEAT_TIME_LEVEL_1 = 100;
    private static final int REPEAT_TIME_LEVEL_2 = 60;
    private static final int REPEAT_TIME_LEVEL_3 = 20;
    /**
     * Repeat counts at which a held button speeds up. Edges 1 and 2 shorten the delay, and edges 3
     * and 4 raise the step size to the N levels below.
     */
    private static final int REPEAT_EDGE_1 = 10;
    private static final int REPEAT_EDGE_2 = 30;
    private static final int REPEAT_EDGE_3 = 50;
    private static final int REPEAT_EDGE_4 = 80;

    private static final int REPEAT_N_LEVEL_1 = 1;
    private static final int REPEAT_N_LEVEL_2 = 2;
    private static final int REPEAT_N_LEVEL_3 = 3;

    private static final String UNIT_PERCENTAGE = "%";

    public TextView title;
    public RelativeLayout titleArea;
    public LinearLayout maxminTextArea;
    public LinearLayout checkBoxArea;
    public TextView minText;
    public TextView maxText;
    public TextView value;
    public SeekBar seekBar;
    public Button btnPlus;
    public Button btnMinus;

    private boolean checkBoxFlag = false;
    private boolean headFlag =false;
    /**
     * When true, a progress change is written to every waypoint in the matching list. When false,
     * only the waypoint at index tag is changed, plus index 1 or 2 for Height2 and Height3.
     */
    public boolean EditMode = true;

    /**
     * Suffix appended to every displayed value; initParameterBar replaces it with the notation
     * passed in.
     */
    public String unit = UNIT_PERCENTAGE;
    /**
     * Index of the parameter this row edits, compared against the Param.*.Idx constants to choose
     * each branch below.
     */
    private int paraName;
    private ParamDatas para;
    private Property pro;

    /**
     * Parameter bounds converted to UI units and rounded. The bar runs from 0 to uiMax - uiMin, so
     * a progress of p means the UI value uiMin + p.
     */
    private int uiMin, uiMax;
    /**
     * Per-waypoint lists, replaced with the lists returned by Ground's getters in
     * updateParameterBarValue and handed back through Ground's setters on commit.
     */
    private List<Integer> wpHeight = new ArrayList<>();
    private List<Integer> wpHeading = new ArrayList<>();
    private List<Integer> wpDelay = new ArrayList<>();
    private List<Integer> wpSpeed = new ArrayList<>();
    private List<Integer> wpAuxParameter = new ArrayList<>();
    private int radioName;
    private Transmission transmission;
    /**
     * Index of the selected waypoint, read from Ground.getMarkerTag in updateParameterBarValue and
     * used when EditMode is false.
     */
    private int tag = 0;

    private Context mContext;
    private View view;

    /**
     * Only stores the context and the row's view. Widget fields and para stay null until
     * initParameterBar runs.
     */
    public SeekbarManager2(Context context, View v) {

        mContext = context;
        view = v;
    }

    /**
     * Marks the value text as out of range with an error indicator and red text, or clears both
     * back to white.
     */
    private void setRadioError(boolean bool) {
        if (bool) {
            // A blank message still shows the error indicator while adding no text.
            value.setError(" ");
            value.setTextColor(Color.RED);
        } else {
            value.setError(null);
            value.setTextColor(Color.WHITE);
        }
    }

    /**
     * Must be called once before updateParameterBarValue or setLayLoutEnable, because those use
     * the widgets and the para, pro and range fields set here.
     */
    public void initParameterBar(int paramIndex, String notation) {
        // View init

        title = view.findViewById(R.id.sb_title);
        titleArea = view.findViewById(R.id.sb_title_area);
        maxminTextArea = view.findViewById(R.id.sb_max_min_text_area);
        minText = view.findViewById(R.id.sb_min_text);
        maxText = view.findViewById(R.id.sb_max_text);
        value = view.findViewById(R.id.sb_value);
        seekBar = view.findViewById(R.id.sb_seekbar);
        btnPlus = view.findViewById(R.id.sb_plus);
        btnMinus = view.findViewById(R.id.sb_minus);

        // Data init
        para = Ground.getParameter();

        paraName = paramIndex;
        pro = para.getProperty(paraName);
        // The bounds come from the parameter's Property in ParamDatas' own scale and are converted
        // to UI units. Rounding keeps a bound such as 9.6 at 10 instead of truncating it to 9.
        uiMin = (int)Math.round(para.ParserMCUtoUI(paraName, pro.minValue));
        uiMax = (int)Math.round(para.ParserMCUtoUI(paraName, pro.maxValue));

        unit = notation;

        // Progress counts up from uiMin. For example, uiMin 10 and uiMax 100 give a bar of 0..90
        // where progress 25 means the UI value 35.
        seekBar.setMax((uiMax - uiMin));
        // Runs before the listeners below are installed, so this first setProgress does not yet
        // change value text or waypoint lists through onProgressChanged.
        updateParameterBarValue();

        // Listen the user touch seekbar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Called for drags and also for every programmatic setProgress that changes the
            // progress (buttons, repeat, updateParameterBarValue), since fromUser is not checked.
            // It updates only the display and the in-memory lists; committing happens elsewhere.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is an offset from the bottom of the range, so it is converted first and
                // the property's minimum is added afterwards. The cast to int below truncates any
                // fraction for display and storage in the lists.
                float paramValue = para.ParserUItoMCU(paraName, progress) + pro.minValue;
                // PhotoTime shows "0" with the unit when the converted value is exactly 3; every
                // other value is shown as its truncated integer.
                if(paraName == Param.PhotoTime.Idx) {
                    if(paramValue == 3)
                        value.setText("0" + unit);
                    else
                        value.setText(String.valueOf((int) paramValue) + unit);
                }
                else{
                    value.setText(String.valueOf((int) paramValue) + unit);
                }
                // In EditMode the same value overwrites all entries of the list for this
                // parameter. Height2 and Height3 have no branch here, so EditMode leaves their
                // lists untouched.
                if (EditMode) {
                    if (paraName == Param.Height.Idx) {
                        if (wpHeight != null) {
                            for (int i = 0; i < wpHeight.size(); i++) {
                                wpHeight.set(i, (int) paramValue);
                            }
                        }
                    } else if (paraName == Param.Heading.Idx) {
                        if (wpHeading != null) {
                            for (int i = 0; i < wpHeading.size(); i++) {
                                wpHeading.set(i, (int) paramValue);
                            }
                        }
                    }else if (paraName == Param.Delay.Idx){
                        if(wpDelay != null){
                            for(int i = 0; i < wpDelay.size(); i++){
                                wpDelay.set(i, (int)paramValue);
                            }
                        }
                    }else if (paraName == Param.Speed.Idx){
                        if(wpSpeed != null){
                            for(int i = 0; i < wpSpeed.size(); i++){
                                wpSpeed.set(i, (int)paramValue);
                            }
                        }
                    }else if (paraName == Param.Aux_Parameter.Idx){
                        if(wpAuxParameter != null){
                            for(int i = 0; i < wpAuxParameter.size(); i++){
                                wpAuxParameter.set(i, (int)paramValue);
                            }
                        }
                    }
                } else {
                    // Outside EditMode only the selected waypoint changes, and only when the list
                    // is long enough to hold index tag; otherwise the change is dropped quietly.
                    if (paraName == Param.Height.Idx){
                        if (wpHeight.size() > tag){
                            wpHeight.set(tag, (int)paramValue);
                        }
                    }
                    else if (paraName == Param.Heading.Idx){
                        if (wpHeading.size() > tag){
                            wpHeading.set(tag, (int)paramValue);
                        }
                    }
                    else if (paraName == Param.Delay.Idx){
                        if (wpDelay.size() > tag){
                            wpDelay.set(tag, (int)paramValue);
                        }
                    }
                    else if (paraName == Param.Speed.Idx){
                        if (wpSpeed.size() > tag){
                            wpSpeed.set(tag, (int)paramValue);
                        }
                    }
                    else if (paraName == Param.Aux_Parameter.Idx){
                        if (wpAuxParameter.size() > tag){
                            wpAuxParameter.set(tag, (int)paramValue);
                        }
                    }
                    else if(paraName == Param.Height2.Idx) {
                        if (wpHeight.size() > 1){
                            wpHeight.set(1, (int)paramValue);
                        }
                    }
                    else if(paraName == Param.Height3.Idx) {
                        if (wpHeight.size() > 2){
                            wpHeight.set(2, (int)paramValue);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Commits the final dragged value: stores it in ParamDatas, pushes the edited list to
            // Ground and saves it under a per-parameter preferences key. For some parameters it
            // also broadcasts an update so other screens can refresh.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int param = seekBar.getProgress();
                // Same conversion as onProgressChanged, so the committed value matches what the
                // text last showed, apart from the int truncation applied to the text.
                float paramValue = para.ParserUItoMCU(paraName, param);
                paramValue += pro.minValue;
                para.set(paraName, paramValue);
                SharedPreferences prefs = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                // Only one branch runs per parameter. A parameter with no branch is still stored
                // in ParamDatas above but is neither saved nor broadcast.
                if (paraName == Param.Height.Idx){
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt", paramValue).commit();
                    Intent intentAlt = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentAlt.putExtra("alt", true);
                    mContext.sendBroadcast(intentAlt);
                }
                else if (paraName == Param.Heading.Idx){
                    Ground.setWpHeading(wpHeading);
                    Intent intentHeading = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentHeading.putExtra("head", true);
                    // The heading broadcast carries the raw bar progress (UI value minus uiMin),
                    // not the converted value stored in preferences. The angle broadcast below
                    // does the same.
                    intentHeading.putExtra("value", seekBar.getProgress());
                    mContext.sendBroadcast(intentHeading);
                    prefs.edit().putFloat("head", paramValue).commit();
                }
                else if (paraName == Param.Delay.Idx) {
                    Ground.setWpDelay(wpDelay);
                    prefs.edit().putFloat("delay", paramValue).commit();
                }
                else if (paraName == Param.Speed.Idx){
                    Ground.setWpSpeed(wpSpeed);
                    prefs.edit().putFloat("speed", paramValue).commit();
                }
                else if (paraName == Param.Aux_Parameter.Idx){
                    Ground.setWpAuxParameter(wpAuxParameter);
                    prefs.edit().putFloat("aux", paramValue).commit();
                }
                else if(paraName == Param.PhotoTime.Idx) {
                    Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intent.putExtra("time", (int)paramValue);
                    mContext.sendBroadcast(intent);
                    prefs.edit().putFloat("time", paramValue).commit();
                }
                else if (paraName == Param.sideOverlap.Idx) {
                    prefs.edit().putFloat("side", paramValue).commit();
                    Intent ov1 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov1.putExtra("alt", true);
                    mContext.sendBroadcast(ov1);
                }
                else if (paraName == Param.frontalOverlap.Idx) {
                    prefs.edit().putFloat("frontal", paramValue).commit();
                    Intent ov2 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov2.putExtra("alt", true);
                    mContext.sendBroadcast(ov2);
                }
                else if (paraName == Param.Angle.Idx) {
                    Intent ang = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ang.putExtra("gimbal", true);
                    ang.putExtra("angle", seekBar.getProgress());
                    mContext.sendBroadcast(ang);
                    prefs.edit().putFloat("angle", paramValue).commit();
                }
                else if (paraName == Param.Angle2.Idx) {
                    prefs.edit().putFloat("angle2", paramValue).commit();
                }
                else if (paraName == Param.Angle3.Idx) {
                    prefs.edit().putFloat("angle3", paramValue).commit();
                }
                else if (paraName == Param.Height2.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt2", paramValue).commit();
                }
                else if (paraName == Param.Height3.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt3", paramValue).commit();
                }
            }
        });
        // Listen the user click plus button
        btnPlus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // SeekBar clamps progress to its range, so at the top this adds nothing. The value
                // is still committed again with the same branches as a drag release.
                seekBar.setProgress(seekBar.getProgress() + 1);
                int param = seekBar.getProgress();
                float paramValue = para.ParserUItoMCU(paraName, param);
                paramValue += pro.minValue;
                para.set(paraName, paramValue);
                SharedPreferences prefs = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                if (paraName == Param.Height.Idx){
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt", paramValue).commit();
                    Intent intentAlt = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentAlt.putExtra("alt", true);
                    mContext.sendBroadcast(intentAlt);
                }
                else if (paraName == Param.Heading.Idx){
                    Ground.setWpHeading(wpHeading);
                    Intent intentHeading = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentHeading.putExtra("head", true);
                    intentHeading.putExtra("value", seekBar.getProgress());
                    mContext.sendBroadcast(intentHeading);
                    prefs.edit().putFloat("head", paramValue).commit();
                }
                else if (paraName == Param.Delay.Idx) {
                    Ground.setWpDelay(wpDelay);
                    prefs.edit().putFloat("delay", paramValue).commit();
                }
                else if (paraName == Param.Speed.Idx){
                    Ground.setWpSpeed(wpSpeed);
                    prefs.edit().putFloat("speed", paramValue).commit();
                }
                else if (paraName == Param.Aux_Parameter.Idx){
                    Ground.setWpAuxParameter(wpAuxParameter);
                    prefs.edit().putFloat("aux", paramValue).commit();
                }
                else if(paraName == Param.PhotoTime.Idx) {
                    Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intent.putExtra("time", (int)paramValue);
                    mContext.sendBroadcast(intent);
                    prefs.edit().putFloat("time", paramValue).commit();
                }
                else if (paraName == Param.sideOverlap.Idx) {
                    prefs.edit().putFloat("side", paramValue).commit();
                    Intent ov1 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov1.putExtra("alt", true);
                    mContext.sendBroadcast(ov1);
                }
                else if (paraName == Param.frontalOverlap.Idx) {
                    prefs.edit().putFloat("frontal", paramValue).commit();
                    Intent ov2 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov2.putExtra("alt", true);
                    mContext.sendBroadcast(ov2);
                }
                else if (paraName == Param.Angle.Idx) {
                    Intent ang = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ang.putExtra("gimbal", true);
                    ang.putExtra("angle", seekBar.getProgress());
                    mContext.sendBroadcast(ang);
                    prefs.edit().putFloat("angle", paramValue).commit();
                }
                else if (paraName == Param.Angle2.Idx) {
                    prefs.edit().putFloat("angle2", paramValue).commit();
                }
                else if (paraName == Param.Angle3.Idx) {
                    prefs.edit().putFloat("angle3", paramValue).commit();
                }
                else if (paraName == Param.Height2.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt2", paramValue).commit();
                }
                else if (paraName == Param.Height3.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt3", paramValue).commit();
                }
            }
        });

        // Turns a held plus button into an accelerating repeat. The handler field doubles as the
        // "repeat running" flag: non-null from the press until release or cancel.
        btnPlus.setOnTouchListener(new View.OnTouchListener() {

            private Handler mHandler = null;
            private int delayTime = REPEAT_TIME_LEVEL_1;
            private int n = REPEAT_N_LEVEL_1;

            private int count = 0;

            // Each run adds n to the progress and reschedules itself after delayTime. Starting at
            // 500 ms after the press, 100 ms gaps continue until count 10, then 60 ms until count
            // 30, then 20 ms. The step becomes 2 at count 50 and 3 at count 80, so by count 79
            // (about 3.6 s) the bar has moved 49 + 30 x 2 = 109 units.
            Runnable mAction = new Runnable() {

                @Override
                public void run() {
                    // The new level takes effect on this same run for n, but only on the next
                    // reschedule for delayTime.
                    count++;
                    switch (count) {
                        case REPEAT_EDGE_1:
                            delayTime = REPEAT_TIME_LEVEL_2;
                            break;
                        case REPEAT_EDGE_2:
                            delayTime = REPEAT_TIME_LEVEL_3;
                            break;
                        case REPEAT_EDGE_3:
                            n = REPEAT_N_LEVEL_2;
                            break;
                        case REPEAT_EDGE_4:
                            n = REPEAT_N_LEVEL_3;
                            break;
                    }
                    // Each step goes through onProgressChanged, so the text and waypoint lists
                    // follow the repeat live. Nothing is committed until release.
                    seekBar.setProgress(seekBar.getProgress() + n);
                    mHandler.postDelayed(this, delayTime);
                }

            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for down and up lets the button's own touch handling continue,
                // so a tap also reaches the click listener above and steps once through it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // An up or cancel with no repeat pending is consumed here. The button then
                        // does not see it, so no click fires for it.
                        if (mHandler == null) return true;
                        mHandler.removeCallbacks(mAction);
                        mHandler = null;
                        count = 0;
                        n = REPEAT_N_LEVEL_1;
                        delayTime = REPEAT_TIME_LEVEL_1;
                        // On release the reached value is stored in ParamDatas for every
                        // parameter. Only the six listed below also get their Ground list and
                        // preferences updated. Unlike the click path, this height branch sends no
                        // broadcast.
                        int param = seekBar.getProgress();
                        float paramValue = para.ParserUItoMCU(paraName, param);
                        paramValue += pro.minValue;
                        para.set(paraName, paramValue);
                        SharedPreferences prefs = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        if (paraName == Param.Height.Idx){
                            Ground.setWpHeight(wpHeight);
                            prefs.edit().putFloat("alt", paramValue).commit();
                        }
                        else if (paraName == Param.Heading.Idx){
                            Ground.setWpHeading(wpHeading);
                            Intent intentHeading = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                            intentHeading.putExtra("head", true);
                            intentHeading.putExtra("value", seekBar.getProgress());
                            mContext.sendBroadcast(intentHeading);
                            prefs.edit().putFloat("head", paramValue).commit();
                        }
                        else if (paraName == Param.Delay.Idx) {
                            Ground.setWpDelay(wpDelay);
                            prefs.edit().putFloat("delay", paramValue).commit();
                        }
                        else if (paraName == Param.Speed.Idx){
                            Ground.setWpSpeed(wpSpeed);
                            prefs.edit().putFloat("speed", paramValue).commit();
                        }
                        else if (paraName == Param.Aux_Parameter.Idx){
                            Ground.setWpAuxParameter(wpAuxParameter);
                            prefs.edit().putFloat("aux", paramValue).commit();
                        }
                        else if(paraName == Param.PhotoTime.Idx) {
                            Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                            intent.putExtra("time", (int) paramValue);
                            mContext.sendBroadcast(intent);
                            prefs.edit().putFloat("time", paramValue).commit();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        // A second down while a repeat is pending is consumed so only one repeat
                        // chain runs.
                        if (mHandler != null) return true;
                        // A Handler built with no looper argument uses the current thread's
                        // looper; touch events arrive on the UI thread, so the repeated
                        // setProgress calls run there too.
                        mHandler = new Handler();
                        mHandler.postDelayed(mAction, REPEAT_TIME_START);
                        break;
                    }
                }
                return false;
            }
        });

        // Listen the user press minus button
        btnMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirror of the plus click: SeekBar clamps at 0, and the value is committed
                // through the same per-parameter branches.
                seekBar.setProgress(seekBar.getProgress() - 1);
                int param = seekBar.getProgress();
                float paramValue = para.ParserUItoMCU(paraName, param);
                paramValue += pro.minValue;
                para.set(paraName, paramValue);
                SharedPreferences prefs = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                if (paraName == Param.Height.Idx){
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt", paramValue).commit();
                    Intent intentAlt = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentAlt.putExtra("alt", true);
                    mContext.sendBroadcast(intentAlt);
                }
                else if (paraName == Param.Heading.Idx){
                    Ground.setWpHeading(wpHeading);
                    Intent intentHeading = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intentHeading.putExtra("head", true);
                    intentHeading.putExtra("value", seekBar.getProgress());
                    mContext.sendBroadcast(intentHeading);
                    prefs.edit().putFloat("head", paramValue).commit();
                }
                else if (paraName == Param.Delay.Idx) {
                    Ground.setWpDelay(wpDelay);
                    prefs.edit().putFloat("delay", paramValue).commit();
                }
                else if (paraName == Param.Speed.Idx){
                    Ground.setWpSpeed(wpSpeed);
                    prefs.edit().putFloat("speed", paramValue).commit();
                }
                else if (paraName == Param.Aux_Parameter.Idx){
                    Ground.setWpAuxParameter(wpAuxParameter);
                    prefs.edit().putFloat("aux", paramValue).commit();
                }
                else if(paraName == Param.PhotoTime.Idx) {
                    Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    intent.putExtra("time", (int)paramValue);
                    mContext.sendBroadcast(intent);
                    prefs.edit().putFloat("time", paramValue).commit();
                }
                else if (paraName == Param.sideOverlap.Idx) {
                    prefs.edit().putFloat("side", paramValue).commit();
                    Intent ov1 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov1.putExtra("alt", true);
                    mContext.sendBroadcast(ov1);
                }
                else if (paraName == Param.frontalOverlap.Idx) {
                    prefs.edit().putFloat("frontal", paramValue).commit();
                    Intent ov2 = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ov2.putExtra("alt", true);
                    mContext.sendBroadcast(ov2);
                }
                else if (paraName == Param.Angle.Idx) {
                    Intent ang = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                    ang.putExtra("gimbal", true);
                    ang.putExtra("angle", seekBar.getProgress());
                    mContext.sendBroadcast(ang);
                    prefs.edit().putFloat("angle", paramValue).commit();
                }
                else if (paraName == Param.Angle2.Idx) {
                    prefs.edit().putFloat("angle2", paramValue).commit();
                }
                else if (paraName == Param.Angle3.Idx) {
                    prefs.edit().putFloat("angle3", paramValue).commit();
                }
                else if (paraName == Param.Height2.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt2", paramValue).commit();
                }
                else if (paraName == Param.Height3.Idx) {
                    Ground.setWpHeight(wpHeight);
                    prefs.edit().putFloat("alt3", paramValue).commit();
                }
            }
        });

        // Mirror of the plus repeat, with the same timing and step levels, but each step subtracts
        // n so a long hold runs the bar down toward 0.
        btnMinus.setOnTouchListener(new View.OnTouchListener() {

            private Handler mHandler = null;
            private int delayTime = REPEAT_TIME_LEVEL_1;
            private int n = REPEAT_N_LEVEL_1;
            private int count = 0;

            Runnable mAction = new Runnable() {

                @Override
                public void run() {
                    count++;
                    switch (count) {
                        case REPEAT_EDGE_1:
                            delayTime = REPEAT_TIME_LEVEL_2;
                            break;
                        case REPEAT_EDGE_2:
                            delayTime = REPEAT_TIME_LEVEL_3;
                            break;
                        case REPEAT_EDGE_3:
                            n = REPEAT_N_LEVEL_2;
                            break;
                        case REPEAT_EDGE_4:
                            n = REPEAT_N_LEVEL_3;
                            break;
                    }
                    // Going below 0 is clamped by SeekBar, and once progress stops changing
                    // onProgressChanged is no longer called. The repeat keeps running until
                    // release.
                    seekBar.setProgress(seekBar.getProgress() - n);
                    mHandler.postDelayed(this, delayTime);
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // On release the bar's current progress is committed the same way as in
                        // the plus repeat: ParamDatas always, Ground lists and preferences only
                        // for the six listed parameters.
                        if (mHandler == null) return true;
                        mHandler.removeCallbacks(mAction);
                        mHandler = null;
                        count = 0;
                        delayTime = REPEAT_TIME_LEVEL_1;
                        n = REPEAT_N_LEVEL_1;
                        int param = seekBar.getProgress();
                        float paramValue = para.ParserUItoMCU(paraName, param);
                        paramValue += pro.minValue;
                        para.set(paraName, paramValue);
                        SharedPreferences prefs = mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
                        if (paraName == Param.Height.Idx){
                            Ground.setWpHeight(wpHeight);
                            prefs.edit().putFloat("alt", paramValue).commit();
                        }
                        else if (paraName == Param.Heading.Idx){
                            Ground.setWpHeading(wpHeading);
                            Intent intentHeading = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                            intentHeading.putExtra("head", true);
                            intentHeading.putExtra("value", seekBar.getProgress());
                            mContext.sendBroadcast(intentHeading);
                            prefs.edit().putFloat("head", paramValue).commit();
                        }
                        else if (paraName == Param.Delay.Idx) {
                            Ground.setWpDelay(wpDelay);
                            prefs.edit().putFloat("delay", paramValue).commit();
                        }
                        else if (paraName == Param.Speed.Idx){
                            Ground.setWpSpeed(wpSpeed);
                            prefs.edit().putFloat("speed", paramValue).commit();
                        }
                        else if (paraName == Param.Aux_Parameter.Idx){
                            Ground.setWpAuxParameter(wpAuxParameter);
                            prefs.edit().putFloat("aux", paramValue).commit();
                        }
                        else if(paraName == Param.PhotoTime.Idx) {
                            Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_UI");
                            intent.putExtra("time", (int)paramValue);
                            mContext.sendBroadcast(intent);
                            prefs.edit().putFloat("time", paramValue).commit();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        if (mHandler != null) return true;
                        mHandler = new Handler();
                        mHandler.postDelayed(mAction, REPEAT_TIME_START);
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Pulls the current value from ParamDatas (or from the selected waypoint) back into the text
     * and the bar. Call it again after the marker or the stored value changes elsewhere.
     */
    public void updateParameterBarValue() {
        float paraValue = para.get(paraName);
        // The selected waypoint index is reread on every refresh, so later non-EditMode edits
        // target whichever marker was current at the last refresh.
        tag = Ground.getMarkerTag();
        if (paraName == Param.Height.Idx){
            // Height and Delay display the selected waypoint's own value when the list has an
            // entry at tag. The other list parameters only refresh their list and show the
            // ParamDatas value.
            wpHeight = Ground.getWpHeight();
            if(wpHeight.size() > tag)
                paraValue = wpHeight.get(tag);
        }
        else if (paraName == Param.Heading.Idx){
            wpHeading = Ground.getWpHeading();
        }
        else if (paraName == Param.Delay.Idx){
            wpDelay = Ground.getWpDelay();
            if(wpDelay.size() > tag)
                paraValue = wpDelay.get(tag);
        }
        else if (paraName == Param.Speed.Idx){
            wpSpeed = Ground.getWpSpeed();
        }
        else if (paraName == Param.Aux_Parameter.Idx){
            wpAuxParameter = Ground.getWpAuxParameter();
        }
        else if (paraName == Param.Height2.Idx) {
            wpHeight = Ground.getWpHeight();
        }
        else if (paraName == Param.Height3.Idx) {
            wpHeight = Ground.getWpHeight();
        }
        // Show the value and move the bar, flagging values out of range
        int paraUseValue = (int) para.ParserMCUtoUI(paraName, paraValue);
        // Same display rule as onProgressChanged, but the UI value here comes straight from
        // ParserMCUtoUI with truncation instead of from the bar.
        if(paraName == Param.PhotoTime.Idx) {
            if(paraUseValue == 3)
                value.setText("0" + unit);
            else
                value.setText(String.valueOf(paraUseValue) + unit);
        }
        else{
            value.setText(String.valueOf(paraUseValue) + unit);
        }
        // Out-of-range values are pinned to the nearest end and flagged. With uiMin 10 and a bar
        // max of 90, a UI value of 105 gives n = 95, so progress becomes 90 with an error. A UI
        // value of 5 gives n = -5, so progress becomes 0 with an error.
        int n = paraUseValue - uiMin;
        // After initParameterBar, a setProgress here that changes the progress also runs
        // onProgressChanged. That listener rewrites the text and list entries from the pinned
        // progress, but the error mark set after it stays.
        if(n > seekBar.getMax()) {
            seekBar.setProgress(seekBar.getMax());
            setRadioError(true);
        }
        else if(n < 0) {
            seekBar.setProgress(0);
            setRadioError(true);
        }
        else {
            seekBar.setProgress(n);
            setRadioError(false);
        }
    }

    /**
     * Greys out and disables the bar, both buttons and the min/max text area together, and records
     * the state in headFlag. Requires initParameterBar to have run.
     */
    public void setLayLoutEnable(boolean  flag) {
        this.maxminTextArea.setEnabled(flag);
        this.seekBar.setEnabled(flag);
        this.btnPlus.setEnabled(flag);
        this.btnMinus.setEnabled(flag);
        headFlag=flag;
        // Full opacity when enabled; 0.3 alpha dims only the min/max text area, not the bar or
        // buttons.
        if(flag) {
            this.maxminTextArea.setAlpha(1f);
        }
        else {
            this.maxminTextArea.setAlpha(0.3f);
        }
    }

}
