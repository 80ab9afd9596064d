package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * Account events; each carries a ResultCode plus an int message code, not text.
 */
public interface Yodo1AccountListener {
    /**
     * 用户登录
     * 当结果为cancel时，是指用户不想登录，点击了登录框的关闭按钮
     *
     * @param loginTpe   登录类型
     * @param resultCode 登录结果码
     * @param msg        登录结果信息
     */
    void onLogin(LoginType loginTpe, Yodo1ResultCallback.ResultCode resultCode, int msg);


    /**
     * 用户账号切换
     *
     * @param loginTpe   登录类型
     * @param resultCode 切换账号
     * @param msg        结果信息
     */
    void onSwitchAccount(LoginType loginTpe, Yodo1ResultCallback.ResultCode resultCode, int msg);


    /**
     * 用户注册
     *
     * @param resultCode 注册结果码
     * @param msg        注册结果信息
     */
    void onRegist(Yodo1ResultCallback.ResultCode resultCode, int msg);


    /**
     * 用户注销
     *
     * @param resultCode 注销结果码
     * @param msg        注销结果信息
     */
    void onLogout(Yodo1ResultCallback.ResultCode resultCode, int msg);


}
