/*
 * Sends user-center requests to a server over HTTP and reports each outcome to a
 * Yodo1RequestListener. Every public request method hands a fixed request-type code to process.
 * process first asks Yodo1ZCSXUtils for network permission, using the application context from
 * Yodo1OPSBuilder. When permission is granted, it resolves the URL for that type through
 * getServerUrl and posts the request's submit string through Yodo1HttpManage. The reply is then
 * turned into a Yodo1SDKResponse tagged with the same type. Without permission, a failed response
 * is built locally, so the listener is reached through onYodo1RequestComplete in every branch.
 */
package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.net.HttpListener;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.nohttp.NoHttp;
import com.drateno.nohttp.RequestMethod;
import com.drateno.nohttp.rest.Request;
import com.drateno.nohttp.rest.Response;
import com.drateno.sdk.kit.YLog;

public class Yodo1UserCenterHelper {

    /**
     * The request-type codes are distinct powers of two, but getServerUrl only compares them with
     * ==, so a call must carry exactly one of them. The same code also goes into getResponseObject
     * and into the locally built permission failure.
     */
    public static final int REQUEST_TYEP_channelLogin = 1;
    public static final int REQUEST_TYEP_deviceLogin = 1 << 1;
    public static final int REQUEST_TYPE_UPDATE = 1 << 6;

    public static final int REQUEST_TYEP_deviceConver = 1 << 2;
    public static final int REQUEST_TYEP_gameUserLogin = 1 << 3;
    public static final int REQUEST_TYEP_gameUserReg = 1 << 4;
    public static final int REQUEST_TYEP_uidReplace = 1 << 7;
    public static final int REQUEST_TYEP_uidTransfer = 1 << 8;
    public static final int REQUEST_TYEP_regionList = 1 << 9;
    public static final int REQUEST_TYEP_getVerificationCode = 1 << 10;
    public static final int REQUEST_TYEP_update_pwd = 1 << 11;
    public static final int REQUEST_TYEP_gameUserRegPhone = 1 << 12;
    public static final int REQUEST_TYEP_verifiedUserInfo = 1 << 13;
    public static final int REQUEST_TYEP_gameUserConvertPhone = 1 << 14;
    public static final int REQUEST_TYEP_sendSensorId = 1 << 15;

    private static final String TAG = "YoUserCenterHelper";
    private static Yodo1UserCenterHelper mInstance;

    private Yodo1UserCenterHelper() {

    }

    /**
     * The first call creates the helper and later calls return the same object; it keeps no
     * per-request fields, so all requests share it.
     */
    public static Yodo1UserCenterHelper getInstance() {
        if (mInstance == null)
            mInstance = new Yodo1UserCenterHelper();
        return mInstance;
    }

