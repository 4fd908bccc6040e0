/*
 * Binds one slider layout to a stored value and keeps the two in step, in one of two modes.
 * initRadioBar sets up a disabled CenterSeekBar that only shows a value read from RadioDatas,
 * refreshed by updateRadioBarValue. initParameterBar sets up an editable SeekBar with plus and
 * minus buttons whose changes are written to ParamDatas, sent with the transmission's SetParameter
 * and, for some parameters, saved in SharedPreferences. An init method must run before its
 * matching update method, and initBarText uses the buttons and bar that initParameterBar looks up.
 * The modes and the title checkbox share fields such as pro, para, paraName, uiMin, uiMax and
 * value, so the last init call that sets one decides what it holds.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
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

public class SeekbarManager {
	private final static String TAG = "APSMSeekbarManager";
	private final static boolean D = true;
	
	private static final String UNIT_PERCENTAGE = "%";	
	
	/**
	 * Delay in milliseconds before a held plus or minus button starts repeating, since postDelayed
	 * takes milliseconds.
	 */
	private static final int REPEAT_TIME_START 		= 500;
	
	/**
	 * Delays in milliseconds between repeats, getting shorter as a hold goes on.
	 */
	private static final int REPEAT_TIME_LEVEL_1 	= 100;
	private static final int REPEAT_TIME_LEVEL_2 	= 60;
	private static final int REPEAT_TIME_LEVEL_3 	= 20;
	
	/**
	 * Repeat counts at which the delay or the step changes; the switch in the repeat runnables
	 * matches each one exactly, so each takes effect once per hold.
	 */
	private static final int REPEAT_EDGE_1 			= 10;
	private static final int REPEAT_EDGE_2 			= 30;
	private static final int REPEAT_EDGE_3 			= 50;
	private static final int REPEAT_EDGE_4 			= 80;
	
	/**
	 * Progress steps added or removed per repeat.
	 */
	private static final int REPEAT_N_LEVEL_1 		= 1;
	private static final int REPEAT_N_LEVEL_2 		= 2;
	private static final int REPEAT_N_LEVEL_3 		= 3;
	
	private RadioDatas radioDatas;
	private ParamDatas para;
	private int paraName,radioName;
	private Property pro;
	/**
	 * Ends of the bar in UI units, truncated to int; progress 0 stands for uiMin in the parameter
	 * bar and for the smaller of the two in the radio bar.
	 */
	private int uiMin, uiMax;
	private View v;
	/**
	 * Set only by initRadioBarTitleCheckBox; updateRadioBarTitleCheckBox does nothing until then,
	 * because checkBox would still be unset.
	 */
	private boolean checkBoxFlag = false;
	public SeekBar seekBar;

	
	public TextView title,minValue,maxValue,value,minText,maxText;
	public CenterSeekBar seekBar2;
	/**
	 * Set by the caller; setRadioError uses it to choose white text instead of black when an error
	 * clears.
	 */
	public boolean isMap = false;
	private Context mContext;
	public TextView minusText,plusText;
	public RelativeLayout titleArea;
	public Button btnPlus, btnMinus;
	/**
	 * Suffix on every value label; initParameterBar replaces it, while the radio bar keeps the
	 * percent default.
	 */
	public String unit = UNIT_PERCENTAGE;
	public LinearLayout checkBoxArea;
	public TextView checkBoxText;
	public CheckBox checkBox;
	
	public SeekbarManager(Context context,View v) {		
		mContext = context;		
		this.v = v;
	}
	
	/**
	 * Looks up the radio layout's views and reads the channel's property from RadioDatas; must run
	 * before updateRadioBarValue.
	 */
	public void initRadioBar(int name){
		title = v.findViewById(R.id.sbr_title);
		minText = v.findViewById(R.id.sbr_min_text);
		maxText = v.findViewById(R.id.sbr_max_text);
		value = v.findViewById(R.id.sbr_value);
		minValue = v.findViewById(R.id.sbr_min_value);
		maxValue = v.findViewById(R.id.sbr_max_value);
		seekBar2 = v.findViewById(R.id.sbr_seekbar);
		
		// Disabled so the bar only displays the value and cannot be dragged.
		seekBar2.setEnabled(false);
		
		radioDatas = Ground.getRadio();
		radioName = name;
		pro = radioDatas.getProperty(name);
		uiMin = (int) radioDatas.ParserMCUtoUI(radioName, pro.minValue);
		uiMax = (int) radioDatas.ParserMCUtoUI(radioName, pro.maxValue);
		
		minValue.setText(String.valueOf(uiMin)+unit);
		maxValue.setText(String.valueOf(uiMax)+unit);
		
		// abs keeps the maximum non-negative when the conversion maps the MCU minimum above the
		// MCU maximum; for example uiMin 100 and uiMax -100 give a bar of 200 steps.
		seekBar2.setMax(Math.abs(uiMax-uiMin));

				
		// Starts from the property's default; the live value appears only after
		// updateRadioBarValue.
		setRadioBarValue(pro.getDefaultValue());
		
	}
	
	/**
	 * Re-reads the channel's current value from RadioDatas and redraws both label and bar.
	 */
	public void updateRadioBarValue(){
		setRadioBarValue(radioDatas.get(radioName));
	}
	
	
	private void setRadioBarValue(float value2){
		int ui = (int) radioDatas.ParserMCUtoUI(radioName,value2 );
		value.setText(String.valueOf(ui)+unit);
		
		// from the lower end, which is uiMax where the conversion turns the range round
		int value = ui - Math.min(uiMin, uiMax);
		// Out-of-range values pin the bar to the nearer end and mark the label instead of being
		// rejected. With the range above and ui 20, progress is 20 - (-100) = 120; ui 150 gives
		// 250, above the maximum 200, so the bar sits at 200 and the label turns red.
		if(value > seekBar2.getMax()){
			seekBar2.setProgress(seekBar2.getMax());
			setRadioError(true);			
		}else if(value < 0 ){
			seekBar2.setProgress(0);
			setRadioError(true);
		}else{ 
			seekBar2.setProgress(value);	
			setRadioError(false);
		}
		
	}
	
	/**
	 * setError with a single space shows the TextView's error marker with a blank message;
	 * clearing it restores the normal color, white over the map and black otherwise.
	 */
	private void setRadioError(boolean is){
		if(is){
			value.setError(" ");
			value.setTextColor(Color.RED);			
		}else{
			value.setError(null);
			if(isMap){
				value.setTextColor(Color.WHITE);
			}else{
				value.setTextColor(Color.BLACK);
			}
		}
	}
	
	/**
	 * Shows a checkbox in the radio bar's title that writes the parameter as UI value 1 when
	 * checked or 0 when unchecked. It sets para and paraName, so on a manager that also runs
	 * initParameterBar the later call decides which parameter both use.
	 */
	public void initRadioBarTitleCheckBox(int name,String title){
		paraName = name;
		para = Ground.getParameter();
		checkBoxFlag = true;
		checkBoxArea = v.findViewById(R.id.sbr_title_check_box_area);
		checkBoxText = v.findViewById(R.id.sbr_title_check_box_text);
		checkBox = v.findViewById(R.id.sbr_title_check_box);
		
		checkBoxArea.setVisibility(View.VISIBLE);
		checkBoxText.setText(title);
		
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkBox.isChecked()){
					float va =  1;
					// The UI value passes through ParserUItoMCU first, so the store receives the
					// MCU form before UpdateParameter sends it.
					float vv = para.ParserUItoMCU(paraName, va);
					para.set(paraName, vv);					 
					Ground.getTransmission().UpdateParameter(paraName);
				}else{
					float va =  0;
					float vv = para.ParserUItoMCU(paraName, va);
					para.set(paraName, vv);					 
					Ground.getTransmission().UpdateParameter(paraName);
				}
				
			}
		});
	}
	
	/**
	 * Converts the stored value to UI units; only an exact 1 checks the box, and any other value,
	 * including one just off 1, unchecks it.
	 */
	public void updateRadioBarTitleCheckBox(){
		if(checkBoxFlag){
			float value = para.get(paraName);
			value = para.ParserMCUtoUI(paraName, value);
			if(value == 1){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
		}
	}
		
	/**
	 * Looks up the parameter layout's views, sizes the bar from the property's limits and attaches
	 * the drag and button listeners. A shown value maps to progress as ui minus uiMin, and
	 * progress maps back to a stored value as ParserUItoMCU(progress) plus pro.minValue.
	 */
	public void initParameterBar(final int name,String unit){
		title = v.findViewById(R.id.sb_title);
		titleArea = v.findViewById(R.id.sb_title_area);
		minText = v.findViewById(R.id.sb_min_text);
		maxText = v.findViewById(R.id.sb_max_text);
		value = v.findViewById(R.id.sb_value);
		seekBar = v.findViewById(R.id.sb_seekbar);
		btnPlus = v.findViewById(R.id.sb_plus);
		btnMinus = v.findViewById(R.id.sb_minus);
		
		para = Ground.getParameter();
		paraName = name;
		pro = para.getProperty(name);
		
		// The converted limits go through para.round with 1 and are then truncated by the int
		// cast, so the bar counts whole UI steps.
		uiMin = (int) para.round(para.ParserMCUtoUI(paraName, pro.minValue),1);
		uiMax = (int) para.round(para.ParserMCUtoUI(paraName, pro.maxValue),1);
		
		this.unit = unit;
		seekBar.setMax(uiMax-uiMin);		
	    // Runs before the listeners are attached, so this first setProgress does not reach
	    // onProgressChanged.
	    updateParameterBarValue();
		
	    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Runs when a drag ends, so the store and the transmission get one value per drag
				// rather than one per progress step.
				float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
				
				// Batter2 is rounded with 3 before storing, here and in the buttons; other
				// parameters keep the raw float.
				if(paraName == Param.Batter2.Idx){
					va = para.round(va, 3);
				}
				
				para.set(paraName, va);
				
				// These speeds are sent multiplied by 100, for example 5.5 goes out as 550, while
				// the store keeps 5.5.
				if(paraName == Param.PILOT_SPEED_UP.Idx ||
						paraName == Param.LOIT_SPEED.Idx ||
						paraName == Param.PILOT_SPEED_DN.Idx||
						paraName == Param.WPNAV_SPEED.Idx||
						paraName == Param.RTL_SPEED.Idx
					){
					Ground.getTransmission().SetParameter(va*100,para.getParamId(paraName), para.getProperty(paraName).type);
				}else if(paraName == Param.AHRS_TRIM_X.Idx || paraName == Param.AHRS_TRIM_Y.Idx ){
					// The trims are stored in degrees and sent in radians, for example 90 goes out
					// as about 1.5708.
					Ground.getTransmission().SetParameter((float) Math.toRadians(va),para.getParamId(paraName), para.getProperty(paraName).type);
				}else{
					Ground.getTransmission().SetParameter(va,para.getParamId(paraName), para.getProperty(paraName).type);
				}
				
				
				// Only these parameters are also saved in the "tw.com.pelvotix" preferences, each
				// under its own key; commit writes synchronously before returning.
				if(paraName == Param.Batter1.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt1",va).commit();
				}else if(paraName == Param.Batter2.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt2",va).commit();				
				}else if(paraName == Param.FLY_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("auto_fly",va).commit();
				}else if(paraName == Param.WPNAV_SPEED.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("wpnav_speed",va).commit();
				}else if(paraName == Param.Relative_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_alt",va).commit();
				}else if(paraName == Param.Circle.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_circle",va).commit();
				}else if(paraName == Param.Circle_Alt.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("circle_alt",va).commit();
				}
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
					// Runs for programmatic setProgress calls too, since fromUser is ignored, so
					// button steps and updateParameterBarValue also rewrite the label here. Only
					// the label changes; nothing is stored or sent.
					float ui = para.ParserUItoMCU(paraName, progress) + pro.minValue;
					
					if(paraName == Param.Batter2.Idx){
						ui = para.round(ui, 3);
					}
					
					// This group shows the computed value truncated to an int; the next group
					// converts it with ParserMCUtoUI before truncating, and all others show the
					// float as it is.
					if(paraName == Param.AVOID_MARGIN.Idx||
							paraName == Param.PILOT_Y_RATE.Idx ||
							paraName == Param.MNT1_RC_RATE.Idx ||
							paraName == Param.AHRS_TRIM_X.Idx ||
							paraName == Param.AHRS_TRIM_Y.Idx 
						){
						
						value.setText(String.valueOf((int)ui)+SeekbarManager.this.unit);	
					}else if(paraName == Param.RTL_ALT.Idx ||
							paraName == Param.FENCE_ALT_MAX.Idx ||
							paraName == Param.Circle.Idx ||
							paraName == Param.Circle_Alt.Idx ||
							paraName == Param.CIRCLE_RATE.Idx
						){
						float ui2= para.ParserMCUtoUI(paraName, ui);
						value.setText(String.valueOf((int)ui2)+SeekbarManager.this.unit);
					}else{
						value.setText(ui+SeekbarManager.this.unit);					
					}
			}
		});
		
	    
	    
	    
	    // A tap steps the progress by one, with setProgress keeping it inside 0 to max, then
	    // stores and sends the result the same way as the end of a drag.
	    btnPlus.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				seekBar.setProgress(seekBar.getProgress() + 1);
				
				float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
				
				if(paraName == Param.Batter2.Idx){
					va = para.round(va, 3);
				}
				
				para.set(paraName, va);
				
				if(paraName == Param.PILOT_SPEED_UP.Idx ||
						paraName == Param.LOIT_SPEED.Idx ||
						paraName == Param.PILOT_SPEED_DN.Idx||
						paraName == Param.WPNAV_SPEED.Idx||
						paraName == Param.RTL_SPEED.Idx
					){
					Ground.getTransmission().SetParameter(va*100,para.getParamId(paraName), para.getProperty(paraName).type);
				}else if(paraName == Param.AHRS_TRIM_X.Idx || paraName == Param.AHRS_TRIM_Y.Idx ){
					Ground.getTransmission().SetParameter((float) Math.toRadians(va),para.getParamId(paraName), para.getProperty(paraName).type);
				}else{
					Ground.getTransmission().SetParameter(va,para.getParamId(paraName), para.getProperty(paraName).type);
				}
				
				if(paraName == Param.Batter1.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt1",va).commit();
				}else if(paraName == Param.Batter2.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt2",va).commit();				
				}else if(paraName == Param.FLY_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("auto_fly",va).commit();
				}else if(paraName == Param.WPNAV_SPEED.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("wpnav_speed",va).commit();
				}else if(paraName == Param.Relative_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_alt",va).commit();
				}else if(paraName == Param.Circle.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_circle",va).commit();
				}else if(paraName == Param.Circle_Alt.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("circle_alt",va).commit();
				}
			}
		});
	    
	    
	    btnPlus.setOnTouchListener(new View.OnTouchListener() {		
			// Per-button repeat state; mHandler is non-null only while a hold is running.
			private Handler mHandler = null;		
			private int delayTime = REPEAT_TIME_LEVEL_1;
			private int step = REPEAT_N_LEVEL_1;
			private int count = 0;						

			// Auto-repeat while held: speeds up, then increases the step size
			Runnable mAction = new Runnable() {				
				@Override
				public void run() {					
					// On a held button the first step comes after 500 ms, ticks 1 to 9 wait 100 ms
					// each, tick 10 switches to 60 ms, tick 30 to 20 ms, tick 50 raises the step
					// to 2 and tick 80 to 3, where it stays until release.
					count++;
					
					switch(count){
					case REPEAT_EDGE_1:
						delayTime = REPEAT_TIME_LEVEL_2;	
						break;
					case REPEAT_EDGE_2:
						delayTime = REPEAT_TIME_LEVEL_3;
						break;
					case REPEAT_EDGE_3:
						step = REPEAT_N_LEVEL_2;
						break;
					case REPEAT_EDGE_4:
						step = REPEAT_N_LEVEL_3;
						break;
					}
					seekBar.setProgress(seekBar.getProgress() + step);
					mHandler.postDelayed(this, delayTime);
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:{
						// Ignores another down while a repeat chain is already posted, so two
						// chains never run at once for this button.
						if (mHandler != null) return true;						
					    // A no-argument Handler posts to the calling thread's looper, here the UI
					    // thread that delivers touch events.
					    mHandler = new Handler();
					    mHandler.postDelayed(mAction, REPEAT_TIME_START);
						break;
					}		
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					{
						if (mHandler == null) return true;						
						mHandler.removeCallbacks(mAction);
						mHandler = null;
						
						// Resets speed and step so the next hold starts slow again.
						count = 0;
						step = REPEAT_N_LEVEL_1;
						delayTime = REPEAT_TIME_LEVEL_1;
						
						// The value reached by repeating is stored but not sent here; sending is
						// left to the click listener.
						float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
						para.set(paraName, va);
						
						break;
					}
						
					
				}			
				// Returning false leaves the event to the button's own handling, so a release on
				// the button still runs the click listener, which adds its own step of one and
				// then sends the value.
				return false;
			}
		});
	    
	    
	    // Mirror of the plus tap, stepping down by one; at progress 0 setProgress keeps the bar at
	    // 0, yet the value is still stored and sent.
	    btnMinus.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				seekBar.setProgress(seekBar.getProgress() - 1);
				
				float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
				
				if(paraName == Param.Batter2.Idx){
					va = para.round(va, 3);
				}
				
				para.set(paraName, va);	
				
				if(paraName == Param.PILOT_SPEED_UP.Idx ||
						paraName == Param.LOIT_SPEED.Idx ||
						paraName == Param.PILOT_SPEED_DN.Idx||
						paraName == Param.WPNAV_SPEED.Idx||
						paraName == Param.RTL_SPEED.Idx
					){
					Ground.getTransmission().SetParameter(va*100,para.getParamId(paraName), para.getProperty(paraName).type);
				}else if(paraName == Param.AHRS_TRIM_X.Idx || paraName == Param.AHRS_TRIM_Y.Idx ){
					Ground.getTransmission().SetParameter((float) Math.toRadians(va),para.getParamId(paraName), para.getProperty(paraName).type);
				}else{
					Ground.getTransmission().SetParameter(va,para.getParamId(paraName), para.getProperty(paraName).type);
				}
				
				if(paraName == Param.Batter1.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt1",va).commit();
				}else if(paraName == Param.Batter2.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("batt2",va).commit();				
				}else if(paraName == Param.FLY_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("auto_fly",va).commit();
				}else if(paraName == Param.WPNAV_SPEED.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("wpnav_speed",va).commit();
				}else if(paraName == Param.Relative_ALT.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_alt",va).commit();
				}else if(paraName == Param.Circle.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("follow_circle",va).commit();
				}else if(paraName == Param.Circle_Alt.Idx){
					mContext.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putFloat("circle_alt",va).commit();
				}
			}
		});
	    
	    // Same repeat scheme as the plus button, counting downward, with its own separate handler,
	    // count, step and delay.
	    btnMinus.setOnTouchListener(new View.OnTouchListener() {		
			private Handler mHandler = null;		
			private int delayTime = REPEAT_TIME_LEVEL_1;
			private int step = REPEAT_N_LEVEL_1;
			private int count = 0;						

			// Auto-repeat while held: speeds up, then increases the step size
			Runnable mAction = new Runnable() {				
				@Override
				public void run() {					
					count++;
					
					switch(count){
					case REPEAT_EDGE_1:
						delayTime = REPEAT_TIME_LEVEL_2;	
						break;
					case REPEAT_EDGE_2:
						delayTime = REPEAT_TIME_LEVEL_3;
						break;
					case REPEAT_EDGE_3:
						step = REPEAT_N_LEVEL_2;
						break;
					case REPEAT_EDGE_4:
						step = REPEAT_N_LEVEL_3;
						break;
					}
					// Subtracting step can go below 0; setProgress clamps the result to 0.
					seekBar.setProgress(seekBar.getProgress() - step);
					mHandler.postDelayed(this, delayTime);
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:{
						if (mHandler != null) return true;						
					    mHandler = new Handler();
					    mHandler.postDelayed(mAction, REPEAT_TIME_START);
						break;
					}		
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					{
						if (mHandler == null) return true;						
						mHandler.removeCallbacks(mAction);
						mHandler = null;
						
						count = 0;
						delayTime = REPEAT_TIME_LEVEL_1;
						step = REPEAT_N_LEVEL_1;
						
						float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
						para.set(paraName, va);
						
						break;
					}
						
					
				}			
				return false;
			}
		});
	    
	}	
	
	/**
	 * Reads the stored value, converts it to UI units and rounds it the same way as the limits in
	 * initParameterBar, then uses that int for the bar position and for some labels.
	 */
	public 	void updateParameterBarValue(){
		float value2 = para.get(paraName);
	    
	    int ui = (int) para.round(para.ParserMCUtoUI(paraName, value2),1);
		
		
		if(paraName == Param.AVOID_MARGIN.Idx||
				paraName == Param.MNT1_RC_RATE.Idx ||
				paraName == Param.AHRS_TRIM_X.Idx ||
				paraName == Param.AHRS_TRIM_Y.Idx 
			){						
			value.setText(String.valueOf(ui)+unit);	
		}else if(paraName == Param.PILOT_Y_RATE.Idx){
			// PILOT_Y_RATE shows the stored value truncated without any conversion.
			value.setText(String.valueOf((int)para.get(paraName))+unit);
		}else if(paraName == Param.RTL_ALT.Idx ||
				paraName == Param.FENCE_ALT_MAX.Idx ||
				paraName == Param.Circle.Idx ||
				paraName == Param.Circle_Alt.Idx ||
				paraName == Param.CIRCLE_RATE.Idx
			){
			// This group converts without rounding before the cast truncates, so the label can
			// differ from the bar position, which uses the rounded value.
			float ui2= para.ParserMCUtoUI(paraName, value2);
			value.setText(String.valueOf((int)ui2)+unit);
		}else{
			// All other parameters show the stored value itself, not its UI conversion.
			value.setText(value2+unit);					
		}
		
		
		// For example uiMin 2 and ui 7 give progress 5; ui 1 gives -1, so the bar sits at 0 and
		// the label is marked as an error. Once the listener is attached, a change of progress
		// here reaches onProgressChanged, which may replace the label text set above.
		int value = ui - uiMin;
		if(value > seekBar.getMax()){
			seekBar.setProgress(seekBar.getMax());
			setRadioError(true);			
		}else if(value < 0 ){
			seekBar.setProgress(0);
			setRadioError(true);
		}else{ 
			seekBar.setProgress(value);	
			setRadioError(false);
		}
		
	}
	
	
	/**
	 * Replaces the plus and minus buttons with text labels; needs initParameterBar first, since it
	 * hides btnMinus and btnPlus and steps seekBar.
	 */
	public void initBarText(final String minus,String plus){
		minusText = v.findViewById(R.id.sb_minus_tv);
		plusText = v.findViewById(R.id.sb_plus_tv);
		
		minusText.setVisibility(View.VISIBLE);
		plusText.setVisibility(View.VISIBLE);
		
		btnMinus.setVisibility(View.GONE);
		btnPlus.setVisibility(View.GONE);
		
		minusText.setText(minus);
		plusText.setText(plus);
		
		// Only the trim parameters get click handlers; for others the labels show their text but
		// do nothing when tapped.
		if(paraName == Param.AHRS_TRIM_X.Idx
			|| paraName == Param.AHRS_TRIM_Y.Idx)
		{
			minusText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Steps down by one, stores the degree value and sends it in radians; unlike
					// the buttons it saves nothing to preferences.
					seekBar.setProgress(seekBar.getProgress() - 1);
					
					float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
				
					para.set(paraName, va);	
					Ground.getTransmission().SetParameter((float) Math.toRadians(va),para.getParamId(paraName), para.getProperty(paraName).type);
					
				}
			});
			
			plusText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Same as the minus label, stepping up by one; setProgress keeps the bar at
					// max once it is reached.
					seekBar.setProgress(seekBar.getProgress() + 1);
					
					float va = para.ParserUItoMCU(paraName, seekBar.getProgress()) + pro.minValue;
				
					para.set(paraName, va);	
					Ground.getTransmission().SetParameter((float) Math.toRadians(va),para.getParamId(paraName), para.getProperty(paraName).type);
					
				}
			});
		}
		
	}
	
}
