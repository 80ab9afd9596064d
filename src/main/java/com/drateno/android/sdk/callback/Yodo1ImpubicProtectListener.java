package com.drateno.android.sdk.callback;

/**
 * Playtime protection events for minor accounts; the time units are not fixed here.
 */
public interface Yodo1ImpubicProtectListener {
    /**
     * 累计时间结束
     *
     * @param code
     * @param message
     * @param accumulatedTime
     */
    void onPlaytimeOver(int code, String message, long accumulatedTime);

    /**
     * 进入未成年账号
     *
     * @param consumedTime
     * @param remainTime
     */
    void onConsumePlaytime(long consumedTime, long remainTime);

    /**
     * 剩余时间提示
     *
     * @param title
     * @param remainTip
     */
    void onRemainTimeTips(String title, String remainTip);
}
