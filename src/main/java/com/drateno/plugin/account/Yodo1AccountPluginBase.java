package com.drateno.plugin.account;

import android.app.Activity;
import android.content.Context;

/**
 * Base for one account channel. Subclasses are created by reflection in AccountPluginFactory, so
 * they need a public no-argument constructor.
 */
public abstract class Yodo1AccountPluginBase implements AccountLifecycle {

    /************************************************  SDK  ************************************************/

    /**
     * 获取SDK调用渠道标识，业务方调用SDK时的渠道变量定义
     * @return String
     */
    public abstract String getChannelCode();


    /************************************************  API  ************************************************/

    /**
     * 登录
     * @param activity
     * @param silent 静默登录
     * @param extra 额外参数(订单等)
     * @param callback
     */
    public abstract void login(Activity activity, boolean silent, String extra, AccountPluginCallback callback);

    /**
     * 是否登录
     * @param context
     * @return boolean
     */
    public abstract boolean isLoggin(Context context);

    /**
     * 登出
     * @param activity
     * @param callback
     */
    public abstract void logout(Activity activity, AccountPluginCallback callback);

    /**
     * 上传数据到云
     * @param context
     * @param key
     * @param value
     */
    public abstract void saveToCloud(Context context, String key, String value);

    /**
     * 从云读取数据
     * @param context
     * @param key
     * @param callback
     */
    public abstract void loadToCloud(Context context, String key, AccountPluginCallback callback);

    /**
     * 更新成就
     * @param activity
     * @param achievementId 成就ID
     * @param steps 步数
     */
    public abstract void achievementsUnlock(Activity activity, String achievementId, int steps);

    /**
     * 获取成就进度
     * @param activity
     * @param callback
     */
    public abstract void getAchievementSteps(Activity activity, AccountPluginCallback callback);

    /**
     * 打开成就界面
     * @param activity
     */
    public abstract void achievementsOpen(Activity activity);

    /**
     * 更新积分
     * @param activity
     * @param leaderboardsId
     * @param score
     */
    public abstract void updateScore(Activity activity, String leaderboardsId, long score);

    /**
     * 打开积分界面
     * @param activity
     */
    public abstract void openLeaderboards(Activity activity);

    /**
     * 打开指定ID积分界面
     * @param activity
     * @param leaderboardsId
     */
    public abstract void openAssignLeaderboards(Activity activity, String leaderboardsId);

    /**
     * 打开覆盖层
     * @param activity
     */
    public abstract void showVideo(Activity activity);

    /**
     * 判断是否支持Capture
     * @param activity
     * @return boolean
     */
    public abstract boolean isCaptureSupported(Activity activity);

    /**
     * 判断覆盖层是否可见
     * @param activity
     * @return boolean
     */
    public abstract boolean isOverlayVisible(Activity activity);

    /**
     * 是否存在
     * @return boolean
     */
    public boolean hasSupport(){
        // Defaults to true; a subclass overrides this to report that its channel cannot be used.
        return true;
    }
}
