/*
 * Callback reporting whether the user agreed, plus an agreement type, title and content.
 */
package com.drateno.android.sdk.callback;

public interface Yodo1QueryUserAgreementCallback {
    void onResult(boolean isAgreed, int type, String title, String content);
}
