/*
 * Takes a JSON share request from Unity, copies its fields into a ChannelShareInfo and hands that
 * to Yodo1ShareLocal.share together with the current activity. The share result is sent back as
 * JSON to the object and callback given in the call. That pair is captured by the anonymous
 * callback rather than kept in static state, so overlapping shares each reply to their own target.
 * If the JSON fails to parse, the exception is printed and sharing still goes ahead with the
 * unfilled ChannelShareInfo.
 */
package com.drateno.android.sdk.unity.local;

import android.app.Activity;

import com.drateno.android.sdk.local.Yodo1ShareLocal;
import com.drateno.android.sdk.unity.UnityFlag;
import com.drateno.android.sdk.unity.UnityYodo1SDK;
import com.drateno.sdk.kit.YLog;
import com.drateno.share.callback.Yodo1ShareCallback;
import com.drateno.share.constants.ShareType;
import com.drateno.share.constants.Yodo1SNSType;
import com.drateno.share.entry.ChannelShareInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Share {

    public static void share(final String gameObject, final String  callbackName, String strJson) {
        YLog.i("Yodo1SDK, Unity call android, share ---> json = " + strJson);

        ChannelShareInfo channelShareInfo = new ChannelShareInfo();
        try {
            JSONObject json = new JSONObject(strJson);
            String qrText = json.optString("qrText");
            String shareUrl = json.optString("url");
            String imgPath = json.optString("image");
            String iconName = json.optString("qrLogo");
            String shareTitle = json.optString("title");
            String shareDesc = json.optString("desc");

            String shareLogo = json.optString("gameLogo");

            // optInt returns 0 when snsType is missing or not numeric.
            int shareplat = json.optInt("snsType");
            File file = new File(imgPath);
            // The image must exist on disk. Otherwise the method returns here, without calling the
            // share layer and without any reply to Unity.
            if (!file.exists()) {
                YLog.e("wechat  path  不存在 ");
                return;
            }
            channelShareInfo.setShareUrl(shareUrl);
            channelShareInfo.setImgPath(imgPath);
            channelShareInfo.setIconName(iconName);
            channelShareInfo.setQrShareLogo(shareLogo);
            channelShareInfo.setQrText(qrText);
            channelShareInfo.setShareTitle(shareTitle);
            channelShareInfo.setShareDesc(shareDesc);
            channelShareInfo.setshareplatform(shareplat);
            // Compositing defaults to true when the key is absent. When the key is present,
            // optBoolean accepts a boolean or the strings "true"/"false" and yields false for
            // anything else.
            if (json.has("composite")) {
                boolean isComposite = json.optBoolean("composite");
                channelShareInfo.setNeedCompositeImg(isComposite);
            } else {
                channelShareInfo.setNeedCompositeImg(true);
            }
            // Every request built here is marked as a picture share, whatever the JSON says.
            channelShareInfo.setIsSharePic(true);
            YLog.i("shareTitle==" + shareTitle + "qrText==" + qrText + "shareLogo==" + shareLogo
                   + "shareDesc==" + shareDesc + "imagePath==" + imgPath + "shareUrl==" + shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }



        final Activity activity = UnityYodo1SDK.getActivity();
        Yodo1ShareLocal.share(activity, channelShareInfo, new Yodo1ShareCallback() {
            @Override
            public void onResult(int code, String msg, Yodo1SNSType snsType) {
                // Each share result, success or not, is forwarded to Unity tagged with FLAG_SHARE.
                UnityYodo1SDK.unitySendMessage(gameObject, callbackName,
                                               convertShareToJsonStr(UnityFlag.FLAG_SHARE,code,snsType));
            }
        });
     }


    /**
     * The reply holds the result type, the code and an snsType. snsType is the type's own value,
     * or ShareType.Unkown when the callback gives no type. A JSONException is swallowed, and
     * whatever was put before it is still returned.
     */
    private static String convertShareToJsonStr(int resultType, int resultCode, Yodo1SNSType type) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("resulType", resultType);
            jsonObj.put("code", resultCode);
            if (type !=  null) {
                jsonObj.put("snsType", type.getValue());
            } else {
                jsonObj.put("snsType", ShareType.Unkown);
            }

        } catch (JSONException e) {
        }
        return jsonObj.toString();
    }
}