    /**
     * Each public request method below only picks a request-type constant and delegates to
     * process, so they all share the same permission check, transport and result handling.
     */
    public void verifiedUserInfo(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_verifiedUserInfo, request, listener);
    }

    public void channelLogin(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_channelLogin, request, listener);
    }

    public void deviceLogin(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceLogin, request, listener);
    }

    public void deviceConver(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_deviceConver, request, listener);
    }

    public void deviceUidReplace(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidReplace, request, listener);
    }

    public void deviceUidTransfer(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_uidTransfer, request, listener);
    }

    public void gameUserLogin(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserLogin, request, listener);
    }

    public void gameUserReg(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserReg, request, listener);
    }

    public void gameUserRegPhone(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserRegPhone, request, listener);
    }

    public void getApplicationUpdate(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYPE_UPDATE, request, listener);
    }

    public void getRegionList(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_regionList, request, listener);
    }

    public void getVerificationCode(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_getVerificationCode, request, listener);
    }

    public void getUpdatePwd(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_update_pwd, request, listener);
    }

    public void gameUserConvertPhone(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_gameUserConvertPhone, request, listener);
    }

    public void sendSensorID(final UserCenterRequestBase request, Yodo1RequestListener listener) {
        process(REQUEST_TYEP_sendSensorId, request, listener);
    }

    /**
     * All work happens inside the permission callback, so nothing is sent and the listener is not
     * called until getNetPermissionForZCSX reports a result. The parameters are final so the
     * anonymous callbacks can capture them.
     */
    private void process(final int requestType, final UserCenterRequestBase request,
            final Yodo1RequestListener listener) {

        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(
                Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {

                    @Override
                    public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {

                        // Only ResultCode.Success leads to a network call; any other code, null
                        // included, takes the locally built failure branch.
                        if (code == Yodo1OpsCallback.ResultCode.Success) {

                            final String submitStr = request.getSubmitString();
                            YLog.d("Yodo1UserCenter, submit str = " + submitStr);

                            // A type with no branch in getServerUrl yields a null url here, and it
                            // is handed to NoHttp unchanged.
                            String url = getServerUrl(requestType);
                            YLog.d("Yodo1UserCenter, url = " + url);

                            Request<String> stringRequest = NoHttp.createStringRequest(url,
                                    RequestMethod.POST);

                            // The submit string is sent as the raw body in UTF-8 text rather than
                            // as form fields, so the server receives it exactly as the request
                            // object built it.
                            stringRequest.setDefineRequestBody(submitStr,
                                    "text/plain;charset=UTF-8");

                            // The what argument is always 0, so the callbacks cannot tell requests
                            // apart by it; the captured requestType is what identifies the call
                            // when the reply is parsed.
                            Yodo1HttpManage.getInstance().connect(0, stringRequest,
                                    new HttpListener<String>() {
                                        @Override
                                        public void onSucceed(int what, Response<String> response) {

                                            // Passing requestType lets getResponseObject build a
                                            // response tagged with the type of the call that
                                            // produced it.
                                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance()
                                                    .getResponseObject(requestType, response);

                                            // A null listener is allowed; the parsed result is
                                            // then simply dropped.
                                            if (listener != null) {
                                                listener.onYodo1RequestComplete(resp);
                                            }
                                        }

                                        // A failed exchange goes through the same conversion and
                                        // the same listener method as a success, so callers must
                                        // inspect the Yodo1SDKResponse to learn whether the call
                                        // worked.
                                        @Override
                                        public void onFailed(int what, Response<String> response) {

                                            Yodo1SDKResponse resp = Yodo1HttpManage.getInstance()
                                                    .getResponseObject(requestType, response);

                                            if (listener != null) {
                                                listener.onYodo1RequestComplete(resp);
                                            }
                                        }

                                    }, true);

                        } else {

                            // 10104: no network permission
                            Yodo1SDKResponse resp = new Yodo1SDKResponse(requestType, false,
                                    10104);

                            // The same null-listener rule applies here; this response carries only
                            // the type, the false flag and the code, with no server data.
                            if (listener != null) {
                                listener.onYodo1RequestComplete(resp);
                            }
                        }
                    }
                });
    }

    /**
     * Maps one request type to its endpoint getter on Yodo1OPSBuilder by exact equality. For
     * example, REQUEST_TYEP_deviceLogin (2) selects getDeviceLoginUrl, while a combined value such
     * as 3 matches no branch and returns null. A new request type needs its constant, a branch
     * here and a public method that calls process.
     */
    private String getServerUrl(int requestType) {

        String url = null;

        if (requestType == REQUEST_TYEP_gameUserLogin) {
            url = Yodo1OPSBuilder.getInstance().getGameLoginUrl();
        } else if (requestType == REQUEST_TYEP_channelLogin) {
            url = Yodo1OPSBuilder.getInstance().getChannelLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceLogin) {
            url = Yodo1OPSBuilder.getInstance().getDeviceLoginUrl();
        } else if (requestType == REQUEST_TYEP_deviceConver) {
            url = Yodo1OPSBuilder.getInstance().getDeviceConvertUrl();
        } else if (requestType == REQUEST_TYPE_UPDATE) {
            url = Yodo1OPSBuilder.getInstance().getUpdateUrl();
        } else if (requestType == REQUEST_TYEP_gameUserReg) {
            url = Yodo1OPSBuilder.getInstance().getGameRegUrl();
        } else if (requestType == REQUEST_TYEP_uidReplace) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidReplace();
        } else if (requestType == REQUEST_TYEP_uidTransfer) {
            url = Yodo1OPSBuilder.getInstance().getDeviceUidTransfer();
        } else if (requestType == REQUEST_TYEP_regionList) {
            url = Yodo1OPSBuilder.getInstance().getRegionListUrl();
        } else if (requestType == REQUEST_TYEP_getVerificationCode) {
            url = Yodo1OPSBuilder.getInstance().getVerificationCodeUrl();
        } else if (requestType == REQUEST_TYEP_update_pwd) {
            url = Yodo1OPSBuilder.getInstance().getUpdatePwd();
        } else if (requestType == REQUEST_TYEP_gameUserRegPhone) {
            url = Yodo1OPSBuilder.getInstance().getGameRegPhoneUrl();
        } else if (requestType == REQUEST_TYEP_verifiedUserInfo) {
            url = Yodo1OPSBuilder.getInstance().getSignInRealNameUrl();
        } else if (requestType == REQUEST_TYEP_gameUserConvertPhone) {
            url = Yodo1OPSBuilder.getInstance().getGameConvertPhoneUrl();
        } else if (requestType == REQUEST_TYEP_sendSensorId) {
            url = Yodo1OPSBuilder.getInstance().getSensorBind();
        }

        return url;
    }

}
