/*
 * Manages the app's display language. It stores the chosen code in default SharedPreferences, maps
 * that code to a Locale through a fixed table, and applies it to resources. resolveLocale turns
 * the saved code into a Locale, falling back to the device default or a fallback language.
 * applyLocale then updates resources in place, while on API 24+ wrapContext builds a localized
 * context instead. loadLanguage loads an asset config into LanConfig and seeds the saved code from
 * its "Meta_Language" value, but only if none has been saved yet. Static helpers detect RTL layout
 * and wrap text with bidi marks.
 */
package com.meta.core.utils.language;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";
    private static final String PREF_KEY_LANGUAGE = "cur_meta_language";
    /**
     * When empty, getSupportedLanguage falls back to "zh_TW".
     */
    private String fallbackLanguage = "";

    /**
     * Created from the first context passed in and reused after that.
     */
    private SharedPreferences preferences;
    private static LanguageUtil instance;
    /**
     * Set on the first isRtl call; no method here clears it, so later locale changes do not
     * refresh it.
     */
    private static Boolean isRtlCache; // isRtl 缓存
    private LanguageUtil() { }

    /**
     * There are 23 supported codes. Language.SYSTEM is deliberately not a key, so
     * isSupportedLanguage("sys") returns false.
     */
    private static HashMap<String, Locale> LOCALES = new HashMap<String, Locale>(23) {{
        put(Language.EN   , Locale.ENGLISH);
        put(Language.KO   , new Locale(Language.KO));
        put(Language.TH   , new Locale(Language.TH));
        put(Language.VI   , new Locale(Language.VI));
        put(Language.AR   , new Locale(Language.AR));
        put(Language.RU   , new Locale(Language.RU));
        put(Language.IT   , new Locale(Language.IT));
        put(Language.PT   , new Locale(Language.PT));
        put(Language.IN   , new Locale(Language.IN));
        put(Language.DA   , new Locale(Language.DA));
        put(Language.ES   , new Locale(Language.ES));
        put(Language.FR   , new Locale(Language.FR));
        put(Language.NL   , new Locale(Language.NL));
        put(Language.UK   , new Locale(Language.UK));
        put(Language.TR   , new Locale(Language.TR));
        put(Language.SE   , new Locale(Language.SE));
        put(Language.PL   , new Locale(Language.PL));
        put(Language.MS   , new Locale(Language.MS));
        put(Language.RO   , new Locale(Language.RO));
        put(Language.JA   , Locale.JAPAN);
        put(Language.DE   , Locale.GERMAN);
        put(Language.ZH_CN, Locale.SIMPLIFIED_CHINESE);
        put(Language.ZH_TW, Locale.TRADITIONAL_CHINESE);
    }};

    /**
     * Mutates the resources' current Configuration object and pushes it back. fontScale is forced
     * to 1.0 so system font size does not affect layouts.
     */
    private void applyLocale(Context appContext, Locale locale) {
        Resources resources = appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.fontScale = 1.0F; // 防止字號大小受 System Font Size 影響
        resources.updateConfiguration(configuration, dm);

    }

    private Locale resolveLocale(Context context) {
        // For example, a saved "xx" with no fallback set maps to "zh_TW" and
        // Locale.TRADITIONAL_CHINESE. If the fallback is set to a code missing from LOCALES, the
        // lookup returns null.
        String lang = getSavedLanguage(context);
        Locale locale;
        if (TextUtils.isEmpty(lang) || lang.equals(Language.SYSTEM)) {
            locale = Locale.getDefault();
        } else {
            lang = getSupportedLanguage(lang);
            locale = LOCALES.get(lang);
        }
        return locale;
    }

    public static LanguageUtil getInstance() {
        if (instance == null) {
            synchronized (LanguageUtil.class) {
                if (instance == null) {
                    instance = new LanguageUtil();
                }
            }
        }

        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    /**
     * 檢查當前語言是否為 RTL（Right-to-Left）
     */
    public static boolean isRtl(Context context) {
        // Reads the layout direction from the first context's configuration; below API 17 the
        // result is always false.
        if (isRtlCache == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isRtlCache = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            } else {
                isRtlCache = false;
            }
        }
        return isRtlCache;
    }

    private boolean saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(PREF_KEY_LANGUAGE, language);
        // commit writes synchronously and returns whether the write succeeded; callers such as
        // saveLanguageAndApply depend on that result.
        return editor.commit();
    }

    /**
     * 為文字增加 Unicode 符號 (U+200F / U+200E)
     * 這些控制字符會在特定位後添加一個無形字符，提示字符顯示方向。
     * 有更多 RTL 需求的地方可以自行呼叫此 function
     */
    public static CharSequence wrapWithBidi(Context context, CharSequence msg) {
        // When the layout is RTL, text with any strong right-to-left character is treated as RTL,
        // otherwise as LTR. In an LTR layout all text is treated as LTR.
        BidiFormatter bidi = BidiFormatter.getInstance();
        return bidi.unicodeWrap(msg, isRtl(context) ? TextDirectionHeuristicsCompat.ANYRTL_LTR : TextDirectionHeuristicsCompat.LTR);
    }

    /**
     * 為文字增加 Unicode 符號 (U+200F / U+200E)，若文字為字串，回傳字串。然而，原本字串的 <b> 等等標籤不會被保留
     * 有更多 RTL 需求的地方可以自行呼叫此 function
     */
    public static String wrapStringWithBidi(Context context, String str) {
        BidiFormatter bidi = BidiFormatter.getInstance();
        return bidi.unicodeWrap(str, isRtl(context) ? TextDirectionHeuristicsCompat.ANYRTL_LTR : TextDirectionHeuristicsCompat.LTR);
    }

    /**
     * On API 24+ the process-wide default LocaleList is set from the language only, so zh_TW gives
     * "zh". The later setLocale call then resets the configuration's own list to the single full
     * locale. The new context is returned, and the original resources are updated as well.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocalizedContext(Context context) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(context);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocales(new LocaleList(locale));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.forLanguageTags(locale.getLanguage());
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = locale;
        }
        configuration.locale = locale;
        configuration.setLocale(locale);
        configuration.fontScale = 1.0F; // 防止字號大小受 System Font Size 影響
        Context newContext = context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics()); // 更新當前 Resource
        return newContext;
    }

    public Context wrapContext(Context context) {
        Context ctx = context;
        // Below API 24 the context is returned unchanged; on those versions the locale is applied
        // through applyLocale instead.
        if (Build.VERSION.SDK_INT >= 24) {
            ctx = createLocalizedContext(context);
        }
        return ctx;
    }


    public Locale getLocale(Context context) {
        // Unlike resolveLocale, this does not special-case "sys": that code is unsupported, so it
        // maps to the fallback locale, which is zh_TW when no fallback is set.
        String lang = getSavedLanguage(context);
        Locale locale;
        if (TextUtils.isEmpty(lang)) {
            locale = Locale.getDefault();

        } else {
            locale = LOCALES.get(getSupportedLanguage(lang)); //處理不支援的語系，回到預設語系
        }
        return locale;
    }

    /** param:locale
     * "en" -> "en"
     * "zh", "TW" -> "zh_TW"
     * "zh", "CN" -> "zh_CN"   */
    public String toLanguageTag(Locale locale) {
        // Locale.JAPAN gives "ja_JP", which is not a LOCALES key, so passing it to
        // getSupportedLanguage would return the fallback.
        return locale.getLanguage() + (TextUtils.isEmpty(locale.getCountry()) ? "" : "_") + locale.getCountry();
    }

    public String getSavedLanguage(Context context) {
        // Returns an empty string when nothing has been saved; callers treat that as "use the
        // device default".
        return getPreferences(context).getString(PREF_KEY_LANGUAGE, "");
    }

    /**
     * 回傳 Meta SDK 支援的語系，未知或不支援的語系會回傳預設語系（未設定時為 zh_TW）
     */
    public String getSupportedLanguage(String language) {

        // The fallback value is returned as is, without checking that it is itself supported.
        if (isSupportedLanguage(language)) {
            return language;
        }
        return TextUtils.isEmpty(fallbackLanguage)? "zh_TW" : fallbackLanguage;
    }

    public boolean isSupportedLanguage(String language) {
        return LOCALES.containsKey(language);
    }

    /**
     * 讀取語系設定檔
     */
    public void setLanguage(Context childContext, String lang) {
        // The lang argument is passed to loadLanguage as the asset file name.
        loadLanguage(childContext, lang);
    }

    /**
     * 重啟App
     */
    public void restartApp(Activity activity) {
        // Does nothing when the package has no launch activity. Otherwise it starts the launcher
        // activity in a fresh task, finishes this one, and ends the process.
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null && intent.getComponent() != null) {
            intent = Intent.makeRestartActivityTask(intent.getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public void setFallbackLanguage(String fallbackLanguage) {
        // Passing an empty string restores the "zh_TW" default.
        this.fallbackLanguage = fallbackLanguage;
    }

    /**
     * 如果未設定預設語系，並且提供的語系非空且不是「sys」，則設定預設語系。
     */
    public void setDefaultLanguageIfUnset(Context context, String lan) {
        // Never overwrites an existing choice. "sys" is not stored, so an empty saved value keeps
        // meaning "device default".
        if (TextUtils.isEmpty(getSavedLanguage(context))
                && !TextUtils.isEmpty(lan) && !lan.equals(Language.SYSTEM)) {
            saveLanguage(context, lan);
        }
    }

    public void loadLanguage(Context context, String configFile) {
        // The config file has to be loaded first so that "Meta_Language" can be read from
        // LanConfig. The saved code is seeded only when empty, with the same rules as
        // setDefaultLanguageIfUnset.
        LanConfig.getInstance().loadFromAssets(context, configFile);
        if (TextUtils.isEmpty(getSavedLanguage(context))) {
            String lan = LanConfig.getInstance().getValue("Meta_Language");
            if (!TextUtils.isEmpty(lan) && !lan.equals(Language.SYSTEM))
                saveLanguage(context, lan);
        }
    }

    /**
     * 強制套用目前的語言
     */
    public void applyCurrentLocale(Context context) {
        // Applies the locale to this context's resources in place, through the pre-API-24 style
        // path.
        Locale locale = resolveLocale(context);
        applyLocale(context, locale);
    }

    /**
     * 儲存語系；只有在 Android 7.0 以下版本，會強制套用目前的語言。
     */
    public boolean saveLanguageAndApply(String language, Activity activity) {
        // On API 24 and above this only saves the code; resolveLocale reads it again the next time
        // wrapContext or applyCurrentLocale runs. A failed commit returns false and applies
        // nothing.
        boolean ret = saveLanguage(activity, language);

        if (ret && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Locale locale = resolveLocale(activity);
            applyLocale(activity, locale); // 強制套用目前的語言

        }
        return ret;
    }
}
