/*
 * Buffers analytics rows in a local database and uploads them in batches to a log endpoint.
 * initSDK must run first: it stores the app key and the device and channel ids, and creates the
 * DAO that every other method uses. onEvent stores an event row. saveLaunchEvent fetches the ad id
 * on a new thread, stores a launch row and then calls Update. Update is throttled through the
 * static uptime and sends the rows from dao.queryAllAnalyticsInfo as one signed, gzip-compressed
 * JSON POST, keeping their count in sentLines; onYodo1RequestComplete passes that count to
 * dao.deleteFirst when the server reports error_code 0.
 */
package com.drateno.plugin.dmp.drateno.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.plugin.dmp.drateno.constants.AnalyticsConstant;
import com.drateno.plugin.dmp.drateno.constants.AnalyticsInfo;
import com.drateno.plugin.dmp.drateno.db.Yodo1UtilDao;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1DeviceUtils;
import com.drateno.sdk.kit.Yodo1OperatorUtils;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the request listener itself, so saveLaunchData can pass this to Update and have the
 * response handled by onYodo1RequestComplete.
 */
public class Yodo1AnalyticsForDrateno implements Yodo1RequestListener {
    private Activity activity;
    private String deviceId;
    /**
     * Written by the background thread in saveLaunchEvent; it stays empty, or keeps an earlier
     * value, when the ad id lookup throws.
     */
    private String gaid = "";
    /**
     * Start time of the last upload, in the units of Yodo1CommonUtils.getUTCTime. It is static, so
     * all instances share one throttle, and it starts at 0, so the first Update is never
     * throttled.
     */
    private static long uptime;

    private Yodo1UtilDao dao;
    /** Rows in the last upload: the oldest ones, deleted once the server accepts it. */
    private int sentLines;
    private String appKey = "";
    private String channelCode = "";
    private static final String TAG = "[Yodo1AnalyticsForDrateno] ";

    private static final String URL_LOG_EVENT = "https://analytics.example/log/event";

    public void initSDK(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
        this.deviceId = Yodo1DeviceUtils.getDeviceId(activity);
        this.channelCode = Yodo1SdkUtils.getPublishCode(activity);

        if (dao == null) {
            dao = new Yodo1UtilDao(activity);
        }

        // With 10001 stored rows everything is deleted; with exactly 10000 nothing is.
        if (dao.getLines() > 10000) {
            dao.deleteALL();
        }
    }

    public void onDestroy(Activity activity) {
        try {
            // Any exception here is only logged, including the NullPointerException thrown when
            // initSDK never ran and dao is null.
            dao.getClose();
        } catch (Exception e) {
            YLog.d(TAG, e);
        }
    }

