/*
 * Compares the server's app version code with the installed one, and a flight-controller version
 * code with the stored "version" preference, setting MainActivity's upgradeFlag slots 0 and 1 and
 * showing or hiding the matching warning label. It touches views, so it has to run on the UI
 * thread.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.widget.TextView;

class VersionCheckRunnable implements Runnable {

    final MainActivity activity;
    final int serverVersionCode;
    final int localVersionCode;
    final int fc_version_code;

    // 提供一个构造函数以接收必要的参数
    VersionCheckRunnable(MainActivity activity, int serverVersionCode, int localVersionCode, int fc_version_code) {
        this.activity = activity;
        this.serverVersionCode = serverVersionCode;
        this.localVersionCode = localVersionCode;
        this.fc_version_code = fc_version_code;
    }

    @Override
    public void run() {
        // 执行更新飞手端App版本和飞控端的版本检查逻辑
        if (serverVersionCode > localVersionCode) {
            activity.upgradeFlag[0] = true;
            activity.labelUg_err1.setVisibility(TextView.VISIBLE);
        } else {
            activity.upgradeFlag[0] = false;
            activity.labelUg_err1.setVisibility(TextView.GONE);
        }

        // A missing "version" key reads as 0, so any positive fc_version_code then flags an
        // upgrade.
        int Version = activity.sharedPreferences.getInt("version", 0);

        // Convert a five-digit stored version to the three-digit form when comparing against an old-style code
        if (Version > 10000 && fc_version_code < 1000) {
            // Each part takes two decimal digits: 10203 gives v1 = 1, v2 = 2, v3 = 3, so Version
            // becomes 123 before the comparison below.
            int v1 = Version / 10000;
            int v2 = (Version - v1 * 10000) / 100;
            int v3 = Version - v1 * 10000 - v2 * 100;
            Version = v1 * 100 + v2 * 10 + v3;
        }

        if (fc_version_code > Version) {
            activity.upgradeFlag[1] = true;
            activity.labelUg_err2.setVisibility(TextView.VISIBLE);
        } else {
            activity.upgradeFlag[1] = false;
            activity.labelUg_err2.setVisibility(TextView.GONE);
        }
    }
}
