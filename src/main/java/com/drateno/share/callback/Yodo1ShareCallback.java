/*
 * Receives a share outcome: one of the three event codes, a message, and the network type.
 */
package com.drateno.share.callback;

import com.drateno.share.constants.Yodo1SNSType;

public interface Yodo1ShareCallback {
    public final static int SHARE_EVENT_CANCEL = 0;
    public final static int SHARE_EVENT_SUCCESS = 1;
    public final static int SHARE_EVENT_FAILED = 2;
    public void onResult(int code, String msg, Yodo1SNSType type);
}
