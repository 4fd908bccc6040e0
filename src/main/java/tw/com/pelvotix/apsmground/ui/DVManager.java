/*
 * Drives one slider row from a laid-out view, in one of two modes. In radio mode, initRadioBar and
 * then updateRadioBarValue show a radio reading from Ground on a disabled SeekBar, and
 * initRadioBarTitleCheckBox can add a title check box that stores a parameter as 0 or 1 and
 * transmits it. In parameter mode, initParameterBar and then updateParameterBarValue let the
 * slider and the plus and minus buttons change a parameter in the shared ParamDatas and announce
 * it with a broadcast. Each update method reads fields that its init method sets, so init must
 * come first. Both modes share uiMin, uiMax, pro, value and seekBar.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.struct.Param;
import tw.com.pelvotix.apsmground.struct.ParamDatas;
import tw.com.pelvotix.apsmground.struct.Property;
import tw.com.pelvotix.apsmground.struct.RadioDatas;

public class DVManager {
    private static final String TAG = "APSMSeekbarManager";
    private static final boolean D = true;
    private ParamDatas para;
    private RadioDatas radioDatas;
    /**
     * Limits and default of this bar's own item, from radioDatas in radio mode or para in
     * parameter mode; its minValue and maxValue are in MCU units and are converted to uiMin and
     * uiMax before use.
     */
    private Property pro;

    private Context mContext;
    /**
     * Set only by initRadioBarTitleCheckBox; until then updateRadioBarTitleCheckBox does nothing,
     * because checkBox and para would not be bound yet.
     */
    private boolean checkBoxFlag = false;

    /**
     * After conversion uiMax can be below uiMin; the radio code allows for that with Math.abs and
     * Math.min, while the parameter code measures progress from uiMin.
     */
    private int uiMax; //max input ground control ui value
    private int uiMin; //min input ground control ui value
    private int radioName;
    private int paraName;
    /**
     * Suffix added to every shown value; initParameterBar replaces it, and radio mode keeps the
     * percent sign.
     */
    public String unit = "%";
    private View view;

    /**
     * Hold-to-repeat timing for the plus and minus buttons: the first repeat comes
     * REPEAT_TIME_START ms after the press, the delay drops at repeat counts EDGE_1 and EDGE_2,
     * and the step grows at EDGE_3 and EDGE_4. Traced with these values: repeats 1 to 9 are 100 ms
     * apart, so repeat 10 comes at 1400 ms; at 60 ms, repeat 30 comes at 2600 ms; at 20 ms, repeat
     * 50 comes at 3000 ms and steps by 2, and repeat 80 comes at 3600 ms and steps by 3 from then
     * on.
     */
    private static final int REPEAT_TIME_START = 500;
    private static final int REPEAT_TIME_LEVEL_1 = 100;
    private static final int REPEAT_TIME_LEVEL_2 = 60;
    private static final int REPEAT_TIME_LEVEL_3 = 20;
    private static final int REPEAT_EDGE_1 = 10;
    private static final int REPEAT_EDGE_2 = 30;
    private static final int REPEAT_EDGE_3 = 50;
    private static final int REPEAT_EDGE_4 = 80;
    private static final int REPEAT_N_LEVEL_1 = 1;
    private static final int REPEAT_N_LEVEL_2 = 2;
    private static final int REPEAT_N_LEVEL_3 = 3;

    public SeekBar seekBar;
    public TextView title, maxText, minText, value;
    public LinearLayout maxminTextArea, checkBoxArea;
    public RelativeLayout titleArea;

    public CheckBox checkBox;
    public TextView checkBoxText;

    public Button btnMinus, btnPlus;

    private static final String UNIT_PERCENTAGE = "%";

    /**
     * Only keeps the context and the row's view; no widget is looked up until an init method runs.
     */
    public DVManager(Context context, View v) {
        mContext = context;
        view = v;
    }

    /**
     * Binds the radio-bar widgets, reads this item's limits and shows its default value rather
     * than a live reading; updateRadioBarValue shows the current value.
     */
    public void initRadioBar(int radioName) {
        title = view.findViewById(R.id.sbr_title);
        minText = view.findViewById(R.id.sbr_min_text);
        maxText = view.findViewById(R.id.sbr_max_text);
        value = view.findViewById(R.id.sbr_value);
        seekBar = view.findViewById(R.id.sbr_seekbar);
        // Disabled and given no change listener, so the radio bar only displays values.
        seekBar.setEnabled(false);

        radioDatas = Ground.getRadio();
        this.radioName = radioName;
        pro = radioDatas.getProperty(radioName);

        // The limits are converted once here, and the cast drops any fraction.
        uiMin = (int) radioDatas.ParserMCUtoUI(this.radioName, pro.minValue);
        uiMax = (int) radioDatas.ParserMCUtoUI(this.radioName, pro.maxValue);

        // Math.abs keeps the max from going negative when the conversion turns the range round.
        seekBar.setMax(Math.abs(uiMax - uiMin));

        float mcuDefaultValue = pro.getDefaultValue();
        setRadioBarValue(mcuDefaultValue);
    }

    /**
     * Needs initRadioBar first for radioName, radioDatas, the widgets and uiMin and uiMax.
     */
    public void updateRadioBarValue() {
        float mcuValue = radioDatas.get(radioName);
        setRadioBarValue(mcuValue);
    }

    private void setRadioBarValue(float mcuValue) {
        // The cast truncates, so the text and the bar show whole UI units only.
        int uiValue = (int) radioDatas.ParserMCUtoUI(radioName, mcuValue);
        value.setText(String.valueOf(uiValue) + unit);
        // Out-of-range values pin the bar to its nearer end and turn the text red, while the text
        // still shows the real value. Example: uiMin -100 and max 200 with uiValue 120 give
        // progress 220, so the bar sits at 200 and the error shows. The bar starts at the lower
        // of the two ends, which is uiMax where the conversion turns the range round.
        int progress = uiValue - Math.min(uiMin, uiMax);
        if (progress > seekBar.getMax()) {
            seekBar.setProgress(seekBar.getMax());
            setRadioError(true);
        } else if (progress < 0) {
            seekBar.setProgress(0);
            setRadioError(true);
        } else {
            seekBar.setProgress(progress);
            setRadioError(false);
        }
    }

    /**
     * A single-space error string shows the TextView's error icon with no message, and the text
     * turns red; false clears the icon and restores white text. updateParameterBarValue uses this
     * for parameter mode as well.
     */
    private void setRadioError(boolean state) {
        if (state) {
            value.setError(" ");
            value.setTextColor(Color.RED);
        } else {
            value.setError(null);
            value.setTextColor(Color.WHITE);
        }
    }

    /**
     * Binds the title check box to a separate parameter, paraName, stored as UI 1 when ticked and
     * UI 0 when not. It does not set the box's state; updateRadioBarTitleCheckBox does that from
     * the stored value.
     */
    public void initRadioBarTitleCheckBox(int paraName, String checkboxInfo) {
        this.paraName = paraName;
        para = Ground.getParameter();
        checkBoxFlag = true;

        checkBoxArea = view.findViewById(R.id.sbr_title_check_box_area);
        checkBoxText = view.findViewById(R.id.sbr_title_check_box_text);
        checkBox = view.findViewById(R.id.sbr_title_check_box);
        checkBoxArea.setVisibility(View.VISIBLE);
        checkBoxText.setText(checkboxInfo);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float mcuValue;
                // isChecked already holds the new state when onClick runs. Each branch converts
                // the flag to MCU units, stores it and asks the transmission to send that
                // parameter.
                if (checkBox.isChecked()) {
                    mcuValue = para.ParserUItoMCU(DVManager.this.paraName, 1);
                    para.set(DVManager.this.paraName, mcuValue);
                    Ground.getTransmission().UpdateParameter(DVManager.this.paraName);
                } else {
                    mcuValue = para.ParserUItoMCU(DVManager.this.paraName, 0);
                    para.set(DVManager.this.paraName, mcuValue);
                    Ground.getTransmission().UpdateParameter(DVManager.this.paraName);
                }
            }
        });
    }

    /**
     * Ticks the box only when the stored value converts to exactly UI 1; any other value, 0
     * included, leaves it unticked.
     */
    public void updateRadioBarTitleCheckBox() {
        if (checkBoxFlag) {
            float mcuValue = para.get(paraName);
            if (para.ParserMCUtoUI(paraName, mcuValue)== 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Binds the parameter-bar widgets and wires the slider and both buttons to paraName. Progress
     * runs from 0 to uiMax - uiMin, and each step is one UI unit above uiMin; for example, uiMin
     * 10 and uiMax 110 give max 100, and progress 40 stands for UI 50.
     */
    public void initParameterBar(int paraName, String unit) {
        title = view.findViewById(R.id.sb_title);
        titleArea = view.findViewById(R.id.sb_title_area);
        maxminTextArea = view.findViewById(R.id.sb_max_min_text_area);
        minText = view.findViewById(R.id.sb_min_text);
        maxText = view.findViewById(R.id.sb_max_text);
        value = view.findViewById(R.id.sb_value);
        seekBar = view.findViewById(R.id.sb_seekbar);
        btnPlus = view.findViewById(R.id.sb_plus);
        btnMinus = view.findViewById(R.id.sb_minus);

        para = Ground.getParameter();
        this.paraName = paraName;
        pro = para.getProperty(paraName);

        uiMin = (int) para.ParserMCUtoUI(this.paraName, pro.minValue);
        uiMax = (int) para.ParserMCUtoUI(this.paraName, pro.maxValue);

        this.unit = unit;
        seekBar.setMax(uiMax - uiMin);
        // This runs before the listeners are attached, so its setProgress does not reach
        // onProgressChanged; the text is set by updateParameterBarValue itself.
        updateParameterBarValue();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            float mcuValue;
            @Override
            public void onProgressChanged(SeekBar seekBar, int uiProgress, boolean fromUser) {
                // fromUser is ignored, so button steps and auto-repeat also refresh the text here.
                // The progress is taken as an offset, converted, and added to minValue; the text
                // shows that value in UI terms, as updateParameterBarValue does.
                mcuValue = pro.minValue + para.ParserUItoMCU(DVManager.this.paraName, uiProgress);
                value.setText(String.valueOf((int) para.ParserMCUtoUI(DVManager.this.paraName, mcuValue)) + DVManager.this.unit);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // When a drag ends, the value is stored and a BROADCAST_UPDATE_DV intent is sent with
            // Video true and cmd 1, 2 or 3 for saturation, contrast or sharpness; any other
            // parameter gets no cmd extra.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mcuValue = pro.minValue + para.ParserUItoMCU(DVManager.this.paraName, seekBar.getProgress());
                para.set(DVManager.this.paraName, mcuValue);

                Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV");
                intent.putExtra("Video",true);
                if(DVManager.this.paraName == Param.Saturation.Idx) {
                    intent.putExtra("cmd",1);
                } else if(DVManager.this.paraName == Param.Contrast.Idx) {
                    intent.putExtra("cmd",2);
                } else if(DVManager.this.paraName == Param.Sharpness.Idx) {
                    intent.putExtra("cmd",3);
                }
                mContext.sendBroadcast(intent);
            }
        });

        // One tap steps one UI unit. SeekBar.setProgress clamps to 0..max, and the progress is
        // read back rather than computed, so at either end the stored value stays at the limit.
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBar.setProgress(seekBar.getProgress() + 1);

                float MCUValue = para.ParserUItoMCU(DVManager.this.paraName, seekBar.getProgress()) + pro.minValue;
                para.set(DVManager.this.paraName, MCUValue);

                Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV");
                intent.putExtra("Video",true);
                if(DVManager.this.paraName == Param.Saturation.Idx) {
                    intent.putExtra("cmd",1);
                } else if(DVManager.this.paraName == Param.Contrast.Idx) {
                    intent.putExtra("cmd",2);
                } else if(DVManager.this.paraName == Param.Sharpness.Idx) {
                    intent.putExtra("cmd",3);
                }
                mContext.sendBroadcast(intent);
            }
        });
        // A Handler made on press, on the thread that handles touches, repeats the steps. A
        // non-null mHandler marks the button as held: a second ACTION_DOWN is ignored, and release
        // or cancel acts only while one exists.
        btnPlus.setOnTouchListener(new View.OnTouchListener() {
            private Handler mHandler = null;
            private int delayTime = REPEAT_TIME_LEVEL_1;
            private int n = REPEAT_N_LEVEL_1;
            private int count = 0;

            // Auto-repeat while held: speeds up and then increases the step size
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
                    // Steps only move the slider, so onProgressChanged updates the text, but
                    // nothing is stored until release.
                    seekBar.setProgress(seekBar.getProgress() + n);
                    mHandler.postDelayed(this, delayTime);
                }
            };

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mHandler != null) return true;
                        mHandler = new Handler();
                        mHandler.postDelayed(mAction, REPEAT_TIME_START);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    // Release or cancel stops the repeat, resets the ramp for the next hold and
                    // stores the value reached; no broadcast is sent from here.
                    case MotionEvent.ACTION_UP:
                        if (mHandler == null) return true;
                        mHandler.removeCallbacks(mAction);
                        mHandler = null;
                        count = 0;
                        n = REPEAT_N_LEVEL_1;
                        delayTime = REPEAT_TIME_LEVEL_1;

                        float mcuValue = para.ParserUItoMCU(DVManager.this.paraName, seekBar.getProgress()) + pro.minValue;
                        para.set(DVManager.this.paraName, mcuValue);
                        break;
                }
                // Returning false leaves the event to the button's own handling, so on release the
                // button still performs its click, which runs the one-step listener and its
                // broadcast.
                return false;
            }
        });

        // Mirrors the plus button but steps down; at progress 0 the clamp keeps the value at the
        // minimum.
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBar.setProgress(seekBar.getProgress() - 1);

                float mcuValue = para.ParserUItoMCU(DVManager.this.paraName, seekBar.getProgress()) + pro.minValue;
                para.set(DVManager.this.paraName, mcuValue);

                Intent intent = new Intent("tw.com.pelvotix.apsm.BROADCAST_UPDATE_DV");
                intent.putExtra("Video",true);
                if(DVManager.this.paraName == Param.Saturation.Idx) {
                    intent.putExtra("cmd",1);
                } else if(DVManager.this.paraName == Param.Contrast.Idx) {
                    intent.putExtra("cmd",2);
                } else if(DVManager.this.paraName == Param.Sharpness.Idx) {
                    intent.putExtra("cmd",3);
                }
                mContext.sendBroadcast(intent);
            }
        });
        // Same repeat ramp as the plus button, stepping down by n; its state is separate, so the
        // two buttons ramp independently.
        btnMinus.setOnTouchListener(new View.OnTouchListener() {
            private Handler mHandler = null;
            private int delayTime = REPEAT_TIME_LEVEL_1;
            private int n = REPEAT_N_LEVEL_1;
            private int count = 0;

            // Auto-repeat while held: speeds up and then increases the step size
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
                    seekBar.setProgress(seekBar.getProgress() - n);
                    mHandler.postDelayed(this, delayTime);
                }
            };

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mHandler != null) return true;
                        mHandler = new Handler();
                        mHandler.postDelayed(mAction, REPEAT_TIME_START);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mHandler == null) return true;
                        mHandler.removeCallbacks(mAction);
                        mHandler = null;
                        count = 0;
                        delayTime = REPEAT_TIME_LEVEL_1;
                        n = REPEAT_N_LEVEL_1;

                        float mcuValue = para.ParserUItoMCU(DVManager.this.paraName, seekBar.getProgress()) + pro.minValue;
                        para.set(DVManager.this.paraName, mcuValue);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reads the stored parameter, shows it with the unit and places the bar at uiValue - uiMin,
     * clamped to the ends, with red text when the value falls outside them. Example: uiMin 0, max
     * 100 and a stored UI value of 120 put the bar at 100 and show 120 in red. Needs
     * initParameterBar first.
     */
    public void updateParameterBarValue() {
        float mcuValue = para.get(paraName);
        int uiValue = (int) para.ParserMCUtoUI(paraName, mcuValue);
        value.setText(String.valueOf(uiValue) + unit);
        int progress = uiValue - uiMin;
        if (progress > seekBar.getMax()) {
            seekBar.setProgress(seekBar.getMax());
            setRadioError(true);
        } else if (progress < 0) {
            seekBar.setProgress(0);
            setRadioError(true);
        } else {
            seekBar.setProgress(progress);
            setRadioError(false);
        }
    }


}
