/*
 * Reports which payment platform a pay view ended on, together with a result code and a parameter
 * string.
 */
package com.drateno.sdk.adapter.callback;

@Deprecated
public interface Yodo1PayViewCallback {

    /**
     * Codes come from val(), not ordinal(): WECHAT is ordinal 0 but val 1, and UNKNOWN, listed
     * last, has val 0.
     */
    enum Platform {
        WECHAT(1),
        ALIPAY(2),
        CARRIER(3),
        CHANNEL(4),
        UNKNOWN(0);

        private int val;

        Platform(int val) {
            this.val = val;
        }

        public int val() {
            return val;
        }
    }

    void onResult(Platform platform, Yodo1ResultCallback.ResultCode resultCode, String parameter);
}
