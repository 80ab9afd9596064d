/*
 * Declares one result listener, onResult, that gets a status and an error code; the codes are
 * grouped by number, with 102-104 for login, 202-209 for pay and 301-304 for switching the payment
 * route.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKCallback {
    int STATUS_FAILED = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_CANCEL = 2;

    int ERROR_LOGIN = 0;
    int ERROR_LOGIN_NETWORK = 102;
    int ERROR_LOGIN_PLUGIN = 104;
    int ERROR_LOGIN_ACCOUNT = 103;


    int ERROR_PAY = 0;
    int ERROR_PAY_NETWORK = 202;
    int ERROR_PAY_PLUGIN = 204;
    int ERROR_PAY_MISSORDER = 203;
    int ERROR_PAY_ACCOUNT = 205;
    int ERROR_PAY_OWN = 208;
    int ERROR_PAY_VERIFY = 209;

    int ERROR_PAY_CHANGE_CARRIERS = 301;//切换到运营商支付
    int ERROR_PAY_CHANGE_CHANNEL = 302;//切换到渠道支付
    int ERROR_PAY_CHANGE_WECHAT = 303;//切换到微信支付
    int ERROR_PAY_CHANGE_ALIPAY = 304;//切换到支付宝支付

    /**
     * status takes a STATUS_* value; ERROR_LOGIN and ERROR_PAY are both 0, so a zero errorCode by
     * itself does not say which kind of request failed.
     */
    void onResult(int status,int errorCode,String msg);
}