    /**
     * Stores one event row without uploading it. Entries with null values are left out. A put that
     * throws JSONException, such as one given a non-finite double, ends the loop, and the row is
     * still stored with the entries added so far. A null params map throws NullPointerException,
     * which is not caught.
     */
    public void onEvent(String sessionId, String eventId, HashMap<String, Object> params) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsInfo analyticsData = new AnalyticsInfo();
        analyticsData.setChannel(channelCode);
        analyticsData.setSessionId(sessionId);
        // The timestamp is taken now, as the decimal string of getUTCTime, not when the row is
        // uploaded.
        analyticsData.setTimestamp(Yodo1CommonUtils.getUTCTime() + "");
        analyticsData.setDeviceId(deviceId);
        analyticsData.setEventId(eventId);
        // Stored as JSON text; Update parses it back with new JSONObject when it builds the body.
        analyticsData.setEventData(json.toString());
        analyticsData.setClientVersion(SysUtils.getVersionName(activity));
        analyticsData.setEventType(AnalyticsConstant.KEY_TYPE_EVENT);
        YLog.d(TAG + "event: " + analyticsData.toString());
        dao.add(analyticsData);
    }

    /**
     * Runs on a new thread because the ad id lookup must stay off the main thread. Its Looper is
     * told to quit once its messages are handled, so Looper.loop() returns and the thread ends.
     */
    public void saveLaunchEvent(final Context context, final String timestamp, final String sessionId, final String preSessionId, final String duration) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();

                try {
                    gaid = Yodo1DeviceUtils.getGoogleAdId(context);
                } catch (Exception e) {
                    YLog.d(TAG, e);
                }

                // Runs on this background thread, so dao.add and the upload in Update happen off
                // the caller's thread, with gaid already set just above.
                saveLaunchData(context, timestamp, sessionId, preSessionId, duration);

                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }


    /**
     * Builds one launch row holding device and app details and a terminal object with the previous
     * session id and duration, stores it, then tries an upload. Example: duration "" and
     * preSessionId "s1" give terminal {"sessionid":"s1","duration":"0"}. A null preSessionId
     * leaves the sessionid key out, because JSONObject.put removes a key given null.
     */
    private void saveLaunchData(Context context, String timestamp, String sessionId, String preSessionId, String duration) {
        try {
            JSONObject terminalData = new JSONObject();
            terminalData.put(AnalyticsConstant.KEY_SESSION_ID, preSessionId);
            terminalData.put(AnalyticsConstant.KEY_DURATION, TextUtils.isEmpty(duration) ? "0" : duration);

            AnalyticsInfo analyticsData = new AnalyticsInfo();
            analyticsData.setChannel(channelCode);
            analyticsData.setSessionId(sessionId);
            analyticsData.setTimestamp(timestamp);
            analyticsData.setOs("android");
            analyticsData.setNetwork(Yodo1OperatorUtils.getNetWorkType(context));
            analyticsData.setDeviceId(deviceId);
            analyticsData.setOsVersion(Yodo1DeviceUtils.getOsVersion());
            analyticsData.setPhoneVersion(Yodo1DeviceUtils.getPhoneVersion());
            analyticsData.setDeviceName(Yodo1DeviceUtils.getPhoneBrand());
            analyticsData.setBundleId(SysUtils.getPackageName(context));
            analyticsData.setClientVersion(SysUtils.getVersionName(context));
            analyticsData.setGaid(gaid);
            analyticsData.setAndroidId(Yodo1DeviceUtils.getAndroidID(context));
            analyticsData.setImei(Yodo1DeviceUtils.getIMEI(context));
            analyticsData.setTerminal(terminalData.toString());
            analyticsData.setEventType(AnalyticsConstant.KEY_TYPE_LAUNCH);
            YLog.d(TAG + "launch: " + analyticsData.toString());
            dao.add(analyticsData);
            // Called after dao.add so this launch row is part of the upload. If the appKey check
            // or the time throttle in Update returns early, the row waits for a later Update.
            Update(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Uploads every buffered row in one request. Those rows are deleted only in
     * onYodo1RequestComplete when error_code is 0.
     */
    public void Update(final Yodo1RequestListener listener) {

        // Returns before the throttle, so uptime is left unchanged and the next call that has a
        // key can still upload.
        if (TextUtils.isEmpty(appKey)) {
            YLog.d(TAG + "appKey\u4e3a\u7a7a, \u4e2d\u6b62\u4e0a\u62a5");
            return;
        }

        YLog.d(TAG + "\u5f53\u524d\u65f6\u95f4: " + Yodo1CommonUtils.getUTCTime());
        YLog.d(TAG + "\u4e0a\u4e00\u6b21\u4e0a\u4f20\u65f6\u95f4: " + uptime);

        // With uptime 1000000 and a current time of 1290000 the gap is 290000, below 297000, so
        // nothing is sent. At 1300000 the gap is 300000 and the upload goes ahead.
        if (Yodo1CommonUtils.getUTCTime() - uptime < 297000L) {
            YLog.d(TAG + "5min\u4e0a\u62a5\u4e00\u6b21\u6570\u636e, \u8ddd\u79bb\u4e0a\u4e00\u6b21\u4e0a\u62a5\u4e0d\u8db35min, \u4e2d\u6b62\u4e0a\u62a5");
            return;
        }

        List<AnalyticsInfo> dataList = dao.queryAllAnalyticsInfo();
        if (dataList == null || dataList.size() == 0) {
            YLog.d(TAG + "\u4e0a\u62a5\u6570\u636e\u4e3a\u7a7a, \u4e2d\u6b62\u4e0a\u62a5");
            return;
        }

        // Set before the request is sent and whatever its outcome, so a failed upload also blocks
        // further attempts until the window passes. It is not set when there is nothing to send.
        uptime = Yodo1CommonUtils.getUTCTime();
        sentLines = dataList.size();

        // Preparing data for POST request
        String timeStamp = Yodo1CommonUtils.getUTCTime() + "";
        // The signature is the MD5 of appKey, then timeStamp, then the fixed text logupload; the
        // same timeStamp string goes into the body under timestamp.
        String sign = MD5EncodeUtil.MD5Encode(appKey + timeStamp + "logupload");

        // Creating JSON body
        JSONObject updataJson = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject params = new JSONObject();
                AnalyticsInfo sUploadModel = dataList.get(i);
                // Only event_type "event" takes this branch; every other value, including
                // "launch", gets the launch shape. Each array element is an object with one key,
                // event or launch, whose value holds the fields.
                if (sUploadModel.getEventType().equals(AnalyticsConstant.KEY_TYPE_EVENT)) {
                    params.put(AnalyticsConstant.KEY_SESSION_ID, sUploadModel.getSessionId());
                    params.put(AnalyticsConstant.KEY_TIMESTAMP, sUploadModel.getTimestamp());
                    params.put(AnalyticsConstant.KEY_DEVICE_ID, sUploadModel.getDeviceId());
                    params.put(AnalyticsConstant.KEY_EVENT_ID, sUploadModel.getEventId());
                    // A stored event_data that is not valid JSON throws here and ends the whole
                    // loop. Later rows are then missing from the body, yet all rows read for it
                    // are still deleted on success.
                    params.put(AnalyticsConstant.KEY_EVENT_DATA, new JSONObject(sUploadModel.getEventData()));
                    params.put(AnalyticsConstant.KEY_GAME_PUBLISH_CHANNEL, sUploadModel.getChannel());
                    params.put(AnalyticsConstant.KEY_GAME_VERSION, sUploadModel.getClientVersion());
                    jsonObject.put(AnalyticsConstant.KEY_TYPE_EVENT, params);
                } else {
                    params.put(AnalyticsConstant.KEY_SESSION_ID, sUploadModel.getSessionId());
                    params.put(AnalyticsConstant.KEY_TIMESTAMP, sUploadModel.getTimestamp());
                    params.put(AnalyticsConstant.KEY_DEVICE_ID, sUploadModel.getDeviceId());
                    params.put(AnalyticsConstant.KEY_DEVICE_OS, sUploadModel.getOs());
                    params.put(AnalyticsConstant.KEY_DEVICE_OS_VERSION, sUploadModel.getOsVersion());
                    params.put(AnalyticsConstant.KEY_DEVICE_PHONE_VERSION, sUploadModel.getPhoneVersion());
                    params.put(AnalyticsConstant.KEY_DEVICE_NAME, sUploadModel.getDeviceName());
                    params.put(AnalyticsConstant.KEY_GAME_VERSION, sUploadModel.getClientVersion());
                    params.put(AnalyticsConstant.KEY_GAME_PACKAGE_NAME, sUploadModel.getBundleId());
                    params.put(AnalyticsConstant.KEY_GAME_PUBLISH_CHANNEL, sUploadModel.getChannel());
                    params.put(AnalyticsConstant.KEY_GOOGLE_AD_ID, sUploadModel.getGaid());
                    params.put(AnalyticsConstant.KEY_IMEI, sUploadModel.getImei());
                    params.put(AnalyticsConstant.KEY_ANDROID_ID, sUploadModel.getAndroidId());
                    // terminal is parsed back into an object, since saveLaunchData stored it as
                    // the text from JSONObject.toString.
                    params.put(AnalyticsConstant.KEY_TERMINAL, new JSONObject(sUploadModel.getTerminal()));
                    jsonObject.put(AnalyticsConstant.KEY_TYPE_LAUNCH, params);
                }

                jsonArray.put(jsonObject);
            }

            updataJson.put(AnalyticsConstant.KEY_GAME_APP_KEY, appKey);
            updataJson.put(AnalyticsConstant.KEY_TIMESTAMP, timeStamp);
            updataJson.put(AnalyticsConstant.KEY_DATA, jsonArray);
            updataJson.put(AnalyticsConstant.KEY_SDK_VERSION, Yodo1SdkUtils.getSdkVersion(activity));
            updataJson.put(AnalyticsConstant.KEY_SDK_TYPE, Yodo1SdkUtils.getSdkType(activity));
            updataJson.put(AnalyticsConstant.KEY_SIGN, sign);
        } catch (JSONException e) {
            YLog.d(TAG, e);
        }

        String submitStr = updataJson.toString();
        // The body carries the app key and signature, so only its size is logged
        YLog.d(TAG + "Request body length: " + submitStr.length());

        Request<String> request = NoHttp.createStringRequest(URL_LOG_EVENT, RequestMethod.POST);
        byte[] gzipData = null;
        try {
            gzipData = Yodo1CommonUtils.gzipCompress(submitStr);
            // Content-Length is the compressed byte count, not the length of submitStr.
            request.addHeader("Content-Length", String.valueOf(gzipData.length));
            request.addHeader("Content-Encoding", "gzip");
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream stream = new ByteArrayInputStream(gzipData);
        request.setDefineRequestBody(stream, "application/json");

        YLog.d(TAG + "Sending POST request to " + request.url());
        // Both callbacks convert the response and forward it to the listener, so success is
        // decided only by error_code in onYodo1RequestComplete, not by which callback fired.
        Yodo1HttpManage.getInstance().connect(101, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                YLog.d(TAG + "Connect onSucceed, what: " + what + ", the response: " + (response == null ? "null" : response.get()));
                Yodo1SDKResponse responseObject = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                listener.onYodo1RequestComplete(responseObject);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                YLog.d(TAG + "Connect onFailed, what: " + what + ", the response: " + (response == null ? "null" : response.get()));
                Yodo1SDKResponse responseObject = Yodo1HttpManage.getInstance().getResponseObject(1, response);
                listener.onYodo1RequestComplete(responseObject);
            }
        }, false);
    }

    /**
     * Rows are deleted only when the body parses as JSON with error_code 0; an empty body, a parse
     * error or any other code leaves them for the next upload. optInt returns 0 when error_code is
     * absent or not a number, so such a JSON body also counts as success.
     */
    @Override
    public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
        String resMsg = responseObject.getResponseString();
        if (!TextUtils.isEmpty(resMsg)) {
            try {
                JSONObject resultObj = new JSONObject(resMsg);
                int errorCode = resultObj.optInt("error_code");
                if (errorCode == 0) {
                    YLog.d(TAG + "drateno\u6E38\u620F\u4E8B\u4EF6 \u4E0A\u62A5\u6210\u529F ");
                    // Deletes the rows this upload was built from; rows added since wait for the next.
                    dao.deleteFirst(sentLines);
                }
            } catch (Exception e) {
                YLog.d(TAG + "onYodo1RequestComplete exception");
            }
        } else {
            YLog.d(TAG + "drateno\u6E38\u620F\u4E8B\u4EF6 \u4E0A\u62A5\u5931\u8D25  \u8FD4\u56DE\u6570\u636E\u4E3A\u7A7A ");
        }
    }
}
