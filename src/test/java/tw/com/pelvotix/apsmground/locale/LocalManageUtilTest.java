/*
 * Checks that a language index saved with saveSelectLanguage is read back by getSelectLanguage and
 * applied by setLocal. The locale must reach both the returned context and the application's own
 * resources.
 */
package tw.com.pelvotix.apsmground.locale;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocalManageUtilTest {

    @Test
    public void savedLanguageIsReadBackAndApplied() {
        Context app = RuntimeEnvironment.getApplication();
        // the home page saves 3 for its first button (English) and 1, 2 for the Chinese ones
        LocalManageUtil.saveSelectLanguage(app, 3);
        // A saved 3 reads back as 0.
        assertEquals(0, LocalManageUtil.getSelectLanguage(app));
        // Index 0 gives an English locale on the context setLocal returns.
        assertEquals("en", LocalManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0).getLanguage());

        LocalManageUtil.saveSelectLanguage(app, 1);
        assertEquals(1, LocalManageUtil.getSelectLanguage(app));
        assertEquals(Locale.TRADITIONAL_CHINESE, LocalManageUtil.setLocal(app).getResources().getConfiguration().getLocales().get(0));
        // setLocal also changes the application's own configuration, not only the returned
        // context.
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
    }
}
