/*
 * Checks two things: that PremCheckList.checkString maps flight controller text to the app's
 * warning strings, and that DeviceUtils.getDeviceType follows the handset model set through
 * Robolectric's ShadowBuild.
 */
package tw.com.pelvotix.apsmground.struct;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import tw.com.pelvotix.apsmground.R;

@RunWith(RobolectricTestRunner.class)
public class PremCheckListTest {

    @Test
    public void flightControllerMessagesBecomeWarnings() {
        Context app = RuntimeEnvironment.getApplication();
        PremCheckList list = new PremCheckList(app);
        assertEquals(app.getString(R.string.pre_arm_warning_47), list.checkString("PreArm: Compass not calibrated"));
        // "Compass not healthy" comes before "Compass offsets too high" in the chain: the first match wins
        assertEquals(app.getString(R.string.pre_arm_warning_15), list.checkString("PreArm: Compass not healthy, Compass offsets too high"));
        // This text has no PreArm prefix and comes back unchanged.
        assertEquals("Battery capacity failsafe critical", list.checkString("Battery capacity failsafe critical"));
        // A PreArm message with no known match gives an empty string rather than the text itself.
        assertEquals("", list.checkString("PreArm: Something the app does not know"));
    }

    @Test
    public void deviceTypeFollowsTheHandsetModel() {
        ShadowBuild.setModel("A18");
        assertEquals(DeviceUtils.DeviceType.A18, DeviceUtils.getDeviceType());
        ShadowBuild.setModel("Pixel 8");
        // A model that is not listed, as here, gives OTHER.
        assertEquals(DeviceUtils.DeviceType.OTHER, DeviceUtils.getDeviceType());
    }
}
