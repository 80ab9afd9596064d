/*
 * Result callback for account plugin calls: onResult gets a STATE_ value, an ERROR_CODE_ value and
 * a response string, and the PARAM_ strings name the uid, token and extra fields.
 */
package com.drateno.plugin.account;

public interface AccountPluginCallback {

    String PARAM_UID = "uid";
    String PARAM_TOKEN = "token";
    String PARAM_EXTRA = "extra";

    /** 状态：失败 */
    int STATE_FAILED = 0;
    /** 状态：成功 */
    int STATE_SUCCESS = 1;
    /** 状态：取消 */
    int STATE_CANCEL = 2;

    /** 错误码：网络 */
    int ERROR_CODE_NETWORK_ERROR = 4;
    /** 错误码：渠道 */
    int ERROR_CODE_PLUGIN_ERROR = 3;
    /** 错误码：登录 */
    int ERROR_CODE_ACCOUNT_ERROR = 2;
    /** 错误吗：其他 */
    int ERROR_CODE_FAILED = 0;

    void onResult(int state, int code, String response);
}
