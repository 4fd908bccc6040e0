package tw.com.pelvotix.apsmground;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import standin.InMemoryAndroidKeyStore;
import standin.StandInAircraft;
import standin.StandInCamera;
import standin.StandInCaster;
import standin.StandInUpdateServer;

/**
 * The README's start command: runs the app under Robolectric, its host here, for -Dapp.seconds (default 60),
 * beside the stand-in aircraft, camera, caster and update server, and prints each activity that comes to the front. -Dapp.taps=id,id,... are the user's taps, each made on the
 * view of that id once it shows on the front screen; an entry id=text types the text into that view instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        InMemoryAndroidKeyStore.install();
        try (StandInAircraft aircraft = new StandInAircraft(); StandInCamera camera = new StandInCamera();
             StandInCaster caster = new StandInCaster(2101);
             StandInUpdateServer updates = new StandInUpdateServer(8008)) {
            run();
        }
    }

    private void run() {
        long end = System.currentTimeMillis() + Long.getLong("app.seconds", 60) * 1000;
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("app.taps", "").split(",")));
        taps.remove("");
        AppHost host = new AppHost(activity -> System.out.println("front: " + activity.getClass().getSimpleName()));
        // the stand-ins listen on this machine
        host.app.getSharedPreferences("tw.com.pelvotix", 0).edit().putString("rtk_server", "127.0.0.1").putString("rtk_mount", "RTCM3").putString("rtk_user", "pilot")
                .putString("rtk_password", "secret").putString("update_server", "http://127.0.0.1:8008").commit();
        host.launch();
        String shown = "";
        while (System.currentTimeMillis() < end) {
            host.run(500);
            Activity front = host.front();
            if (front == null) continue;
            String texts = texts(front.getWindow().getDecorView(), new StringBuilder()).toString();
            if (!texts.equals(shown)) System.out.println("screen:" + (shown = texts));
            if (taps.isEmpty()) continue;
            String[] entry = taps.peek().split("=", 2);
            View view = front.findViewById(front.getResources().getIdentifier(entry[0], "id", front.getPackageName()));
            if (view != null && view.isShown() && view.isEnabled()) {
                System.out.println((entry.length == 2 ? "type: " : "tap: ") + taps.poll());
                if (entry.length == 2) ((TextView) view).setText(entry[1]);
                else view.performClick();
            }
        }
    }

    /** The texts a person sees on the screen, in order. */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(" | ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
