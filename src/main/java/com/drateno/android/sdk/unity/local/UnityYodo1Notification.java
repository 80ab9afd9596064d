/*
 * Keeps the notification icon resource ids that Unity sets and uses them to schedule or cancel
 * local notifications through Yodo1LocalPushNotification. pushNotification parses the id and time
 * strings that Unity sends into numbers. Icons default to 0 until setIcon runs.
 */
package com.drateno.android.sdk.unity.local;

import com.drateno.android.sdk.unity.local.notification.Yodo1LocalPushNotification;
import com.drateno.sdk.kit.YLog;

public class UnityYodo1Notification {

    /**
     * Both ids stay 0 until setIcon runs, and each push reads whatever values are current at that
     * moment.
     */
    private static int mIcon = 0;
    private static int smallIcon = 0;
    private final static String TAG = UnityYodo1Notification.class.getSimpleName();

    public static void init() {
        Yodo1LocalPushNotification.getInstance();
    }

    public static void setIcon(int icon, int smallicon) {
        mIcon = icon;
        smallIcon = smallicon;
    }

    /**
     * Integer.parseInt and Long.parseLong throw NumberFormatException on non-numeric text, so an
     * id of "abc" fails here before anything is scheduled, while "5" becomes 5.
     */
    public static void pushNotification(final String notificationKey, String notificationId, String alertTime, String title, String body) {
        YLog.i("Yodo1SDK, Unity call Android --- pushNotification ...");
        Yodo1LocalPushNotification.getInstance();
        Yodo1LocalPushNotification.pushNotification(notificationKey, Integer.parseInt(notificationId), Long.parseLong(alertTime), mIcon,
                smallIcon, title, body);
    }

    /**
     * Unlike pushNotification, the id is passed on as a string without parsing.
     */
    public static void cancelNotification(final String notificationKey, String notificationId) {
        YLog.i("Yodo1SDK, Unity call Android --- cancelNotification ...");
        Yodo1LocalPushNotification.getInstance();
        Yodo1LocalPushNotification.cancelNotification(notificationKey, notificationId);
    }
}
