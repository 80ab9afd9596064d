// Stand-in for Unity's player bridge (com.unity3d.player.UnityPlayer): UnitySendMessage, which
// delivers a message to a method of a GameObject in the Unity scene. With no Unity engine here, each
// message is printed as one line to System.out and kept in a list a test can read.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Every message sent so far, each as {gameObject, method, message}, oldest first. */
    private static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
        sentMessages.add(new String[]{gameObject, method, message});
    }

    /** The messages sent so far (the live list: a test may also clear it). */
    public static List<String[]> getSentMessages() {
        return sentMessages;
    }
}
