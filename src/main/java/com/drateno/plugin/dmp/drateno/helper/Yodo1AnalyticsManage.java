/*
 * Tracks play sessions and foreground time for an analytics helper, driven by Activity lifecycle
 * callbacks or by direct onResume and onPause calls. Unless an online switch is "off", initSDK
 * records a launch event, builds a session id from the device id plus the launch time, and starts
 * two timers whose tasks post messages to a shared Handler. One timer's messages make the helper
 * upload. The other's add elapsed foreground seconds to shared preferences, or stop both timers
 * once the app is in the background. On return, onResume starts a new session if more than 30
 * seconds have passed since the last saved terminal time.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.plugin.dmp.drateno.constants.AnalyticsConstant;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Yodo1AnalyticsManage implements Application.ActivityLifecycleCallbacks {
    private final static String TAG = "[Yodo1AnalyticsManage] ";

    private static final String SESSION_ID = "sessionid";
    private static final String DURATION = "duration";
    private static final String TERMINAL_TIME = "terminaltime";

    private static Yodo1AnalyticsManage instance;

    private String deviceId;
    private static Timer timer;
    private static TimerTask task;
    private static Timer refreshTimer;
    private static TimerTask refreshTask;
    private static Activity mActivity;
    private static long launchTime;
    private static long terminalTime;
    private static String sessionId;
    private boolean isInitialized = false;

    private static Yodo1AnalyticsForDrateno helper = new Yodo1AnalyticsForDrateno();

    /**
     * Creates the instance on the first call and returns that same object afterwards, so the state
     * set by initSDK is seen by later lifecycle and event calls.
     */
    public static Yodo1AnalyticsManage getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsManage();
        }
        return instance;
    }

    public void initSDK(Activity activity, String appKey) {
        YLog.d(TAG + "initSDK...");

        //判断线上参数是否禁止数据收集
        String value = Yodo1OnlineConfig.getInstance().getConfigParam(AnalyticsConstant.KEY_ANALYTICS_SWITCH, "on");
        // When the switch is "off", nothing is registered and isInitialized stays false, so every
        // other public method of this class returns at once.
        if (value.equals("off")) {
            YLog.d(TAG + "Yodo1数据统计关闭");
            return;
        }

        if (this.isInitialized) {
            YLog.d(TAG + "重复 initSDK ");
            return;
        }


        mActivity = activity;
        // The handler must exist before startUpdate and refreshDate run, because their timer tasks
        // and closeUpdate all use it.
        handler = new Yodo1Handler(activity);
        // Registering here lets the lifecycle callbacks below call onResume and onPause for
        // activities other than the main one.
        activity.getApplication().registerActivityLifecycleCallbacks(this);

        //初始化设备Id
        deviceId = Yodo1DeviceUtils.getDeviceId(activity);

        launchTime = Yodo1CommonUtils.getUTCTime();
        // The previous run's session id and duration are read before the id is overwritten a few
        // lines below, so the launch event can report them.
        String lastSessionId = Yodo1SharedPreferences.getString(mActivity, SESSION_ID);
        String lastDuration = Yodo1SharedPreferences.getString(mActivity, DURATION);

        // The id is the device id with the millisecond launch time appended, for example device id
        // "abc" and time 1000 give "abc1000".
        sessionId = generateSessionId(deviceId, launchTime + "");
        Yodo1SharedPreferences.put(mActivity, SESSION_ID, sessionId);

        // On a first run there is no stored id, so the launch event names the new session as its
        // own predecessor.
        if (TextUtils.isEmpty(lastSessionId))
            lastSessionId = sessionId;

        helper.initSDK(activity, appKey);
        helper.saveLaunchEvent(activity, launchTime + "", sessionId, lastSessionId, lastDuration);

        isInitialized = true;
        YLog.d(TAG + "initSDK Complete,启动定时器");
        startUpdate();
        refreshDate();
    }

    public void onResume(Activity activity) {
        if(!isInitialized) {
            return;
        }

        // Skips resumes that did not follow a trip to the background, so the first resume after
        // initSDK, or one more after a return from the background, does not start a second pair
        // of timers. The flag is cleared here, so only the first resume after a trip counts.
        if (!hasBeenInBackground) {
            YLog.d(TAG + "onResume...  应用没有到过后台 不处理 resume");
            return;
        }
        hasBeenInBackground = false;

        YLog.d(TAG + "onResume...");

        try {
            launchTime = Yodo1CommonUtils.getUTCTime();
            sessionId = Yodo1SharedPreferences.getString(mActivity, SESSION_ID);
            String terminalTimeStr = Yodo1SharedPreferences.getString(mActivity, TERMINAL_TIME);
            terminalTime = Yodo1CommonUtils.getLongValues(terminalTimeStr);
            String durationStr = Yodo1SharedPreferences.getString(mActivity, DURATION);
            duration = Yodo1CommonUtils.getLongValues(durationStr);

            // Example: terminal time saved at 20000 ms and a resume at 55000 ms gives a gap of
            // 35000, which is over 30000, so a new session starts. A gap of 30000 or less keeps
            // the stored id.
            boolean needNewSessionId = launchTime - terminalTime > 30 * 1000 || TextUtils.isEmpty(sessionId);
            YLog.d(TAG + "Need new session id ？ : " + needNewSessionId);
            if (needNewSessionId) {
                String lastDuration = durationStr;
                String lastTimeSessionId = sessionId;

                sessionId = generateSessionId(deviceId, Yodo1CommonUtils.getUTCTime() + "");
                Yodo1SharedPreferences.put(mActivity, SESSION_ID, sessionId);

                // Along with newSession, this makes the first refresh after the resume set
                // duration to its own interval instead of adding to the old total.
                duration = 0;
                Yodo1SharedPreferences.put(mActivity,DURATION,"0");

                newSession = true;
                YLog.d(TAG + "onResume saveLaunchEvent lastDuration : " + lastDuration + " ,  lastTimeSessionId : " + lastTimeSessionId);

                YLog.d(TAG + "onResume newSession , sessionId : " + sessionId);
                helper.saveLaunchEvent(activity,launchTime + "", sessionId, lastTimeSessionId, lastDuration);
            }

            // The timers are restarted even when the session continues, because onPause cancelled
            // them through closeUpdate.
            startUpdate();
            refreshDate();
        } catch (Exception ex) {
        } catch (Error e) {
        }

    }

    public void onPause(Activity activity) {
        if(!isInitialized) {
            return;
        }

        // Pauses while the app is still in the foreground are ignored, for example when moving
        // between the app's own activities.
        if (SysUtils.isAppOnForeground(activity)) {
            YLog.d(TAG + "应用在前台, 不处理onPause");
            return;
        }

        // onResume only runs its body when this is set, and clears it.
        hasBeenInBackground = true;

        YLog.d(TAG + "onPause...");

        //上报退到后台的事件
        toBackRefreshDate();
        // toBackRefreshDate runs first so the last foreground interval is saved, or, if the app is
        // already in the background, the close message is posted. closeUpdate then cancels the
        // timers directly.
        closeUpdate();
    }

    public void onDestroy(Activity activity) {
        if(!isInitialized) {
            return;
        }

        YLog.d(TAG + "onDestroy...");

        if (null != helper) {
            helper.onDestroy(activity);
        }
    }

    public void onEvent(final String eventId, final HashMap<String, Object> parameters) {
        if(!isInitialized) {
            return;
        }

        // Each event runs on a new thread, so the caller returns before the helper handles it. The
        // session id is read when the thread runs, not when onEvent is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own Looper because the helper may need one; it is
                // told to quit once its messages are handled, so Looper.loop returns and the
                // thread ends.
                Looper.prepare();
                if (null != helper) {
                    helper.onEvent(sessionId, eventId, parameters);
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }


    /**
     * It is built with the default constructor in initSDK, so it is bound to the Looper of the
     * thread that called initSDK. Timer tasks post messages here, so upload and refresh work runs
     * on that thread and not on the Timer threads.
     */
    static class Yodo1Handler extends Handler {
        private WeakReference<Activity> weakReference;

        public Yodo1Handler(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YLog.d(TAG + "Yodo1Handler  handleMessage  msg.what : " + msg.what);
            switch (msg.what) {

                case WHAT_REFRESH_DATA_IMMEDIATE:
                    helper.Update(helper);
                    break;
                //定时刷新数据 监控应用是否在后台
                case WHAT_REFRESH_DATA_TIMED:
                    toBackRefreshDate();
                    break;
                case WHAT_REFRESH_CLOSE_HANDLER:
                    closeUpdate();
                    break;
                default:
                    break;
            }
        }
    }

    private static Yodo1Handler handler = null;

    /**
     * These codes are matched in handleMessage, and closeUpdate removes the first two from the
     * queue.
     */
    private static final int WHAT_REFRESH_DATA_IMMEDIATE = 5000;
    //定时刷新数据 监控应用是否在后台
    private static final int WHAT_REFRESH_DATA_TIMED = 5001;
    private static final int WHAT_REFRESH_CLOSE_HANDLER = 5002;

    private static String generateSessionId(String deviceId, String timeStamp) {
        return deviceId + timeStamp;
    }

    private static long duration = 0;
    private static boolean newSession = false;
    private static boolean hasBeenInBackground = false;

    private static void toBackRefreshDate() {
        // Once the app is in the background, this posts the close message and sets
        // hasBeenInBackground, which onResume requires before it will handle a resume.
        if (!SysUtils.isAppOnForeground(mActivity)) {
            YLog.d(TAG + "onPause  应用在后台 停止数据刷新");
            handler.sendEmptyMessage(WHAT_REFRESH_CLOSE_HANDLER);
            hasBeenInBackground = true;
            return;
        }

        // Example: launchTime 10000 and now 70500 give 60 seconds, because integer division drops
        // the 500 ms. launchTime then moves to 70500, so the next tick counts only from here.
        terminalTime = Yodo1CommonUtils.getUTCTime();
        long currentDuration = (terminalTime - launchTime) / 1000;
        launchTime = terminalTime;
        if (newSession) {
            duration = currentDuration;
            newSession = false;
        } else {
            duration += currentDuration;
        }
        YLog.d(TAG + "total duration: " + duration + " seconds");
        // Both values are stored as strings. onResume reads TERMINAL_TIME back for the 30-second
        // gap check and DURATION as the last session's duration.
        Yodo1SharedPreferences.put(mActivity,DURATION, String.valueOf(duration));
        Yodo1SharedPreferences.put(mActivity,TERMINAL_TIME,String.valueOf(terminalTime));
    }

    /**
     * The first upload message is posted after 5 seconds and then every REPORT_DATA_INTERVAL
     * milliseconds. Each call replaces timer and task, so closeUpdate cancels only the most recent
     * pair.
     */
    private void startUpdate() {
        task = new TimerTask() {
            @Override
            public void run() {
                YLog.d(TAG + "发送数据");
                Message message = new Message();
                message.what = WHAT_REFRESH_DATA_IMMEDIATE;
                handler.sendMessage(message);

            }
        };
        timer = new Timer();
        YLog.d(TAG + "开启定时上传");
        timer.schedule(task, 5000, AnalyticsConstant.REPORT_DATA_INTERVAL);
    }

    /**
     * The first refresh tick fires after 1 second and then every REFRESH_DATA_TIME milliseconds.
     */
    private void refreshDate() {
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = WHAT_REFRESH_DATA_TIMED;
                handler.sendMessage(message);

            }
        };
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTask, 1000, AnalyticsConstant.REFRESH_DATA_TIME);
    }

    /**
     * Already-queued upload and refresh messages are removed first, so none of them runs after the
     * timers are stopped.
     */
    private static void closeUpdate() {

        handler.removeMessages(WHAT_REFRESH_DATA_IMMEDIATE);
        handler.removeMessages(WHAT_REFRESH_DATA_TIMED);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * An activity counts as main when its class name matches the name returned by
     * getMainClassName. A null activity is never main.
     */
    private boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        String mainActivityName = Yodo1SdkUtils.getMainClassName(activity);
        return activity.getClass().getName().equals(mainActivityName);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The main activity is skipped here, so its resumes reach onResume only through direct
        // calls. Resumes that occur while the app is not in the foreground are also ignored.
        if (!isMainActivity(activity) && SysUtils.isAppOnForeground(activity)) {
            YLog.d(TAG + "触发onActivityResumed的activity = " + activity.getClass().getSimpleName());
            this.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // As with resume, the main activity is skipped, and onPause is called only once the app
        // has left the foreground.
        if (!isMainActivity(activity) ) {
            if (!SysUtils.isAppOnForeground(activity)) {
                YLog.d(TAG + "应用退至后台 触发onActivityStopped的activity = " + activity.getClass().getSimpleName());
                this.onPause(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
