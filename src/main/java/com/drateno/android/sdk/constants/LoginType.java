/*
 * Login types, each holding a numeric value, a Chinese display name and a channel code string.
 */
package com.drateno.android.sdk.constants;

/**
 * 渠道登陆类型
 */
public enum LoginType {
    Channel(0, "支付渠道账号登陆", "Channel"), Device(1, "设备登陆", "Device"),
    /**
     * The channel codes of Wechat, Sina and QQ equal the matching CHANNEL_CODE strings in
     * Yodo1Constants.
     */
    Google(2, "谷歌账号登陆", "Google"), Drateno(3, "游道易账号登录", "Drateno"), Wechat(4, "微信登录", "WECHAT"), Sina(5, "新浪微博登录", "SINA"), QQ(6, "QQ登录", "QQ");
    private int value;
    private String name;
    private String channelCode;

    LoginType(int value, String name, String channelCode) {
        this.value = value;
        this.name = name;
        this.channelCode = channelCode;
    }

    /**
     * Scans the constants in order for a matching value and falls back to Channel when none
     * matches, so getEntry(3) gives Drateno and getEntry(9) gives Channel. The early return
     * handles the no-match case, and a match breaks out to the final return.
     */
    public static LoginType getEntry(int value) {
        LoginType result = Channel;
        LoginType[] types = values();
        int count = types.length;
        for (int index = 0; ; index++) {
            if (index >= count)
                return result;
            LoginType type = types[index];
            if (value != type.value())
                continue;
            result = type;
            break;
        }
        return result;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the Chinese display name, not the constant name; name() still gives the latter.
     */
    @Override
    public String toString() {
        return name;
    }

    public int value() {
        return value;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
