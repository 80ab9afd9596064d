package com.drateno.android.sdk.unity;

/**
 * The interface Unity yodo 1 message listener.
 */
public interface UnityYodo1MessageListener {

    /**
     * Unity send message.
     *
     * @param objectName     the object name
     * @param callbackMethod the callback method
     * @param jsonData       the json data
     */
    void unitySendMessage(String objectName, String callbackMethod, String jsonData);
}
