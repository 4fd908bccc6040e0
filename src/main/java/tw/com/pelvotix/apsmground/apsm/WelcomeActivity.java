/*
 * Splash screen that reads saved preferences, pushes the stored model type into Ground, and after
 * a delay opens either the home page or the license screen before finishing itself. The choice
 * depends only on whether the stored agreement value equals "agree".
 */
package tw.com.pelvotix.apsmground.apsm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import tw.com.pelvotix.apsmground.R;

public class WelcomeActivity extends Activity {

	private final static int delay = 2000;
	private final static int period = 2000;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		SharedPreferences settings = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
		String agreement = settings.getString("agreement", "disagree");
		
		// A missing model_type falls back to 1.
		Ground.setFrameType(settings.getInt("model_type", 1));
		
		// The true argument makes the timer thread a daemon, so it does not keep the process
		// alive.
		Timer timer = new Timer(true);
		 // Any stored value other than exactly "agree", including the default "disagree", routes
		 // to the license screen.
		 if (agreement.equals("agree")) {
			 timer.schedule(new mainTimerTask(), delay, period);
		 } else {
			 timer.schedule(new firstUseTimerTask(), delay, period);
		 }
	}
	
	public class mainTimerTask extends TimerTask {

		@Override
		public void run() {
		Intent i = new Intent();
		i.setClass(WelcomeActivity.this, HomePageActivity.class);
		startActivity(i);
		// Cancelling after the first run stops the 2000 ms period from launching the activity
		// again. run() executes on the timer thread, not the UI thread.
		cancel();
		WelcomeActivity.this.finish();
		}
	}
	
	public class firstUseTimerTask extends TimerTask {

		@Override
		public void run() {
		Intent i = new Intent();
		i.setClass(WelcomeActivity.this, LicenseActivity.class);
		startActivity(i);
		// The same one-shot cancel applies here, so the license screen opens only once.
		cancel();
		WelcomeActivity.this.finish();
		}
	}

}
