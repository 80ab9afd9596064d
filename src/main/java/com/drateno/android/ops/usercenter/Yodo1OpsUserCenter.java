package com.drateno.android.ops.usercenter;

import com.drateno.android.ops.constants.Yodo1HttpKeys;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-center calls of the SDK. Each fills its request and sends it through Yodo1UserCenterHelper;
 * the callback gets Success only when the answer arrived with error_code 0, and the server's
 * answer as msg either way (null when no answer arrived).
 */
public class Yodo1OpsUserCenter {

    private static final String TAG = "[Yodo1OpsUserCenter] ";

    /**
     * Created on the first getInstance call. The synchronized getter stops two threads from each
     * making an instance.
     */
    private static Yodo1OpsUserCenter mInstance;

    private Yodo1OpsUserCenter() {
    }

    public static synchronized Yodo1OpsUserCenter getInstance() {
        if (mInstance == null)
            mInstance = new Yodo1OpsUserCenter();
        return mInstance;
    }

    public void userCenterChannelLogin(String arg1, String arg2, String arg3, String gameType,
            String channelVersion, String appKey, String regionCode, String channelCode,
            Yodo1OpsCallback callback) {
        UserCenterLoginRequest request = new UserCenterLoginRequest();
        request.setArg1(arg1);
        request.setArg2(arg2);
        request.setArg3(arg3);
        request.setGame_type(gameType);
        request.setChannel_version(channelVersion);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().channelLogin(request, listener("channelLogin", callback));
    }

    public void userCenterDeviceLogin(String deviceId, String appKey, String regionCode,
            String channelCode, Yodo1OpsCallback callback) {
        DeviceLoginRequest request = new DeviceLoginRequest();
        request.setDeviceId(deviceId);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().deviceLogin(request, listener("deviceLogin", callback));
    }

    public void userCenterGameUserLogin(String username, String password, String appKey,
            String regionCode, String channelCode, Yodo1OpsCallback callback) {
        GameUserLoginRequest request = new GameUserLoginRequest();
        request.setUsername(username);
        request.setPassword(password);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().gameUserLogin(request, listener("gameUserLogin", callback));
    }

    public void userCenterGameUserRegisterForPhonenumber(String phoneNumber, String password,
            String verificationCode, String appKey, String regionCode, String channelCode,
            Yodo1OpsCallback callback) {
        GameUserRegPhoneRequest request = new GameUserRegPhoneRequest();
        request.setPhoneNumber(phoneNumber);
        request.setPassword(password);
        request.setVerificationCode(verificationCode);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().gameUserRegPhone(request,
                listener("gameUserRegPhone", callback));
    }

    public void userCenterGameUserConvertForPhonenumber(String uid, String deviceId,
            String phoneNumber, String password, String verificationCode, String appKey,
            String regionCode, String channelCode, Yodo1OpsCallback callback) {
        GameUserConvertPhoneRequest request = new GameUserConvertPhoneRequest();
        request.setUid(uid);
        request.setDeviceId(deviceId);
        request.setPhoneNumber(phoneNumber);
        request.setPassword(password);
        request.setVerificationCode(verificationCode);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().gameUserConvertPhone(request,
                listener("gameUserConvertPhone", callback));
    }

    /**
     * @param type 1 registration, 2 password reset, 3 guest conversion
     */
    public void userCenterGetVerificationCode(String phoneNumber, String appKey, String regionCode,
            String channelCode, String type, String areaCode, Yodo1OpsCallback callback) {
        VerificationCodeRequest request = new VerificationCodeRequest();
        request.setPhoneNumber(phoneNumber);
        request.setAreaType(type);
        request.setAreaCode(areaCode);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().getVerificationCode(request,
                listener("getVerificationCode", callback));
    }

    public void userCenterUpdatePwd(String phoneNumber, String password, String verificationCode,
            String appKey, String regionCode, String channelCode, Yodo1OpsCallback callback) {
        UpdatePwdRequest request = new UpdatePwdRequest();
        request.setPhoneNumber(phoneNumber);
        request.setPassword(password);
        request.setVerificationCode(verificationCode);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().getUpdatePwd(request, listener("updatePwd", callback));
    }

    /**
     * Sets no app key, region or channel, unlike the calls that go through setBase.
     */
    public void userCenterVerifiedUserInfo(String yid, String signintype, String idtype,
            String idcode, String name, Yodo1OpsCallback callback) {
        VerifiedUserInfoRequest request = new VerifiedUserInfoRequest();
        request.setYid(yid);
        request.setSignintype(signintype);
        request.setIdtype(idtype);
        request.setIdcode(idcode);
        request.setName(name);
        Yodo1UserCenterHelper.getInstance().verifiedUserInfo(request,
                listener("verifiedUserInfo", callback));
    }

