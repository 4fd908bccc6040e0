/*
 * Stand-in for androidx.core.app.ActivityCompat (androidx.core is not served here): the two permission calls
 * the app makes, done with the framework's own Activity and Context calls.
 */
package androidx.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
