/*
 * Wraps the Sensors Data analytics SDK behind one lazily created shared instance. init must come
 * first: it sets the isInit flag, starts the SDK with the server URL and a debug mode, then
 * registers app and SDK details as super properties. The login, logout, id, profile and event
 * methods all check isInit. Before init they only log and return, and the id getters answer an
 * empty string. After init they forward to the SDK's shared instance.
 */
package com.drateno.sensor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.minisdk.Yodo1SensorsDataAPI;
import com.sensorsdata.analytics.android.minisdk.util.JSONUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import org.json.JSONObject;

public class Yodo1SensorHelper {

    private static final String TAG = "[Yodo1SensorHelper] ";

    private static Yodo1SensorHelper instance;

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static Yodo1SensorHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1SensorHelper();
        }
        return instance;
    }

    /**
     * Set to true once by init and never reset in this class; it gates the SDK calls below.
     */
    private boolean isInit = false;

    /**
     * 注册到 sensor data 服务器的全局配置信息
     *
     * @param context 上下文
     */
    private void registerSuperProperties(Context context) {

        if (!isInit) {
            YLog.d(TAG + "sensor 没有初始化 无法registerSuperProperties ");
            return;
        }

        Log.d(TAG, " registerSuperProperties  is call ");
        try {
            JSONObject properties = new JSONObject();
            // The empty-string prefix turns each value into a string, so a null result becomes the
            // text null.
            properties.put("gameName", "" + SysUtils.getAppName(context));
            properties.put("gameVersion", "" + SysUtils.getVersionName(context));
            properties.put("gameBundleId", "" + SysUtils.getPackageName(context));
            properties.put("sdkType", "" + Yodo1SdkUtils.getSdkType(context));
            properties.put("sdkVersion", "" + Yodo1SdkUtils.getSdkVersion(context));
            properties.put("masVersion", "" + Yodo1SdkUtils.getMasSdkVersion(context));
            properties.put("publishChannelCode", "" + Yodo1SdkUtils.getPublishCode(context));
            Log.i(TAG, " registerSuperProperties content :\n" + JSONUtils.formatJson(properties.toString()));
            Yodo1SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            // Any failure while collecting or registering the properties is logged at debug level,
            // and init still completes.
            YLog.d(TAG + " registerSuperProperties  Exception e : " + e.getMessage());
        }
    }

    /**
     * sdk 和 sensor 初始化
     *
     * @param application 用当前游戏的application上下文
     * @param serverUrl   用来接收数据的神策分析项目的 URL
     * @param enableDebug 是否启用debug模式
     */
    public void init(Context application, String serverUrl, boolean enableDebug) {

        if (isInit) {
            // A second init is ignored, even if it passes a different server URL or debug flag.
            Log.d(TAG, "sensor 禁止多次初始化 ");
            return;
        }

        // The flag is set before the SDK starts because registerSuperProperties checks it and
        // would otherwise return without registering anything.
        isInit = true;
        Log.d(TAG, "The sensor init is called...");
        Yodo1SensorsDataAPI.sharedInstance(application, serverUrl, getDebugMode(enableDebug));

        // 把全局固定需要的字段 注册到 服务器使用回调。
        registerSuperProperties(application);
    }

    /**
     * 登录sdk
     */
    public void login(String userId) {

        if (!isInit) {
            YLog.d(TAG + "login fail : sensor 没有初始化 无法记录用户属性");
            return;
        }

        // The user id is passed through unchecked, so handling of a null or empty id is left to
        // the SDK.
        Yodo1SensorsDataAPI.sharedInstance().login(userId);
    }

    /**
     * 注销登录 清理当前 sensor 的登录信息
     */
    public void loginOut() {
        if (!isInit) {
            YLog.d(TAG + "loginOut fail : sensor 没有初始化 无法记录用户属性");
            return;
        }

        Yodo1SensorsDataAPI.sharedInstance().logout();
    }

    /**
     * 获取匿名 id
     */
    public String getAnonymousId() {

        if (!isInit) {
            YLog.d(TAG + "getAnonymousId fail : sensor 没有初始化 无法记录用户属性");
            return "";
        }

        return Yodo1SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**
     * 获取用户登录账号id
     */
    public String getLoginId() {

        if (!isInit) {
            YLog.d(TAG + "getLoginId fail : sensor 没有初始化 无法记录用户属性");
            return "";
        }

        return Yodo1SensorsDataAPI.sharedInstance().getLoginId();
    }

    /**
     * 记录用户属性。
     */
    public void profileSet(JSONObject properties) {

        if (!isInit) {
            YLog.d(TAG + "profileSet fail : sensor 没有初始化 无法记录用户属性");
            return;
        }

        try {
            // A null properties object is logged and skipped, and SDK exceptions are caught and
            // logged.
            if (properties != null) {
                Yodo1SensorsDataAPI.sharedInstance().profileSet(properties);
            } else {
                YLog.d(TAG + "profileSet fail : properties is null  ");
            }
        } catch (Exception e) {
            YLog.d(TAG + " profileSet  Exception e : " + e.getMessage());
        }
    }


    /**
     * 记录一个事件接口。
     *
     * @param eventId    事件id
     * @param properties 事件相关属性内容
     */
    public void track(String eventId, JSONObject properties) {

        if (!isInit) {
            YLog.d(TAG + "sensor 没有初始化 无法track eventId ： " + eventId);
            return;
        }

        try {
            // TextUtils.isEmpty covers both a null and a zero-length eventId, so either one, or
            // null properties, drops the event with only a log line.
            if (!TextUtils.isEmpty(eventId) && properties != null) {
                Yodo1SensorsDataAPI.sharedInstance().track(eventId, properties);
            } else {
                YLog.d(TAG + " eventId is null or properties is null ");
            }
        } catch (Exception e) {
            YLog.d(TAG + " track  Exception e : " + e.getMessage());
        }

    }

    /**
     * Only logs; the SDK is left running and isInit stays true.
     */
    public void onDestroy() {
        YLog.d(TAG + "The onDestroy of  method is called...");
    }

    /**
     * 开启debug模式内容
     *
     * @param isDebugMode 是否启用debug
     */
    private Yodo1SensorsDataAPI.DebugMode getDebugMode(boolean isDebugMode) {
        if (isDebugMode) {
            return Yodo1SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
        } else {
            return Yodo1SensorsDataAPI.DebugMode.DEBUG_OFF;
        }
    }

    /**
     * @return true 是否已经初始化了
     */
    public boolean isInitialized() {
        return isInit;
    }
}
