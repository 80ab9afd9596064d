/*
 * Callback delivering visibility, type, index, data, title, content and url for one content item.
 */
package com.drateno.android.sdk.callback;

public interface Yodo1UserContentCallback {
    void onResult(boolean isVisible, int type, int indexOf, String data, String title, String content, String url);
}
