/*
 * Receives a login outcome: onLogin carries fid and userToken on success, and onFailed carries an
 * ERROR_CODE_* value with a message.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKLoginCallback {
    /**
     * Cancel is 1 here, while STATUS_CANCEL in the other callbacks is 2.
     */
    int ERROR_CODE_CANCEL = 1;
    int ERROR_CODE_FAILED = 0;
    int ERROR_CODE_ACCOUNT_ERROR = 2;
    int ERROR_CODE_PLUGIN_ERROR = 3;
    int ERROR_CODE_NETWORK_ERROR = 4;
    int ERROR_CODE_NEED_REALNAME = 5;
    int ERROR_CODE_DEVICE_LOGIN = 101;
    int ERROR_CODE_OHTER = 99;

    void onFailed(int errorCode,String msg);
    void onLogin(String fid,String userToken,String arg3);
}
