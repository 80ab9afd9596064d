package com.drateno.android.sdk.unity.local.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.unity.local.UnityYodo1Notification;
import com.drateno.plugin.u3d.Yodo1UnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Collections;

/** Local notifications the game schedules through the Unity bridge. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    private Yodo1UnityActivity activity;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Yodo1UnityActivity.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // the receiver's background work runs at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void gameIs(int importance) {
        // This app's process is the only one listed, so the receiver's check sees the importance
        // set here.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void scheduledNotificationIsShownWhenItsTimeComesCanBeCancelledAndPushedAgainWithNewText() {
        // A cached process counts as not in front, so the notification is shown.
        gameIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        long now = System.currentTimeMillis();
        // The id and delay are passed as strings; a delay of "60" seconds should set the alarm
        // about 60000 ms out.
        UnityYodo1Notification.pushNotification("energy", "7", "60", "Energy", "Your energy is full");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 5 seconds of slack covers the time between reading now and scheduling.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 60000) < 5000);
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();

        // The notification is posted under the numeric id given to the push.
        Notification shown = shadowOf(notifications).getNotification(7);
        assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));

        UnityYodo1Notification.pushNotification("chest", "8", "120", "Chest", "A chest is waiting");
        UnityYodo1Notification.cancelNotification("energy", "7");
        // Cancelling energy leaves only the chest alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(120000, alarms.peekNextScheduledAlarm().getTriggerAtMs() - now, 5000);

        // the same id pushed again fires with its new text
        UnityYodo1Notification.pushNotification("energy", "7", "30", "Energy", "Energy refilled");
        // The energy push of 30 seconds is now the earliest alarm, so it is the one that fires.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        assertEquals("Energy refilled", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelBeforeTheNotificationsAreSetUpDoesNothingAndLaterPushesStillWork() throws Exception {
        // Clearing the statics recreates the state before anything is set up; cancel must not
        // throw then.
        for (String name : new String[]{"instance", "alarmManager", "mNotificationMap"}) {
            Field field = Yodo1LocalPushNotification.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Yodo1LocalPushNotification.cancelNotification("energy", 7);

        UnityYodo1Notification.pushNotification("energy", "7", "60", "Energy", "Your energy is full");
        // The push builds what was cleared and schedules as usual.
        assertEquals(1, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void noNotificationWhileTheGameIsInFront() {
        gameIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Intent intent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class)
                .putExtra("title", "Energy").putExtra("msg", "Your energy is full").putExtra("id", 7);
        // The receiver is called directly, without an alarm.
        new Yodo1LocalPushNotificationReceiver().onReceive(activity, intent);

        assertEquals(0, shadowOf(notifications).size());
    }
}
