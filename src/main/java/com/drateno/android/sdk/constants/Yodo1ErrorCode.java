/*
 * Integer codes that modules report to callers, in three groups: account errors, advert errors and
 * advert events.
 */
package com.drateno.android.sdk.constants;

/**
 * Yodo1给各模块通知消息的错误信息。
 */
public class Yodo1ErrorCode {

    /**
     * Account codes run 0 to 4 and then jump to 11 to 13; this class assigns nothing to 5 through
     * 10.
     */
    public final static int ACCOUNT_ERROR_FAILED = 0;

    public final static int ACCOUNT_CANCEL = 1;

    /**
     * 账号错误
     */
    public final static int ACCOUNT_ERROR_ACCOUNT_ERROR = 2;

    /**
     * 插件错误
     */
    public final static int ACCOUNT_ERROR_PLUGIN_ERROR = 3;

    /**
     * 网络错误
     */
    public final static int ACCOUNT_ERROR_NETWORK_ERROR = 4;

    /**
     * OPS服务错误
     */
    public final static int ACCOUNT_ERROR_OPS_ERROR = 11;

    /**
     * 未登录
     */
    public final static int ACCOUNT_ERROR_NO_LOGIN = 12;

    /**
     * 没有权限
     */
    public final static int ACCOUNT_ERROR_NO_PERMISSIONS = 13;

    /**
     * Numbering restarts at 0 for each group, so ACCOUNT_ERROR_FAILED, ADVERT_ERROR_COMMON and
     * ADVERT_EVENT_CLOSE all equal 0; a code means something only alongside the callback that
     * reported it.
     */
    public final static int ADVERT_ERROR_COMMON = 0;

    /**
     * 不支持该功能
     */
    public final static int ADVERT_ERROR_NO_SUPPORT = 1;

    /**
     * 加载失败
     */
    public final static int ADVERT_ERROR_LOADED_FAILED = 2;


    /**
     * 广告关闭
     */
    public final static int ADVERT_EVENT_CLOSE = 0;

    /**
     * 广告会话完成
     */
    public final static int ADVERT_EVENT_FINISH = 1;

    /**
     * 广告点击
     */
    public final static int ADVERT_EVENT_CLICK = 2;

    /**
     * 广告加载完成
     */
    public final static int ADVERT_EVENT_LOADED = 3;

    /**
     * 广告展示出来了
     */
    public final static int ADVERT_EVENT_DISPLAY = 4;
}
