/*
 * String constants naming analytics events for four ad formats: interstitial, video, banner and
 * native. Each event name's string value equals its field name. Each format has plain Init and
 * Show names and a set of Channel-suffixed names, and the formats differ in which of these they
 * define. A parameter key and the result values for show and reload outcomes follow at the end.
 */
package com.drateno.plugin.dmp.drateno.constants;

public class AnalyticsConst {
    /**
     * Because each event value repeats its field name, a renamed field keeps its old string value
     * unless the literal is edited as well.
     */
    public static final String InterstitialAdInit = "InterstitialAdInit";
    public static final String InterstitialAdShow = "InterstitialAdShow";
    public static final String InterstitialAdReload = "InterstitialAdReload";

    public static final String InterstitialAdInitChannel = "InterstitialAdInitChannel";
    public static final String InterstitialAdShowChannel = "InterstitialAdShowChannel";
    public static final String InterstitialAdReloadChannel = "InterstitialAdReloadChannel";
    public static final String InterstitialAdShowResultChannel = "InterstitialAdShowResultChannel";
    public static final String InterstitialAdReloadResultChannel = "InterstitialAdReloadResultChannel";
    /**************************Interstitial广告_前台暴露指标 end**************************/


    /**************************VideoAd广告_前台暴露指标 start**************************/
    public static final String VideoAdInit = "VideoAdInit";
    public static final String VideoAdShow = "VideoAdShow";
    public static final String VideoAdReload = "VideoAdReload";

    public static final String VideoAdInitChannel = "VideoAdInitChannel";
    public static final String VideoAdShowChannel = "VideoAdShowChannel";
    public static final String VideoAdReloadChannel = "VideoAdReloadChannel";
    public static final String VideoAdShowResultChannel = "VideoAdShowResultChannel";
    public static final String VideoAdReloadResultChannel = "VideoAdReloadResultChannel";
    /**************************VideoAd广告_前台暴露指标 end**************************/

    /**************************Banner广告_前台暴露指标 start**************************/
    public static final String BannerAdInit = "BannerAdInit";
    public static final String BannerAdShow = "BannerAdShow";

    /**
     * Banner has Reload and ReloadResult channel names and a click channel, but no BannerAdReload
     * base name and no show-result channel.
     */
    public static final String BannerAdInitChannel = "BannerAdInitChannel";
    public static final String BannerAdShowChannel = "BannerAdShowChannel";
    public static final String BannerAdReloadChannel = "BannerAdReloadChannel";
    public static final String BannerAdClickChannel = "BannerAdClickChannel";
    public static final String BannerAdReloadResultChannel = "BannerAdReloadResultChannel";
    /**************************Banner广告_前台暴露指标 end**************************/

    /**************************NativeAd广告_前台暴露指标 start**************************/
    public static final String NativeAdInit = "NativeAdInit";
    public static final String NativeAdShow = "NativeAdShow";

    /**
     * Native has click, show-result and reload-result channel names, but no NativeAdReloadChannel.
     */
    public static final String NativeAdInitChannel = "NativeAdInitChannel";
    public static final String NativeAdShowChannel = "NativeAdShowChannel";
    public static final String NativeAdClickChannel = "NativeAdClickChannel";
    public static final String NativeAdShowResultChannel = "NativeAdShowResultChannel";
    public static final String NativeAdReloadResultChannel = "NativeAdReloadResultChannel";
    /**************************Native广告_前台暴露指标 end**************************/




    public static final String AdvertCode = "AdvertCode";

    public static final String Result = "Result";
    /**
     * Show and reload outcomes share literals: ShowResulet_failed and ReloadResulet_failed are
     * both "fail", and ShowResulet_success and ReloadResulet_finish are both "success", so a
     * stored value alone cannot tell the two result kinds apart.
     */
    public static final String ShowResulet_failed = "fail"; // 失败
    public static final String ShowResulet_success = "success"; // 成功

    /**
     * finish, click and close exist only in the show result set and have no reload counterpart.
     */
    public static final String ShowResulet_finish = "finish"; // 完成播放
    public static final String ShowResulet_click = "click"; // 点击广告
    public static final String ShowResulet_close = "close"; // 关闭广告

    public static final String ReloadResulet_finish = "success"; // 成功
    public static final String ReloadResulet_failed = "fail"; // 失败
}
