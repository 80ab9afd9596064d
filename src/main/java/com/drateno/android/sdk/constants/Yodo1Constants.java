/*
 * String constants: configuration key names grouped by purpose, and channel code strings.
 */
package com.drateno.android.sdk.constants;

/**
 * The CONFIG_KEY values are the names under which settings are looked up, not the settings
 * themselves.
 */
public class Yodo1Constants {

    /**
     * 发行渠道号配置的key
     */
    public static final String CONFIG_KEY_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";
    /**
     * 打包渠道号配置的key
     */
    public static final String CONFIG_KEY_CHANNEL_CODE = "CHANNEL_CODE";
    /**
     * SDK网络模式配置的key
     */
    public static final String CONFIG_KEY_MODLE_NETWORKING = "drateno_sdk_mode";

    /**
     * 是否显示Yodo1 logo 配置的key
     */
    public static final String CONFIG_KEY_SHOW_DRATENO_LOGO = "isshow_drateno_logo";

    // 公共的人为配置信息

    /**
     * 设置游戏的主类名的配置
     */
    public static final String CONFIG_KEY_PUBLISH_MAIN_CLASS_NAME = "mainClassName";

    /**
     * 设置横屏竖屏的参数
     */
    public static final String CONFIG_KEY_COMMON_ORIENT = "thisProjectOrient";

    // 第三方登陆用哪个渠道微信/QQ/新浪微博

    public static final String CONFIG_KEY_THIRDPARTY_USED_QQ = "thirdlogin_import_qq";
    /**
     * Together with the QQ key above, each of these names one setting per third-party login
     * channel.
     */
    public static final String CONFIG_KEY_THIRDPARTY_USED_SINA = "thirdlogin_import_sina";
    public static final String CONFIG_KEY_THIRDPARTY_USED_WECHAT = "thirdlogin_import_wechat";

    /** 渠道编码 */
    public static final String CHANNEL_CODE_WECHAT = "WECHAT";
    /**
     * WECHAT, SINA and QQ match the channelCode strings of the corresponding LoginType constants,
     * so the two can be compared directly.
     */
    public static final String CHANNEL_CODE_SINA = "SINA";
    public static final String CHANNEL_CODE_ALIPAY = "ALIPAY";
    public static final String CHANNEL_CODE_QQ = "QQ";
    public static final String CHANNEL_CODE_GOOGLE = "GooglePlay";
}
