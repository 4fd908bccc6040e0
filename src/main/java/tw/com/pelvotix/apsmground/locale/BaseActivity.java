package tw.com.pelvotix.apsmground.locale;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: each one starts in the language the user chose, as Ground does for the application.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }
}
