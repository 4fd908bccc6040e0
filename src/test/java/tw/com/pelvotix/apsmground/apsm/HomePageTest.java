/*
 * Tests the home page's account flows under Robolectric: login, the lock after failed passwords,
 * sign-up checks, password recovery and change, logout, remember-me, language and back navigation.
 * Each test seeds the tw.com.pelvotix preferences before host.start opens HomePageActivity, then
 * types into fields, taps buttons, and reads the latest toast, dialog or preference value.
 * Passwords are stored encrypted with the Android key store key under the alias password, so the
 * helpers encrypt seeds and decrypt results with that same key. tap runs the host for 30 ms after
 * each click, so the page has handled it before the next check.
 */
package tw.com.pelvotix.apsmground.apsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import tw.com.pelvotix.apsmground.AppHost;
import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.struct.KeyStoreCryptoHelper;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private AppHost host;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        host = new AppHost(a -> { });
        // Uses the same preferences file the app writes, so values seeded here are what the page
        // reads when it starts.
        prefs = host.app.getSharedPreferences("tw.com.pelvotix", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private Activity home() {
        return host.front();
    }

    private void type(int id, String text) {
        ((EditText) home().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        home().findViewById(id).performClick();
        host.run(30);
    }

    /**
     * Robolectric keeps the latest toast shown, so each check reads only the newest message.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        // Resolves the string through the front activity, so the text matches its current locale.
        return home().getString(id);
    }

    private boolean shown(int id) {
        return home().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int background(int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so backgrounds
        // can be compared by drawable id.
        return shadowOf(home().findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** A password as the home page keeps it: encrypted with its key of the key store. */
    private static String encrypted(String password) throws Exception {
        // Uses the same alias as stored(), so values sealed here decrypt there, and a seeded
        // password is what the login must accept.
        return KeyStoreCryptoHelper.encrypt(password, KeyStoreCryptoHelper.generateAndroidKeyStoreKey("password"));
    }

    private String stored(String key) throws Exception {
        return KeyStoreCryptoHelper.decrypt(prefs.getString(key, ""), KeyStoreCryptoHelper.generateAndroidKeyStoreKey("password"));
    }

    private void login(String account, String password) {
        type(R.id.edit_login_account, account);
        type(R.id.edit_login_password, password);
        tap(R.id.btn_next);
    }

    @Test
    public void rootLogsInToTheFlightScreenAndComingBackResetsTheButton() {
        host.start(HomePageActivity.class);
        // The first tap on next only opens the login panel; the tap inside login submits the form.
        tap(R.id.btn_next);
        assertTrue(shown(R.id.view_login));
        // root with 00000000 is accepted with no seeded account and opens MainActivity with the
        // sign-in toast.
        login("root", "00000000");
        assertTrue(host.front() instanceof MainActivity);
        assertEquals(text(R.string.text_sign_in_success), toast());
        host.back();
        assertTrue(host.front() instanceof HomePageActivity);
        // Coming back must reset btn_next to its btn_enter background.
        assertEquals(R.drawable.btn_enter, background(R.id.btn_next));
    }

    /** The lock's warning shows, and while it lasts the right password is refused too. */
    private void assertLockedOut() {
        // The lock shows as an AlertDialog carrying warning_password7. After it is dismissed, a
        // login with the right password still shows a dialog and stays on the home page.
        assertEquals(text(R.string.warning_password7), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        ShadowDialog.getLatestDialog().dismiss();
        login("pilot01", "Abcdef1!");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.front() instanceof HomePageActivity);
    }

    @Test
    public void loginMessagesAndTheLockAfterThreeFailures() throws Exception {
        prefs.edit().putString("account", "pilot01").putString("password", encrypted("Abcdef1!")).commit();
        host.start(HomePageActivity.class);
        tap(R.id.btn_next);
        // The messages come in the order of these calls: empty account, empty password, unknown
        // account, wrong password. A second wrong password then brings the lock and sets lock to
        // true in preferences.
        login("", "x");
        assertEquals(text(R.string.warning_account), toast());
        login("pilot01", "");
        assertEquals(text(R.string.warning_password), toast());
        login("pilot02", "Abcdef1!");
        assertEquals(text(R.string.warning_account2), toast());
        login("pilot01", "Abcdef1?");
        assertEquals(text(R.string.warning_password2), toast());
        login("pilot01", "Abcdef1?");
        assertLockedOut();
        assertTrue(prefs.getBoolean("lock", false));
    }

    @Test
    public void afterTheLockEndsThreeMoreFailuresLockAgain() throws Exception {
        // Seeds a lock at errorPass 3 whose pressTime lies 301 000 ms back, just over five
        // minutes, so the lock has run out. The second wrong password after that shows the plain
        // wrong-password toast, and the third locks again.
        prefs.edit().putString("account", "pilot01").putString("password", encrypted("Abcdef1!")).putInt("errorPass", 3)
                .putBoolean("lock", true).putLong("pressTime", System.currentTimeMillis() - 301_000).commit();
        host.start(HomePageActivity.class);
        tap(R.id.btn_next);
        login("pilot01", "Abcdef1?");
        login("pilot01", "Abcdef1?");
        assertEquals(text(R.string.warning_password2), toast());
        login("pilot01", "Abcdef1?");
        assertLockedOut();
    }

    @Test
    public void afterTheTenthFailureTheNextTapOpensAWorkingSignUp() throws Exception {
        // errorPass 10 makes the first tap on next open sign-up instead of login, with the stored
        // account already filled in.
        prefs.edit().putString("account", "pilot01").putString("password", encrypted("Abcdef1!")).putInt("errorPass", 10).commit();
        host.start(HomePageActivity.class);
        tap(R.id.btn_next);
        assertTrue(shown(R.id.view_sign));
        assertEquals("pilot01", ((EditText) home().findViewById(R.id.edit_sign_account)).getText().toString());
        type(R.id.edit_sign_password, "Newpass1!");
        type(R.id.edit_sign_password2, "Newpass1!");
        tap(R.id.btn_next);
        assertEquals(text(R.string.text_register_success), toast());
        // kept encrypted, not as typed
        assertFalse(prefs.getString("password", "").contains("Newpass1!"));
        assertEquals("Newpass1!", stored("password"));
    }

    @Test
    public void signUpChecksItsFields() {
        host.start(HomePageActivity.class);
        tap(R.id.btn_next);
        tap(R.id.labelSign);
        // Rows run in order and only the last is valid: an account of abc, a four-character
        // password, a password of lowercase letters only, and a mismatched repeat each give their
        // own warning. The assertion message, account/password, names the row that failed.
        String[][] cases = {
                {"abc", "Abcdef1!", "Abcdef1!", text(R.string.warning_account3)},
                {"pilot01", "Ab1!", "Ab1!", text(R.string.warning_password3)},
                {"pilot01", "abcdefgh", "abcdefgh", text(R.string.warning_password9)},
                {"pilot01", "Abcdef1!", "Abcdef1?", text(R.string.warning_password4)},
                {"pilot01", "Abcdef1!", "Abcdef1!", text(R.string.text_register_success)},
        };
        for (String[] c : cases) {
            type(R.id.edit_sign_account, c[0]);
            type(R.id.edit_sign_password, c[1]);
            type(R.id.edit_sign_password2, c[2]);
            tap(R.id.btn_next);
            assertEquals(c[0] + "/" + c[1], c[3], toast());
        }
        // The valid row saves pilot01 and closes the sign-up panel.
        assertEquals("pilot01", prefs.getString("account", ""));
        assertFalse(shown(R.id.view_sign));
    }

    @Test
    public void forgotPasswordChangePasswordAndLogout() throws Exception {
        prefs.edit().putString("account", "pilot01").putString("password", encrypted("Abcdef1!")).commit();
        host.start(HomePageActivity.class);
        tap(R.id.btn_next);
        // With forgot-password open, an empty code gives warning_password6, 654321 gives
        // warning_password5, and 123456 opens sign-up so a new password can be set.
        tap(R.id.btn_forget);
        tap(R.id.btn_next);
        assertEquals(text(R.string.warning_password6), toast());
        type(R.id.edit_forget, "654321");
        tap(R.id.btn_next);
        assertEquals(text(R.string.warning_password5), toast());
        type(R.id.edit_forget, "123456");
        tap(R.id.btn_next);
        assertTrue(shown(R.id.view_sign));
        type(R.id.edit_sign_password, "Second2@");
        type(R.id.edit_sign_password2, "Second2@");
        tap(R.id.btn_next);
        assertEquals("Second2@", stored("password"));

        // Change-password checks the old password first and then the new one's rules. The repeat
        // field keeps Third33# from the first try, so a wrong old password and then a too-short
        // new one are both refused before Third33# is stored.
        tap(R.id.btn_more);
        tap(R.id.btn_change_password);
        type(R.id.edit_old_password, "Wrong000!");
        type(R.id.edit_new_password, "Third33#");
        type(R.id.edit_new_password2, "Third33#");
        tap(R.id.btn_next);
        assertEquals(text(R.string.warning_password5), toast());
        type(R.id.edit_old_password, "Second2@");
        type(R.id.edit_new_password, "short");
        tap(R.id.btn_next);
        assertEquals(text(R.string.warning_password3), toast());
        type(R.id.edit_new_password, "Third33#");
        tap(R.id.btn_next);
        assertEquals(text(R.string.text_change_success), toast());
        assertEquals("Third33#", stored("password"));

        tap(R.id.btn_more);
        tap(R.id.btn_logout);
        assertEquals(text(R.string.text_logged_out), toast());
        // Logout clears login in preferences; the default of true in the read makes a missing key
        // fail the check.
        assertFalse(prefs.getBoolean("login", true));
    }

    @Test
    public void rememberMeAndTheLogoutAfterFifteenMinutesUnconnected() {
        host.start(HomePageActivity.class);
        // Ticking the checkbox sets remember straight away, before any login.
        tap(R.id.checkbox_login);
        assertTrue(prefs.getBoolean("remember", false));
        tap(R.id.btn_next);
        login("root", "P@ssw0rd");
        assertTrue(host.front() instanceof MainActivity);
        host.back();
        assertTrue(prefs.getBoolean("login", false));
        // idleFor advances the main looper's clock by 15 minutes and runs whatever falls due in
        // that time. That fires the logout for a session left unconnected, since login was true
        // just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(text(R.string.text_logged_out), toast());
        assertFalse(prefs.getBoolean("login", true));

        // Restarting the page with remember set refills both login fields with the last
        // credentials.
        host.start(HomePageActivity.class);
        assertEquals("root", ((EditText) home().findViewById(R.id.edit_login_account)).getText().toString());
        assertEquals("P@ssw0rd", ((EditText) home().findViewById(R.id.edit_login_password)).getText().toString());
    }

    @Test
    public void languageChoiceIsSavedTickedAndAppliedAfterTheRestart() {
        host.start(HomePageActivity.class);
        Activity first = home();
        tap(R.id.btn_more);
        tap(R.id.btn_language);
        // Picking the second language recreates the page, so home() returns a new activity in
        // Traditional Chinese with its tick showing pic_g_ok. Picking the first language then
        // returns the page to English.
        tap(R.id.btn_language_2);
        assertNotSame(first, home());
        assertEquals(Locale.TRADITIONAL_CHINESE, home().getResources().getConfiguration().getLocales().get(0));
        ImageView tick = home().findViewById(R.id.img_language_2);
        assertEquals(R.drawable.pic_g_ok, shadowOf(tick.getDrawable()).getCreatedFromResId());

        tap(R.id.btn_more);
        tap(R.id.btn_language);
        tap(R.id.btn_language_1);
        tick = home().findViewById(R.id.img_language_1);
        assertEquals(R.drawable.pic_g_ok, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertEquals("en", home().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void backShowsOnTheLanguageAndMorePanelsAndStepsBackHome() {
        host.start(HomePageActivity.class);
        tap(R.id.btn_more);
        tap(R.id.btn_language);
        // Back shows on the language panel and steps to the more panel, and a second back returns
        // to the head view.
        assertTrue(home().findViewById(R.id.btn_back).isShown());
        tap(R.id.btn_back);
        assertTrue(shown(R.id.view_more));
        assertTrue(home().findViewById(R.id.btn_back).isShown());
        tap(R.id.btn_back);
        assertTrue(home().findViewById(R.id.view_head).isShown());
        assertFalse(home().findViewById(R.id.view_more).isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        host.start(HomePageActivity.class);
        // The first back only shows the exit toast and keeps the page open. A second back, made at
        // once and so within two seconds, finishes the page.
        host.back();
        assertEquals(text(R.string.text_exit_app), toast());
        assertFalse(home().isFinishing());
        Activity page = home();
        host.back();
        assertTrue(page.isFinishing());
    }
}
