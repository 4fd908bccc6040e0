/*
 * Accessibility service that watches window changes and, while the "overlay_enable" preference is
 * not false, sends a local "Overlay" broadcast for each system-type window that belongs to another
 * app and is not system UI. A broadcast with action "OverlayDetectorService" sent to the service
 * sets the preference to false, which stops detection until something sets it back. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package tw.com.pelvotix.apsmground.struct;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

public class OverlayDetectorService extends AccessibilityService {

    private boolean onTrack = true;

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // commit writes synchronously, so the very next accessibility event already sees the
            // flag as false.
            getSharedPreferences("tw.com.pelvotix",Context.MODE_PRIVATE)
                    .edit().putBoolean("overlay_enable",false).commit();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("OverlayDetectorService");
        // Here it only accepts broadcasts from this app: from API 33 the receiver is not exported,
        // and before it the sender must hold this app's signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The flag is read again on every event, so changes take effect at once; a missing key
        // counts as enabled.
        onTrack = getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE)
                .getBoolean("overlay_enable",true);
        if (!onTrack) return;
        // 只針對視窗變更或視窗狀態變更事件進行檢查
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOWS_CHANGED ||
                event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // getWindows returns windows only when the service configuration allows window
            // retrieval; otherwise the list is empty and nothing is sent.
            List<AccessibilityWindowInfo> windows = getWindows();
            for (AccessibilityWindowInfo window : windows) {
                // Only windows of system type are examined; application and input-method windows
                // never trigger a broadcast.
                if (window.getType() == AccessibilityWindowInfo.TYPE_SYSTEM) {
                    AccessibilityNodeInfo rootNode = window.getRoot();
                    if (rootNode != null) {
                        CharSequence packageName = rootNode.getPackageName();
                        // 忽略自己的應用程式
                        if (packageName == null || packageName.equals(getPackageName()) ||
                                packageName.equals("com.android.systemui")) {
                            continue; // 跳過自己的應用程式及系統 UI
                        }

                        // 發送浮動視窗警告廣播
                        Intent intent = new Intent("Overlay");
                        intent.putExtra("detected", true);
                        LocalBroadcastManager.getInstance(OverlayDetectorService.this).sendBroadcast(intent);
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the service is gone.
        unregisterReceiver(stopReceiver);
    }
    private boolean isOverlayWindow(AccessibilityNodeInfo rootNode) {
        // 檢查視窗類型是否可能是浮動視窗
        CharSequence className = rootNode.getClassName();
        return className.equals("android.view.View") &&
                rootNode.getWindow().getType() == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    @Override
    public void onInterrupt() {
        // 無需處理
    }
}
