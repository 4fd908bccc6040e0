package tw.com.pelvotix.apsmground.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the user's choice is kept in the preferences, and each Context gets its Locale.
 * Choices are the entries of language_dialog_item_list: 0 English, 1 Traditional Chinese, 2 Simplified Chinese,
 * then German, French, Japanese, Korean, Thai and Italian. The callers save 3 for the first entry, which reads as 0,
 * and one more than the position for the entries after the third.
 * With no choice saved, the language is the system's.
 */
public class LocalManageUtil {
    private static final String PREFS = "language_setting";
    private static final String KEY_SELECT = "select_language";
    private static final String KEY_SYSTEM = "system_language";
    private static final Locale[] LOCALES = {Locale.ENGLISH, Locale.TRADITIONAL_CHINESE, Locale.SIMPLIFIED_CHINESE,
            Locale.GERMAN, Locale.FRENCH, Locale.JAPANESE, Locale.KOREAN, new Locale("th"), Locale.ITALIAN};

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveSelectLanguage(Context context, int select) {
        prefs(context).edit().putInt(KEY_SELECT, select).commit();
        setApplicationLanguage(context);
    }

    public static int getSelectLanguage(Context context) {
        int select = prefs(context).getInt(KEY_SELECT, -1);
        if (select == 3) {
            return 0;
        }
        if (select > 3 && select <= LOCALES.length) {
            return select - 1;
        }
        if (select >= 0 && select < 3) {
            return select;
        }
        Locale system = Locale.forLanguageTag(prefs(context).getString(KEY_SYSTEM, Locale.getDefault().toLanguageTag()));
        if (system.getLanguage().equals("zh")) {
            return system.getCountry().equals("CN") || system.getScript().equals("Hans") ? 2 : 1;
        }
        return 0;
    }

    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        prefs(context).edit().putString(KEY_SYSTEM, locale.toLanguageTag()).commit();
    }

    private static Locale getSetLanguageLocale(Context context) {
        return LOCALES[getSelectLanguage(context)];
    }

    public static Context setLocal(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        configuration.setLocale(locale);
        Locale.setDefault(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