    public void userCenterDeviceUidTransfer(String uid, String deviceId, String appKey,
            String regionCode, String channelCode, Yodo1OpsCallback callback) {
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setUid(uid);
        request.setDeviceId(deviceId);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().deviceUidTransfer(request,
                listener("deviceUidTransfer", callback));
    }

    /**
     * Same request type as the transfer call. Only the helper method it is sent to differs.
     */
    public void userCenterDeviceUidReplace(String uid, String deviceId, String appKey,
            String regionCode, String channelCode, Yodo1OpsCallback callback) {
        DeviceReplaceRequest request = new DeviceReplaceRequest();
        request.setUid(uid);
        request.setDeviceId(deviceId);
        setBase(request, appKey, regionCode, channelCode);
        Yodo1UserCenterHelper.getInstance().deviceUidReplace(request,
                listener("deviceUidReplace", callback));
    }

    /**
     * Like the real-name call, this sends no app key, region or channel.
     */
    public void sendSensorID(String yid, String sensorId, Yodo1OpsCallback callback) {
        SensorBindRequest request = new SensorBindRequest();
        request.setUserId(yid);
        request.setDistinctId(sensorId);
        Yodo1UserCenterHelper.getInstance().sendSensorID(request, listener("sendSensorID", callback));
    }

    /**
     * Takes a region group code instead of a region code, so setBase is not used here.
     */
    public void getRegionList(String channelCode, String appKey, String regionGroupCode,
            Yodo1OpsCallback callback) {
        RegionListRequest request = new RegionListRequest();
        request.setChannelCode(channelCode);
        request.setGameAppkey(appKey);
        request.setRegionGroupCode(regionGroupCode);
        Yodo1UserCenterHelper.getInstance().getRegionList(request, listener("getRegionList", callback));
    }

    /**
     * Asks for the update settings of the game set up in Yodo1OPSBuilder.
     */
    public void userCenterGetGameUpdate(Yodo1OpsCallback callback) {
        // App key and channel come from Yodo1OPSBuilder, so the builder must be set up before this
        // call. No region is sent.
        GameUpdateRequest request = new GameUpdateRequest();
        request.setGameAppkey(Yodo1OPSBuilder.getInstance().getGameAppKey());
        request.setChannelCode(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode());
        Yodo1UserCenterHelper.getInstance().getApplicationUpdate(request,
                listener("getGameUpdate", callback));
    }

    /**
     * Shared by every call whose request carries the app key, region and channel.
     */
    private void setBase(UserCenterRequestBase request, String appKey, String regionCode,
            String channelCode) {
        request.setGameAppkey(appKey);
        request.setRegionCode(regionCode);
        request.setChannelCode(channelCode);
    }

    /**
     * One listener per call. The name only labels the log line.
     */
    private Yodo1RequestListener listener(final String name, final Yodo1OpsCallback callback) {
        return new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                String resMsg = response.getResponseString();
                // Logged before the null check, so every answer is logged even when there is no
                // callback.
                YLog.d(TAG + name + ", " + response.getErrorCode() + ", " + resMsg);
                if (callback == null)
                    return;
                // Both conditions must hold: a 2xx answer and error_code 0 in its body. A 2xx
                // answer whose body has error_code 5 gives Failed.
                if (response.isSuccess() && getErrorCode(resMsg) == 0) {
                    callback.onResult(Yodo1OpsCallback.ResultCode.Success, resMsg);
                } else {
                    // msg is the raw body in both branches, and null when no answer arrived.
                    callback.onResult(Yodo1OpsCallback.ResultCode.Failed, resMsg);
                }
            }
        };
    }

    /**
     * Returns -1 for no body or a body that is not JSON, so both count as Failed.
     */
    private int getErrorCode(String resMsg) {
        int code = -1;
        if (resMsg != null) {
            try {
                // optInt gives 0 when the key is missing or not a number. A JSON body without
                // error_code therefore counts as success.
                code = new JSONObject(resMsg).optInt(Yodo1HttpKeys.KEY_ERRORCODE);
            } catch (JSONException e) {
                YLog.d(TAG + "answer is not JSON: " + resMsg);
            }
        }
        return code;
    }

}
