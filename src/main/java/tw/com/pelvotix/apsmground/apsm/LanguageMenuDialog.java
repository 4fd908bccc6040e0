/*
 * Shows a list of languages in an alert dialog and, when one is tapped, records the choice through
 * LocalManageUtil, switches the process default locale and the resources configuration, restarts
 * the hosting activity so its views reload in the new language, and stores the locale's language
 * and country in the "tw.com.pelvotix" preferences. The rows come from a string array resource and
 * a row's position alone decides the locale, so the array's order has to match the position
 * constants.
 */
package tw.com.pelvotix.apsmground.apsm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import tw.com.pelvotix.apsmground.R;
import tw.com.pelvotix.apsmground.locale.LocalManageUtil;

public class LanguageMenuDialog extends DialogFragment implements AdapterView.OnItemClickListener{
    private static final String TAG = "HGPSLanguageMenuDialog";
    private static final boolean D = true;

    /**
     * Positions in language_dialog_item_list, compared in onItemClick; adding a language means a
     * row at the matching index plus a case below.
     */
    private static final int English = 0;
    private static final int Chinese_zhTW = 1;
    private static final int Chinese_zhCN = 2;
    private static final int German = 3;
    private static final int French = 4;
    private static final int Japanese = 5;
    private static final int Korean = 6;
    private static final int th_rTH = 7;
    private static final int Italian = 8;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        ListView lv = new ListView(getActivity());
        lv.setOnItemClickListener(this);

        /* Initial menu item list. */
        String menuItems[] = getActivity().getResources().getStringArray(R.array.language_dialog_item_list);
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // SimpleAdapter binds by key, so each row is a one-entry map whose "item" value is shown
        // in the pager_menu_item text view.
        for (String s : menuItems)
        {
            HashMap<String, String> hm = new HashMap<String, String>();
            hm.put("item", s);
            list.add(hm);
        }

        String[] from = { "item" };
        int[] to = { R.id.pager_menu_item_name };
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.pager_menu_item, from, to);
        lv.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        builder.setTitle(getResources().getString(R.string.btn_language));
        builder.setView(lv);
        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int pos, long id) {
        // the screens take their language from LocalManageUtil when they start again; 3 is the home page's English
        LocalManageUtil.saveSelectLanguage(getActivity(), pos == 0 ? 3 : pos < 3 ? pos : pos + 1);
        switch (pos) {
            case English:
                changeLocale(Locale.ENGLISH);
                break;
            case Chinese_zhTW:
                changeLocale(Locale.TAIWAN);
                break;
            case Chinese_zhCN:
                changeLocale(Locale.CHINA);
                break;
            case German:
                changeLocale(Locale.GERMAN);
                break;
            case French:
                changeLocale(Locale.FRENCH);
                break;
            case Japanese:
                changeLocale(Locale.JAPANESE);
                break;
            case Korean:
                changeLocale(Locale.KOREAN);
                break;
            case th_rTH:
                changeLocale(new Locale("th"));
                break;
            case Italian:
                changeLocale(Locale.ITALIAN);
                break;
            // A position past Italian still switches to English, although the value saved above
            // follows the pos + 1 rule.
            default:
                changeLocale(Locale.ENGLISH);
        }
    }

    private void changeLocale(Locale locale) {
        // 设置应用语言类
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Locale.setDefault changes what Locale.getDefault returns across the process, while
        // updateConfiguration changes the configuration that resource lookups use.
        getResources().updateConfiguration(config,
                getResources().getDisplayMetrics()); // 更新配置

        // 重新启动当前的activity acitivyt使新语言生效
        getActivity().finish();
        startActivity(getActivity().getIntent());

        // 保存改变语言后的状态
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(
                "tw.com.pelvotix", Context.MODE_PRIVATE);
        // Two separate edits, each committed synchronously; only TAIWAN and CHINA carry a country
        // code, which is what tells the two Chinese choices apart in the stored pair.
        sharedPreferences.edit().putString("locale_language", locale.getLanguage()).commit();
        sharedPreferences.edit().putString("locale_country", locale.getCountry()).commit();
    }

    public static LanguageMenuDialog newInstance()
    {
        return new LanguageMenuDialog();
    }
}
