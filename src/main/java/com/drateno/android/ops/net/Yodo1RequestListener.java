package com.drateno.android.ops.net;

public interface Yodo1RequestListener {

    /**
     * Gets the outcome of one request, also when the outcome was decided without sending anything.
     */
    void onYodo1RequestComplete(Yodo1SDKResponse response);

}
