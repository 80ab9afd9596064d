/*
 * Decides whether the app may use the network and reports the result as Success or Failed through
 * a Yodo1ZCSXCallback. Callers take the shared instance from getInstance and call
 * getNetPermissionForZCSX. That method reads the channel code from Yodo1OPSBuilder and answers at
 * once when no request is needed. Otherwise it posts to a fixed endpoint through Yodo1HttpManage
 * and passes the outcome on from the HTTP listener. A null callback is accepted and simply
 * receives nothing.
 */
package com.drateno.android.ops.other;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;

public class Yodo1ZCSXUtils {
    /**
     * Window in milliseconds (50 000, so 50 seconds), measured from getPermissionTime, during
     * which no new request is sent.
     */
    private final int DELAY = 50 * 1000;
    /**
     * Epoch-millisecond reference for the DELAY window; at 0 the elapsed time is far larger than
     * DELAY, so a request is sent.
     */
    private long getPermissionTime = 0;
    private static Yodo1ZCSXUtils instance;
    private static final String URL_NET_PERMISSION = "http://netaccess.example:8888/rw/service/accesswan.html";
    private static final String CHANNEL_CODE = "ZCSX";

    private Yodo1ZCSXUtils() {
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static Yodo1ZCSXUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1ZCSXUtils();
        }
        return instance;
    }

    // Only the ZCSX channel has to request network access; every other channel succeeds at once.
    public void getNetPermissionForZCSX(Context context, final Yodo1ZCSXCallback callback) {
        String channelCode = Yodo1OPSBuilder.getInstance().getGamePublishChannelCode();
        if (!CHANNEL_CODE.equals(channelCode)) {
            if (callback != null)
                callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            return;
        }
        // With getPermissionTime = 1 000 000 and now = 1 030 000, 30 000 < 50 000, so success is
        // reported without any network call.
        if ((System.currentTimeMillis() - getPermissionTime) < DELAY) {
            if (callback != null)
                callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            return;
        }
        Request<String> request = NoHttp.createStringRequest(URL_NET_PERMISSION, RequestMethod.POST);
        request.add("pass", "1");
        request.add("ip", "12.12.12.12");

        // Request id 0; onSucceed maps to Success and onFailed to Failed, and the response body is
        // never read.
        Yodo1HttpManage.getInstance().connect(0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (callback != null)
                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (callback != null)
                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Failed);
            }
        }, false);
    }

}
