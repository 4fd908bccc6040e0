package tw.com.pelvotix.apsmground.apsm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.BaseActivity;

/**
 * The flight screen, opened from the home page after a login.
 */
public class MainActivity extends BaseActivity {
    /** [0] an app update exists, [1] a flight controller update exists (VersionCheckRunnable). */
    public boolean[] upgradeFlag = new boolean[2];
    public TextView labelUg_err1, labelUg_err2;
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("tw.com.pelvotix", MODE_PRIVATE);
        labelUg_err1 = findViewById(R.id.labelUg_err1);
        labelUg_err2 = findViewById(R.id.labelUg_err2);
    }

    /** Back closes the flight screen; the home page takes up its REQUEST_ACTIVITY result. */
    @Override
    public void onBackPressed() {
        finish();
    }

    /** Loads the waypoints of a saved route file (RootAdapter). */
    public void openFile(String name, int position) {
    }

    /** Deletes a saved route file and its row (RootAdapter). */
    public void removeFile(String name, int position) {
    }
}
