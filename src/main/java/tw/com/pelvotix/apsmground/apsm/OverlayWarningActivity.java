/*
 * Shows an overlay warning screen and closes it by confirm or back. Either way it sends a local
 * "Overlay" broadcast with "view" set to true, so a receiver in the same app learns the warning
 * was dismissed. The touch flag records that confirm already sent the broadcast, so back won't
 * send a second one.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.BaseActivity;

public class OverlayWarningActivity extends BaseActivity {

  /**
   * True once confirm has sent the broadcast.
   */
  private boolean touch = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_overlay_warning);
    Button confirm = findViewById(R.id.btn_confirm);
    confirm.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            touch = true;
            // Local broadcast stays inside this app's process.
            Intent intent = new Intent("Overlay");
            intent.putExtra("view", true);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            OverlayWarningActivity.this.finish();
          }
        });
  }

  @Override
  public void onBackPressed() {
    // The default back handling closes the screen first; the broadcast is sent only when confirm
    // has not already sent it.
    super.onBackPressed();
    if (!touch) {
      Intent intent = new Intent("Overlay");
      intent.putExtra("view", true);
      LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
