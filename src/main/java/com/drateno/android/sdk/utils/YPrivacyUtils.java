/*
 * Builds the terms-of-service and privacy-policy addresses shown to the user. Each method makes a
 * query string from the SDK version, app version code, game app key and channel code. It prefers a
 * link saved in shared preferences under a helper key and falls back to a built-in English page.
 * It then replaces either with a fixed localized page when the current locale is Chinese in China
 * or Japanese.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Locale;

public class YPrivacyUtils {

    public static String getTermsLicense(Context mContext) {
        // The query string is appended only to the built-in pages, never to the saved link.
        String parms = "?sdkVersion=" + Yodo1SdkUtils.getSdkVersion(mContext) + "&appVersion=" + SysUtils.getVersionCode(mContext) + "&gameKey=" + Yodo1Builder.getInstance().getGameAppkey() + "&channelCode=" + Yodo1SdkUtils.getChannelCode(mContext);

        String license_terms = Yodo1SharedPreferences.getString(mContext, Yodo1UIHelper.TERMSAGREEMENT_LINK);
        // An absent or empty saved link falls back to the English built-in page.
        if (TextUtils.isEmpty(license_terms)) {
            license_terms = "https://policy.example/terms_of_Service_en.html" + parms;
        }

        // This check runs last, so for zh_CN or any Japanese locale the saved link is ignored;
        // zh_TW, whose country is TW, keeps the saved or English link.
        if (Locale.CHINESE.getLanguage().equals(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage()) && Yodo1LocaleUtils.getCurrentLocale(mContext).getCountry().equals("CN")) {
            license_terms = "https://policy.example/terms_of_Service_zh.html" + parms;
        } else if (Locale.JAPANESE.getLanguage().equals(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage())) {
            license_terms = "https://policy.example/terms_of_Service_jpn.html" + parms;
        }

        return license_terms;
    }

    public static String getPrivacyLicense(Context mContext) {
        String parms = "?sdkVersion=" + Yodo1SdkUtils.getSdkVersion(mContext) + "&appVersion=" + SysUtils.getVersionCode(mContext) + "&gameKey=" + Yodo1Builder.getInstance().getGameAppkey() + "&channelCode=" + Yodo1SdkUtils.getChannelCode(mContext);

        String license_privacy = Yodo1SharedPreferences.getString(mContext, Yodo1UIHelper.PLOICYAGREEMENT_LINK);
        if (TextUtils.isEmpty(license_privacy)) {
            license_privacy = "https://policy.example/privacy_policy_en.html" + parms;
        }

        // The precedence matches getTermsLicense: the locale override beats the saved link, which
        // beats the English default.
        if (Locale.CHINESE.getLanguage().equals(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage()) && Yodo1LocaleUtils.getCurrentLocale(mContext).getCountry().equals("CN")) {
            license_privacy = "https://policy.example/privacy_policy_zh.html" + parms;
        } else if (Locale.JAPANESE.getLanguage().equals(Yodo1LocaleUtils.getCurrentLocale(mContext).getLanguage())) {
            license_privacy = "https://policy.example/privacy_policy_jpn.html" + parms;
        }

        return license_privacy;
    }
}
