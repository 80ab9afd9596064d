/*
 * Applies a language the user chose, stored in shared preferences under LOCALE_LANGUAGE as a short
 * code such as "zh-hant" or "ja". getLanguageLocale maps the code to a Locale and falls back to
 * the current locale for unknown codes. On API 24 and above, attachBaseContext wraps a context in
 * a configuration that carries that locale. multiLanguage and updateLocale instead change the
 * given resources in place, along with the process default locale, and needUpdateLocale lets them
 * act only when the mapped locale differs from the current one.
 */
package com.drateno.android.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Locale;

public class Yodo1LocaleUtils {
    public static final String LOCALE_LANGUAGE = "Yodo1LocalLanguage";

    public static Context attachBaseContext(Context context) {
        // Below API 24 the context is returned unchanged, and the stored language reaches
        // resources only through multiLanguage or updateLocale.
        if (Build.VERSION.SDK_INT >= 24) {
            return updateResources(context);
        }
        return context;
    }

    private static Context updateResources(Context context) {
        // An empty stored value means no override, so the original context is returned.
        String userLocal = Yodo1SharedPreferences.getString(context, LOCALE_LANGUAGE);
        if (!TextUtils.isEmpty(userLocal)) {
            Locale locale = getLanguageLocale(context, userLocal);
            if (locale != null) {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(locale);
                configuration.setLocales(new LocaleList(locale));
                // The locale is carried only by the returned context, so callers must use it in
                // place of the one they passed in.
                return context.createConfigurationContext(configuration);
            }
        }
        return context;
    }

    /**
     * 在Application中对language进行设置
     */
    public static void multiLanguage(Application application) {
        // Reads the same key as updateResources but applies it to the application's own resources.
        String userLocal = Yodo1SharedPreferences.getString(application, LOCALE_LANGUAGE);
        YLog.d("Yodo1LocaleUtils, onCreate ... : " + userLocal);
        if (!TextUtils.isEmpty(userLocal)) {
            YLog.d("Yodo1LocaleUtils, onCreate ...userLocal : " + userLocal);
            Yodo1LocaleUtils.updateLocale(application, userLocal);
        }
    }

    /**
     * 获取当前设备默认语言设置
     */
    public static Locale getCurrentLocale(Context pContext) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary locale.
            locale = pContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = pContext.getResources().getConfiguration().locale;
        }
        YLog.d("Yodo1LocaleUtils, 获取当前设备默认语言 : " + locale.getLanguage());
        return locale;
    }

    /**
     * 更新本地语言<br>
     */
    public static void updateLocale(Context pContext, String pLanguage) {
        Locale localeLanguage = getLanguageLocale(pContext, pLanguage);
        // Compares the whole locale, so "zh" after "zh-hant" switches zh_TW back to zh_CN.
        if (Yodo1LocaleUtils.needUpdateLocale(pContext, pLanguage)) {
            // Changing the JVM default also affects locale-sensitive formatting across the
            // process, not just resource lookup.
            Locale.setDefault(localeLanguage);
            Resources resources = pContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(localeLanguage);
            } else {
                config.locale = localeLanguage;
            }
            resources.updateConfiguration(config, dm);
            YLog.d("Yodo1LocaleUtils, 已经升级到目标语言 ... : " + localeLanguage.getLanguage());
        }
    }

    /**
     * 是否需要更新应用语言
     */
    public static boolean needUpdateLocale(Context pContext, String pLanguage) {
        // Example: on an es_ES device, code "es" maps to Locale("es"), which does not equal es_ES,
        // so the update runs; an unknown code maps to the current locale and gives false.
        return !TextUtils.isEmpty(pLanguage) && !getCurrentLocale(pContext).equals(getLanguageLocale(pContext, pLanguage));
    }

    /**
     * 获取本地语言
     */
    public static Locale getLanguageLocale(Context context, String pLanguage) {
        // pLanguage must not be null, because a switch on a null string throws
        // NullPointerException.
        Locale locale;
        switch (pLanguage) {
            case "zh":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-hant":// 繁体字
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            case "ja":
                locale = Locale.JAPANESE;
                break;
            case "ko":
                locale = Locale.KOREAN;
                break;
            case "fr":
                // fr and de map to the country locales fr_FR and de_DE, while en, ja, ko and it
                // carry no country.
                locale = Locale.FRANCE;
                break;
            case "de":
                locale = Locale.GERMANY;
                break;
            case "it":
                locale = Locale.ITALIAN;
                break;
            case "es":
                // es, pt, ru, in, ar and tr build a language-only locale straight from the code.
                locale = new Locale(pLanguage);
                break;
            case "pt":
                locale = new Locale(pLanguage);
                break;
            case "ru":
                locale = new Locale(pLanguage);
                break;
            case "in":
                locale = new Locale(pLanguage);
                break;
            case "ar":
                locale = new Locale(pLanguage);
                break;
            case "tr":
                locale = new Locale(pLanguage);
                break;
            default:
                // Unknown codes return the device's current locale, so needUpdateLocale sees no
                // change for them.
                locale = Yodo1LocaleUtils.getCurrentLocale(context);
                break;
        }

        return locale;
    }
}
