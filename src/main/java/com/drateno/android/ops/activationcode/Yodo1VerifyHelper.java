/*
 * Checks an activation code with a remote service and reports the outcome through a
 * Yodo1OpsCallback. VerifyActivationcode builds a query string from the game app key, channel
 * code, activation code and device id, then hands it to process. process first asks Yodo1ZCSXUtils
 * for network permission. Only when that is granted does it send a string request to the
 * configured activation-code URL through Yodo1HttpManage. Every path, whether HTTP success, HTTP
 * failure or permission denied, ends in one Yodo1SDKResponse for the listener, whose isSuccess
 * picks Success or Failed for the callback.
 */
package com.drateno.android.ops.activationcode;

import android.content.Context;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.Yodo1DeviceUtils;

public class Yodo1VerifyHelper {

    /**
     * Created lazily on the first getInstance call; the private constructor makes that the only
     * way to get one.
     */
    private static Yodo1VerifyHelper mInstance;

    private Yodo1VerifyHelper() {
    }

    public static Yodo1VerifyHelper getInstance() {
        if (mInstance == null) {
            mInstance = new Yodo1VerifyHelper();
        }
        return mInstance;
    }

    /**
     * Passed to process as the type tag that each Yodo1SDKResponse is built with.
     */
    public static final int REQUEST_TYEP_verifyActcode = 1;

    /**
     * callback may be null, in which case the request still runs and the result is dropped.
     */
    public void VerifyActivationcode(String channel_code, String activation_code, final Yodo1OpsCallback callback) {
        String dev_id = getDeviceId(Yodo1OPSBuilder.getInstance().getApplicationContext());

        // Values are joined in this fixed order, e.g.
        // game_appkey=K&channel_code=C&activation_code=A&dev_id=D, and process appends the string
        // after "?".
        String submitString = "game_appkey=" + Yodo1OPSBuilder.getInstance().getGameAppKey()
                + "&channel_code=" + channel_code
                + "&activation_code=" + activation_code
                + "&dev_id=" + dev_id;

        process(REQUEST_TYEP_verifyActcode, submitString, new Yodo1RequestListener() {

            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {

                String resMsg = responseObject.getResponseString();

                // HTTP errors and permission denial also arrive here, so isSuccess alone decides
                // between Success and Failed.
                if (responseObject.isSuccess()) {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * type and submitString are final because the nested permission and HTTP callbacks capture
     * them.
     */
    private void process(final int type, final String submitString, final Yodo1RequestListener listener) {
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
                if (code == Yodo1OpsCallback.ResultCode.Success) {

                    String url = Yodo1OPSBuilder.getInstance().getActivationcode();
                    // The full URL is the configured activation-code address plus "?" plus
                    // submitString.
                    Request<String> resquest = NoHttp.createStringRequest(url + "?" + submitString);

                    Yodo1HttpManage.getInstance().connect(0, resquest, new HttpListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            //对服务端返回响应的封装类
                            Yodo1SDKResponse responseObject = Yodo1HttpManage.getInstance().getResponseObject(type, response);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(responseObject);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            //对服务端返回响应的封装类
                            Yodo1SDKResponse responseObject = Yodo1HttpManage.getInstance().getResponseObject(type, response);
                            if (listener != null) {
                                listener.onYodo1RequestComplete(responseObject);
                            }
                        }
                    }, true);

                } else {
                    //网络权限未通过
                    Yodo1SDKResponse sdkResponse = new Yodo1SDKResponse(type, false, 10104);
                    // With permission denied no request is sent, and the listener receives a
                    // locally built unsuccessful response carrying code 10104.
                    if (listener != null) {
                        listener.onYodo1RequestComplete(sdkResponse);
                    }
                }
            }
        });

    }

    private String getDeviceId(Context context) {
        return Yodo1DeviceUtils.getDeviceId(context);
    }
}
