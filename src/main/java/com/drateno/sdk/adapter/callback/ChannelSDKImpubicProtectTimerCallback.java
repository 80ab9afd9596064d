/*
 * Delivers play-time limit notices to a listener through onTimeLimitNotify, packed in an AnitRet.
 * rule holds either a RULE_TIMEOVER_* code, for a limit already reached, or a RULE_TIPS_* warning
 * code; modal says whether the notice blocks play, and type picks the kind of notice, with url
 * carried alongside.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKImpubicProtectTimerCallback {
    /**
     * 超出游戏当前可用时长
     * */
    int RULE_TIMEOVER_UPPER_LIMIT = 2101;
    /**
     * 游客模式在线时长已用完
     * */
    int RULE_TIMEOVER_GUEST_END = 2444;
    /**
     * 当天无游戏时间
     * */
    int RULE_TIMEOVER_NOGAMES_HOURS = 3101;

    /**
     * 健康游戏忠告
     * */
    int RULE_TIPS_UPPER_LIMIT = 201;
    /**
     * 非游戏时段提示
     * */
    int RULE_TIPS_NOGAMES_HOURS = 202;
    /**
     * 游客上限
     * */
    int RULE_TIPS_GUEST_LIMIT = 203;

    /**
     * 0表示不阻塞其他行为,1表示阻塞游戏
     * */
    int MODAL_ALLOW_CLOSE = 0;
    int MODAL_NOT_ALLOW_CLOSE = 1;

    /**
     * 游戏时间限制
     * */
    int TYPE_LIMIT_PLAYTIME = 1;
    int TYPE_GAME_END = 2;
    int TYPE_WEBVIEW = 3;

    /**
     * Every field starts at 0 or an empty string, so a new AnitRet is non-blocking
     * (MODAL_ALLOW_CLOSE), has rule 0, which is no RULE_* code, and has type 0, which is none of
     * the TYPE_* values.
     */
    class AnitRet{
        public int type = 0;
        public String title = "";
        public String content = "";
        public int modal = 0;
        public int rule = 0;
        public String url = "";
    }

    void onTimeLimitNotify(AnitRet ret);
}
