/*
 * Static entry points that Unity calls to reach the native SDK: most log a line and pass the call
 * or its arguments to Yodo1GameUtils, Yodo1Game or Yodo1Verify, then return the result unchanged.
 * The asynchronous calls (showAlert, exit, verifyActivationcode, showUserPrivateInfoUI,
 * queryUserAgreementHasUpdate) report back through UnityYodo1SDK.unitySendMessage. Each of these
 * sends to a game object and method name that the caller supplies, with a plain code or a JSON
 * string as the message. Nearly every call takes its Activity from UnityYodo1SDK. showAlert and
 * exit move their work onto the UI thread with runOnUiThread.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1LicenseCallback;
import com.drateno.android.sdk.callback.Yodo1QueryUserAgreementCallback;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Verify;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.RR;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Utils {

    /**
     * Uses the activity held by UnityYodo1SDK; the string comes straight from Yodo1GameUtils and
     * is not cached here.
     */
    public static String getDeviceId() {
        YLog.i("Yodo1SDK, Unity call Android --- getDeviceId ...");
        return Yodo1GameUtils.getDeviceId(UnityYodo1SDK.getActivity());
    }

    /**
     * Unlike the other methods here, this one takes its activity from the Yodo1Builder singleton
     * and not from UnityYodo1SDK.
     */
    public static String getTalkingDataDeviceId(){
        YLog.i("Yodo1SDK, Unity call Android --- getTalkingDataDeviceId ...");
        Activity activity = Yodo1Builder.getInstance().getActivity();
        return Yodo1GameUtils.getTalkingDataDeviceId(activity);
    }

    /**
     * The key is passed through unchanged and no default is supplied here, so whatever
     * Yodo1GameUtils returns for a missing key reaches Unity as is.
     */
    public static String getConfigParameter(String key) {
        YLog.i("Yodo1SDK, Unity call Android --- getConfigParameter ...");
        return Yodo1GameUtils.getConfigParameter(key);
    }

    public static void moreGame() {
        YLog.i("Yodo1SDK, Unity call Android --- moreGame ...");
        Yodo1Game.moreGame(UnityYodo1SDK.getActivity());
    }

    public static boolean hasMoreGame() {
        YLog.i("Yodo1SDK, Unity call Android --- hasMoreGame ...");
        return Yodo1Game.hasMoreGame();
    }

    public static void openCommunity() {
        YLog.i("Yodo1SDK, Unity call Android --- openCommunity ...");
        Yodo1Game.openCommunity(UnityYodo1SDK.getActivity(), null);
    }

    public static boolean hasCommunity() {
        YLog.i("Yodo1SDK, Unity call Android --- hasCommunity ...");
        return Yodo1Game.hasCommunity();
    }

    public static String getVersion() {
        YLog.i("Yodo1SDK, Unity call Android --- getVersion ...");
        return Yodo1GameUtils.getVersionName();
    }

    public static String getMetaValueForKey(String key) {
        YLog.i("Yodo1SDK, Unity call Android --- getMetaValueForKey ...");
        return Yodo1GameUtils.getMetaValueForKey(key);
    }

    public static String getPublishChannelCode(){
        YLog.i("Yodo1SDK, Unity call Android --- getPublishChannelCode ...");
        return Yodo1GameUtils.getPublishChannelCode();
    }

    /**
     * Reads "sdk_code" directly from the basic config in Yodo1PropertiesUtils, not through
     * Yodo1GameUtils like the getters around it.
     */
    public static String getSdkcode(){
        YLog.i("Yodo1SDK, Unity call Android --- getSdkcode ...");
        return Yodo1PropertiesUtils.getInstance().getBasicConfigValue("sdk_code");
    }

    public static void openReviewPage(String url) {
        YLog.i("Yodo1SDK, Unity call Android --- openReviewPage ...");
        Yodo1GameUtils.openReviewPage(url);
    }

    /**
     * valuePaireJson is forwarded as a raw string; nothing here parses or checks it.
     */
    public static void openWebPage(String url,String valuePaireJson) {
        YLog.i("Yodo1SDK, Unity call Android --- openWebPage ...");
        Yodo1GameUtils.openWebPage(url, valuePaireJson);
    }

    /**
     * Shows a native dialog and reports which button was tapped as a string code sent to
     * objectName.callbackMethod: "1" for positive, "2" for neutral, "0" for negative or cancel.
     * With no activity it returns at once and Unity gets no message.
     */
    public static void showAlert(final String title, final String message, final String positiveButton, final String negativeButton, final String neutralButton, final String objectName, final String callbackMethod) {
        YLog.i("Yodo1SDK, Unity call Android --- showAlert ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        if (activity == null) {
            return;
        }

        // An AlertDialog has to be built and shown on the main thread, so all of the building runs
        // inside runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Light device-default theme wrapper, used only by the branch for API 14
                // (ICE_CREAM_SANDWICH) and above.
                ContextThemeWrapper localContext = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light);
                AlertDialog.Builder builder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder = new AlertDialog.Builder(localContext);
                } else {
                    // Below API 14 the dialog style is looked up by its resource name
                    // "Yodo1Dialog" through RR.
                    int styleId = RR.style(activity, "Yodo1Dialog");
                    builder = new AlertDialog.Builder(activity, styleId);
                }

                // A null title or message leaves that part out, but an empty string is still set.
                if (title != null) {
                    builder.setTitle(title);
                }
                if (message != null) {
                    builder.setMessage(message);
                }

                // A button is added only when its label is non-null and non-empty, so Unity can
                // leave a button out by sending an empty label.
                if (positiveButton != null && (!positiveButton.isEmpty())) {
                    builder.setPositiveButton(positiveButton,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "1");
                                }
                            });
                }

                // Where the buttons appear on screen is decided by AlertDialog, not by the order
                // of these setter calls.
                if (neutralButton != null && (!neutralButton.isEmpty())) {
                    builder.setNeutralButton(neutralButton,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "2");
                                }
                            });
                }

                if (negativeButton != null && (!negativeButton.isEmpty())) {
                    builder.setNegativeButton(negativeButton,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "0");
                                }
                            });
                }

                // A cancel reports "0", the same code as the negative button, so the Unity side
                // receives the same message for both.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        UnityYodo1SDK.unitySendMessage(objectName, callbackMethod, "0");
                    }
                });

                // Because the dialog is non-cancelable, the back key and touches outside it do not
                // dismiss it.
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * Runs the SDK exit flow on the UI thread and forwards only the result code, wrapped as JSON:
     * a code of 1 reaches Unity as {"code":1}. warning and des are dropped. With no activity it
     * returns and Unity gets no message.
     */
    public static void exit(final String gameObject, final String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- exit ...");
        final Activity activity = UnityYodo1SDK.getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Yodo1Game.exit(activity, new ChannelSDKCallback() {

                    @Override
                    public void onResult(int code, int warning, String des) {
                        // Any exception is printed and the message to Unity is then skipped, so
                        // the Unity side waits with no answer.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", code);
                            UnityYodo1SDK.unitySendMessage(gameObject, callbackName, jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    public static String getCountryCode() {
        YLog.i("Yodo1SDK, Unity call Android --- getCountryCode ...");
        return Yodo1GameUtils.getCountryCode();
    }

    /**
     * Verifies the code asynchronously and sends JSON with the keys "resulType" (spelled as the
     * Unity side expects), "code" (from code.value()), "reward", "rewardDes" and "errorMsg".
     * org.json's put removes a key when the value is null, so a null rewardJSON leaves out
     * "reward" entirely instead of sending null.
     */
    public static void verifyActivationcode(final String invitecode, final String game_object, final String callback_name) {
        YLog.i("Yodo1SDK, Unity call Android --- verifyActivationcode ...");
        Yodo1Verify.verifyActivationcode(invitecode, new Yodo1VerifyCodeCallback() {
            @Override
            public void onResult(Yodo1ResultCallback.ResultCode code, int errorCode, String desc, JSONObject rewardJSON, String rewardDes) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resulType", UnityFlag.FLAG_VERIFY);
                    jsonObject.put("code", code.value());
                    jsonObject.put("reward", rewardJSON);
                    jsonObject.put("rewardDes", rewardDes);
                    jsonObject.put("errorMsg", desc);
                    UnityYodo1SDK.unitySendMessage(game_object, callback_name, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getSIM() {
        YLog.i("Yodo1SDK, Unity call Android --- getSIM ...");
        return Yodo1GameUtils.getSIM();
    }

    /**
     * The log line says saveSelectLanguage, not setLocalLanguage, so search the logs by that
     * label.
     */
    public static void setLocalLanguage(String language) {
        YLog.i("Yodo1SDK, Unity call Android --- saveSelectLanguage ...");
        Yodo1GameUtils.setLocalLanguage(UnityYodo1SDK.getActivity(), language);
    }

    /**
     * Opens the consent UI and sends age, isChild and accept back under FLAG_PRIVATE. For example,
     * age 10, child and accepted arrives as {"resulType":…,"age":10,"isChild":true,"accept":true}.
     */
    public static void showUserPrivateInfoUI(final String gameObject, final String callbackName, String appKey) {
        YLog.i("Yodo1SDK, Unity call Android --- dialogShowUserConsent ...");
        Yodo1Game.showUserPrivateInfoUI(UnityYodo1SDK.getActivity(), appKey, new Yodo1LicenseCallback() {
            @Override
            public void onResult(int age, boolean isChild, boolean isAgree) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resulType", UnityFlag.FLAG_PRIVATE);
                    jsonObject.put("age", age);
                    jsonObject.put("isChild", isChild);
                    jsonObject.put("accept", isAgree);
                    UnityYodo1SDK.unitySendMessage(gameObject, callbackName, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static String getTermsLink() {
        YLog.i("Yodo1SDK, Unity call Android --- getTermsLink ...");
        return Yodo1GameUtils.getTermsLink();
    }

    public static String getPolicyLink() {
        YLog.i("Yodo1SDK, Unity call Android --- getPolicyLink ...");
        return Yodo1GameUtils.getPolicyLink();
    }

    /**
     * The whole valuePaireJson is written to the log, so anything stored through this call also
     * appears in the log output.
     */
    public static void saveToNativeRuntime(String key, String valuePaireJson) {
        YLog.i("Yodo1SDK, Unity call Android --- saveToNativeRuntime ...v:" + valuePaireJson);
        Yodo1GameUtils.saveToNativeRuntime(key, valuePaireJson);
    }

    public static boolean IsChineseMainland(String ext) {
        YLog.i("Yodo1SDK, Unity call Android --- IsChineseMainland ...v:" + ext);
        return Yodo1GameUtils.IsChineseMainland(ext);
    }

    public static String getNativeRuntime(String key) {
        YLog.i("Yodo1SDK, Unity call Android --- getNativeRuntime ...v:" + key);
        return Yodo1GameUtils.getNativeRuntime(key);
    }

    /**
     * Sends a nested payload: the four result fields go under "data" with keys renamed to
     * snake_case, for example {"resulType":…,"data":{"is_update":true,"child_age_limit":13,…}}. A
     * null URL drops its key because of org.json's put.
     */
    public static void queryUserAgreementHasUpdate(final String gameObject, final String callbackName) {
        YLog.i("Yodo1SDK, Unity call Android --- queryUserAgreementHasUpdate ...v:" + gameObject + " c:" + callbackName);
        Activity activity = UnityYodo1SDK.getActivity();
        if (activity == null) {
            return;
        }
        Yodo1Game.queryUserAgreementHasUpdate(activity, new Yodo1QueryUserAgreementCallback() {
            @Override
            public void onResult(boolean isUpdate, int limitAge, String termsUrl, String privacyUrl) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("is_update", isUpdate);
                    data.put("child_age_limit", limitAge);
                    data.put("url_terms", termsUrl);
                    data.put("url_privacy", privacyUrl);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resulType", UnityFlag.FLAG_PRIVATE_UPDATE);
                    jsonObject.put("data", data);
                    UnityYodo1SDK.unitySendMessage(gameObject, callbackName, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
