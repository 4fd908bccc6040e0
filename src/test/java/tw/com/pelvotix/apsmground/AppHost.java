package tw.com.pelvotix.apsmground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import standin.InMemoryAndroidKeyStore;
import tw.com.pelvotix.apsmground.apsm.Ground;
import tw.com.pelvotix.apsmground.apsm.Telnet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The host's part, as a phone does it under Robolectric: starts the launcher activity of the manifest on an A18
 * handset, runs the main looper in real time, starts the activities the app asks for, hands results back when one
 * finishes, and tells who comes to the front. Intents for other apps (installer, settings) are kept in {@link #external}.
 */
public class AppHost {
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity requester;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity requester, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Intent> external = new ArrayList<>();
    private final List<Screen> stack = new ArrayList<>();
    private final List<Activity> opened = new ArrayList<>();
    private final Consumer<Activity> onFront;
    private Activity front;

    public AppHost(Consumer<Activity> onFront) {
        this.onFront = onFront;
        ShadowBuild.setModel("A18");
        // the device's key store, which holds the key of the stored passwords
        InMemoryAndroidKeyStore.install();
        // a test runs in the same class loader as the one before it: the app's statics start afresh, as in a new process
        Ground.setParamDatas2(null);
        Ground.setVersion(null);
        Ground.setAPPSerialNumber(0);
        Ground.setDeviceConnectFlag(false);
        // and so does the framework's static cache of preferences
        for (String name : new String[]{"tw.com.pelvotix", "language_setting"}) {
            app.getSharedPreferences(name, 0).edit().clear().commit();
        }
        // the camera and the update server are looked for on this machine only
        app.getSharedPreferences("tw.com.pelvotix", 0).edit().putString("camera_ip", "127.0.0.1")
                .putString("update_server", "http://127.0.0.1:1").commit();
    }

    /** Starts one activity as the app's first screen. */
    public AppHost start(Class<? extends Activity> type) {
        open(new Intent(app, type), null, -1);
        settle();
        return this;
    }

    /** Logs in as root on the home page, which opens the flight screen; returns it. */
    public Activity openFlightScreen() {
        start(tw.com.pelvotix.apsmground.apsm.HomePageActivity.class);
        front.findViewById(R.id.btn_next).performClick();
        ((android.widget.EditText) front.findViewById(R.id.edit_login_account)).setText("root");
        ((android.widget.EditText) front.findViewById(R.id.edit_login_password)).setText("00000000");
        front.findViewById(R.id.btn_next).performClick();
        run(50);
        return front;
    }

    /** Starts the app from its launcher entry. */
    public AppHost launch() {
        // a phone has the framework loaded before the app starts; under Robolectric its first screen takes seconds,
        // which the splash's timer would count, so a plain screen of the splash's layout comes first
        ActivityController<Activity> warm = Robolectric.buildActivity(Activity.class).create();
        warm.get().setContentView(R.layout.activity_welcome);
        warm.start().resume().visible().pause().stop().destroy();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, null, -1);
        settle();
        return this;
    }

    /** The activity in front. */
    public Activity front() {
        return front;
    }

    /** Runs the app in real time for the given milliseconds. */
    public AppHost run(long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return this;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            settle();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs until the check holds or the time is up; tells whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier check, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!check.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            run(20);
        }
        return true;
    }

    /**
     * Closes every screen, as the process ends, and the aircraft link that the home page opened, so that the next
     * run finds no timer of this one and can bind its port.
     */
    public void close() {
        for (Screen screen : stack) screen.controller.get().finish();
        settle();
        try {
            Thread.sleep(100); // a connect thread that has just started binds its socket first
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Activity activity : opened) {
            try {
                java.lang.reflect.Field client = activity.getClass().getDeclaredField("client");
                client.setAccessible(true);
                ((Telnet) client.get(activity)).disconnect();
            } catch (ReflectiveOperationException e) {
                // a screen without a link of its own
            }
        }
        if (Ground.getClient() != null) Ground.getClient().disconnect();
    }

    /** Presses Back on the front activity. */
    public void back() {
        front.onBackPressed();
        settle();
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed) {
            changed = false;
            // every start, for a result or not, shows in the list of starts for a result
            ShadowActivity.IntentForResult started = front == null ? null : shadowOf(front).getNextStartedActivityForResult();
            if (started != null) {
                open(started.intent, front, started.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen screen = stack.get(i);
                if (screen.controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
        if (top != front) {
            front = top;
            if (top != null) onFront.accept(top);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent, Activity requester, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            external.add(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen screen : stack) screen.controller.get().finish();
        } else if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller;
            if (!below.get().isFinishing()) below.pause().stop();
        }
        stack.add(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requester, requestCode));
        opened.add(stack.get(stack.size() - 1).controller.get());
    }

    private void close(int index) {
        Screen screen = stack.remove(index);
        Activity gone = screen.controller.get();
        boolean wasTop = index == stack.size();
        screen.controller.pause().stop().destroy();
        if (screen.requester != null && screen.requestCode >= 0 && !screen.requester.isFinishing()) {
            shadowOf(screen.requester).receiveResult(screen.intent, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
        }
        if (wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).controller.get().isFinishing()) {
            stack.get(stack.size() - 1).controller.restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) return null;
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            return Activity.class.isAssignableFrom(type) ? (Class<? extends Activity>) type : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Elapsed time on the app's clock, for tests that wait on it. */
    public static long uptime() {
        return SystemClock.uptimeMillis();
    }
}
