/*
 * Handles the alarm broadcasts scheduled by Yodo1LocalPushNotification and turns each one into a
 * system notification that opens the app's launch activity. onReceive hands the intent to
 * doNotification, which calls goAsync and does the work on an AsyncTask. The PendingResult is
 * finished in onPostExecute, so the broadcast stays alive until posting has been tried. A
 * notification is only posted while the app is not in the foreground. On Android O and later, a
 * channel named after the notification id is created first.
 */
package com.drateno.android.sdk.unity.local.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1KitUtils;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {

	private final static String TAG = Yodo1LocalPushNotificationReceiver.class
			.getSimpleName();
	private NotificationManager mManager;


	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent == null) {
			Log.e(TAG, "Drateno Notification intent is null");
			return;
		} else {
			doNotification(context, intent);
		}
	}

	private void doNotification(final Context context, final Intent intent) {

		YLog.i("Yodo1SDK, Unity call Android --- doNotification ...");

		// Keeps the broadcast alive until the notification is posted; null when onReceive is
		// called directly rather than by a broadcast.
		final PendingResult pendingResult = goAsync();
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {

				Log.i(TAG, "doInBackground(Params... params) called");
				mManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				// While the app is in the foreground the alarm is consumed without showing
				// anything.
				if (!SysUtils.isAppOnForeground(context)) {
					try {

						// A missing "id" extra gives notify id 1 but channel id "0", because the
						// two reads use different defaults.
						int notifyID = intent.getIntExtra("id", 1); // 通知的ID

						// If no launch activity is found, the name is "" and Class.forName throws;
						// the catch below then skips the notification.
						Class<?> clazz = Class.forName(getMainActivityName(context));
						// The content intent uses request code 0 with FLAG_UPDATE_CURRENT, so
						// every notification shares one PendingIntent that reopens the existing
						// launch activity instead of stacking a new one.
						Intent mAlarmIntent = new Intent(
								context.getApplicationContext(), clazz);
						mAlarmIntent
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// 延时触发Intent设置
						PendingIntent pendingNotificationIntent = PendingIntent
								.getActivity(context, 0, mAlarmIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);

						String chanelId = String.valueOf(intent.getIntExtra("id", 0));
						Notification notification;
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
							// Both the channel id and the channel name are the notification id as
							// text, so each distinct id gets its own high-importance channel.
							NotificationChannel channel = new NotificationChannel(chanelId,chanelId, NotificationManager.IMPORTANCE_HIGH);
							mManager.createNotificationChannel(channel);
						}
						notification = Yodo1KitUtils.getNotification(context,
								intent, pendingNotificationIntent, chanelId);


						mManager.notify(notifyID, notification);

					} catch (Exception e) {
						// Any failure while building or posting is only printed, and execution
						// still reaches onPostExecute, which finishes the broadcast.
						e.printStackTrace();
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// pendingResult is null when onReceive was called directly rather than by a
				// broadcast.
				if (pendingResult != null) {
					pendingResult.finish();
				}
			}
		}.execute();

	}

	/**
	 * 获取当前应用程序的主Activity名称
	 */
	private String getMainActivityName(Context context) {
		String ret = "";
		try {
			PackageManager packageManager = context.getApplicationContext()
					.getPackageManager();
			Intent launchIntent = packageManager
					.getLaunchIntentForPackage(context.getPackageName());
			// getLaunchIntentForPackage returns null when the package has no launcher activity;
			// the resulting exception is caught and "" is returned.
			ret = launchIntent.getComponent().getClassName();
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

}
