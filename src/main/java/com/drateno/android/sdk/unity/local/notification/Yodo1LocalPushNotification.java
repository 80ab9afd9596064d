/*
 * Schedules and cancels local notifications through AlarmManager. Each push builds a broadcast
 * intent for Yodo1LocalPushNotificationReceiver carrying the title, message, id and sometimes icon
 * ids. It wraps that intent in a PendingIntent keyed by the notification id, stores it under the
 * caller's key, and sets a wall-clock alarm alertTime seconds ahead. The alarm manager and key map
 * are static and are only set up when an instance is built while UnityYodo1SDK has an activity, so
 * getInstance must run first or every push returns without scheduling. Building that instance also
 * cancels every notification the app is currently showing.
 */
package com.drateno.android.sdk.unity.local.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;

import java.util.Calendar;
import java.util.HashMap;

public class Yodo1LocalPushNotification {

	private final static String TAG = Yodo1LocalPushNotification.class.getSimpleName();

	private static Yodo1LocalPushNotification instance = null;
	private static AlarmManager alarmManager = null;

	/**
	 * Maps each caller key to the PendingIntent last scheduled under it; a later push with the
	 * same key replaces the stored entry, and cancelNotification reads and removes entries here.
	 */
	private static HashMap<String, PendingIntent> mNotificationMap;


	public static Yodo1LocalPushNotification getInstance() {
		if (instance == null)
			instance = new Yodo1LocalPushNotification();
		return instance;
	}

	/**
	 * Sets alarmManager and the map together, so a non-null alarmManager always means the map
	 * exists too.
	 */
	public Yodo1LocalPushNotification() {
		Activity activity = UnityYodo1SDK.getActivity();
		if (activity != null) {
			alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			mNotificationMap = new HashMap<String, PendingIntent>();
			clearAllNotification();
		} else {
			YLog.i("Yodo1LocalPushNotification  Activity为null  请检查SDK初始化");
		}
	}

	public static void pushNotification(final String notificationKey, final int notificationId, long alertTime,
			String title, String msg) {

		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager == null || activity == null) {
			return;
		}

		Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
		myIntent.putExtra("title", title);
		myIntent.putExtra("msg", msg);
		myIntent.putExtra("id", notificationId);

		// Android matches PendingIntents by request code and intent filter, not extras, so reusing
		// an id updates the earlier intent with the new title and message.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 存入map数组，通过notificationKey标志
		mNotificationMap.put(notificationKey, pendingIntent);

		// alertTime is in seconds and the product is long arithmetic, so alertTime 60 fires 60,000
		// ms after now; RTC uses wall-clock time and does not wake a sleeping device.
		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 1000 * alertTime,
				pendingIntent);

	}

	public static void pushNotification(final String notificationKey, final int notificationId, long alertTime, int icon,
			int smallicon, String title, String msg) {

		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager == null || activity == null) {
			return;
		}

		// A zero icon falls back to the app's "app_icon" drawable; getIdentifier gives 0 again if
		// no such drawable exists.
		if (icon == 0) {
			// 设置应用icon为默认显示图标
			icon = activity.getResources().getIdentifier("app_icon", "drawable", activity.getPackageName());
		}

		// A zero small icon likewise falls back to the "push_icon" drawable.
		if (smallicon == 0) {
			// 设置小图标为默认显示图标
			smallicon = activity.getResources().getIdentifier("push_icon", "drawable", activity.getPackageName());
		}

		Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
		myIntent.putExtra("title", title);
		myIntent.putExtra("msg", msg);
		myIntent.putExtra("id", notificationId);
		myIntent.putExtra("icon", icon);
		myIntent.putExtra("smallicon", smallicon);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 存入map数组，通过notificationKey标志
		mNotificationMap.put(notificationKey, pendingIntent);

		alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + 1000 * alertTime,
				pendingIntent);

	}

	/**
	 * Only the key finds the alarm; notificationId is not used. An unknown key, an empty map or a
	 * map not yet made (no activity when the singleton was built) does nothing.
	 */
	public static void cancelNotification(String notificationKey, int notificationId) {

		PendingIntent pendingIntent = mNotificationMap == null ? null : mNotificationMap.get(notificationKey);
		if (alarmManager == null || pendingIntent == null) {
			return;
		}
		alarmManager.cancel(pendingIntent);
		mNotificationMap.remove(notificationKey);

	}

	/**
	 * A non-numeric notificationId throws NumberFormatException here, before anything is
	 * cancelled, even though the id itself is not used for the lookup.
	 */
	public static void cancelNotification(String notificationKey, String notificationId) {
		// 取消推送
		cancelNotification(notificationKey, Integer.parseInt(notificationId));
	}

	/**
	 * Reads the activity again without a null check; it is only reached from the constructor after
	 * that check has passed.
	 */
	private static void clearAllNotification() {
		NotificationManager manager = (NotificationManager) UnityYodo1SDK.getActivity().getSystemService(
				Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

}
