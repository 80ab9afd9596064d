// Stand-in for the Xiaomi game center SDK's exit listener (com.xiaomi.gamecenter.sdk.OnExitListner,
// spelled as the SDK spells it).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
