/*
 * Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment is not served here): an Activity whose
 * support fragment manager is the framework's own FragmentManager.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
