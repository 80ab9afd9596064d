package com.drateno.sdk.kit;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

public class Yodo1KitUtils {

    /**
     * The local push notification described by the intent's extras "title", "msg" and, when
     * given, the drawable ids "icon" (large) and "smallicon"; without a small icon the large one or
     * the app icon is used. Tapping it fires the pending intent. The channel must already exist
     * on API 26+.
     */
    public static Notification getNotification(Context context, Intent intent, PendingIntent pendingIntent,
                                               String channelId) {
        // The channel constructor exists only from API 26; older builders have no channel and use
        // the one-argument form.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        // 0 means the extra is absent, and it stays the sentinel for "no icon" below.
        int icon = intent.getIntExtra("icon", 0);
        int smallIcon = intent.getIntExtra("smallicon", 0);
        if (smallIcon == 0) {
            // A notification needs a small icon, so it falls back to the large icon, then to the
            // app's own icon.
            smallIcon = icon != 0 ? icon : context.getApplicationInfo().icon;
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("msg"))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // Without an "icon" extra no large icon is set and nothing is decoded.
        if (icon != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        }
        return builder.build();
    }
}
