/*
 * Tests the first-run flow. Launching shows WelcomeActivity, then LicenseActivity after at least 2
 * s, and the start button works only while the agreement box is ticked. Pressing start opens
 * HomePageActivity and stores "agreement" = "agree" in the tw.com.pelvotix preferences. The second
 * test writes that value before launch and expects the splash to go straight to the home page.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;

@RunWith(RobolectricTestRunner.class)
public class SplashLicenceTest {

    /**
     * Created inside each test, because the second test writes preferences between building the
     * host and launching it.
     */
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void splashLeadsToTheLicenceThenTheLicenceToTheHomePage() {
        long started = System.currentTimeMillis();
        host = new AppHost(a -> { }).launch();
        assertTrue(host.front() instanceof WelcomeActivity);
        assertTrue(host.runUntil(() -> host.front() instanceof LicenseActivity, 4000));
        // Wall-clock time measured from before launch, so the splash must have lasted at least
        // 2000 ms.
        assertTrue(System.currentTimeMillis() - started >= 2000);

        Button start = host.front().findViewById(R.id.first_use_start);
        CheckBox agree = host.front().findViewById(R.id.first_use_agree);
        // Start stays disabled until the box is ticked; the two toggles show it follows the box
        // both ways.
        assertFalse(start.isEnabled());
        agree.performClick();
        assertTrue(start.isEnabled());
        agree.performClick();
        assertFalse(start.isEnabled());
        // The third click leaves the box ticked, so start is enabled when pressed.
        agree.performClick();
        start.performClick();
        host.run(50);
        assertTrue(host.front() instanceof HomePageActivity);
        assertEquals("agree", host.app.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).getString("agreement", ""));
    }

    @Test
    public void splashGoesStraightToTheHomePageOnceAgreed() {
        host = new AppHost(a -> { });
        // commit() writes synchronously, so the value is in place before launch reads it.
        host.app.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE).edit().putString("agreement", "agree").commit();
        host.launch();
        assertTrue(host.runUntil(() -> host.front() instanceof HomePageActivity, 3500));
    }
}
