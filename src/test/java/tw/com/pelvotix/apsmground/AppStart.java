package tw.com.pelvotix.apsmground;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The README's start command: runs the app under Robolectric, its host here, for -Dapp.seconds (default 60),
 * and prints each activity that comes to the front. -Dapp.taps=id,id,... are the user's taps, each made on the
 * view of that id once it shows on the front screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        long end = System.currentTimeMillis() + Long.getLong("app.seconds", 60) * 1000;
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("app.taps", "").split(",")));
        taps.remove("");
        AppHost host = new AppHost(activity -> System.out.println("front: " + activity.getClass().getSimpleName())).launch();
        while (System.currentTimeMillis() < end) {
            host.run(500);
            Activity front = host.front();
            if (front == null || taps.isEmpty()) continue;
            View view = front.findViewById(front.getResources().getIdentifier(taps.peek(), "id", front.getPackageName()));
            if (view != null && view.isShown() && view.isEnabled()) {
                System.out.println("tap: " + taps.poll());
                view.performClick();
            }
        }
    }
}
