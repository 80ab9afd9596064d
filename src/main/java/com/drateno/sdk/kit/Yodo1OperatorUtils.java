package com.drateno.sdk.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class Yodo1OperatorUtils {

    /**
     * These are the only values getOperatorType returns.
     */
    public static final int OPERATOR_UNKNOWN = 0;
    public static final int OPERATOR_CHINA_MOBILE = 1;
    public static final int OPERATOR_CHINA_UNICOM = 2;
    public static final int OPERATOR_CHINA_TELECOM = 3;

    /**
     * The SIM's operator from its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom,
     * 0 anything else or no SIM.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the operator is null. Without a ready SIM it is empty. Both
        // give OPERATOR_UNKNOWN.
        String operator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return OPERATOR_UNKNOWN;
        }
        // A switch on a null String throws NullPointerException, so the empty check above must
        // come first. The code is MCC then MNC; for example "46001" is MCC 460 with MNC 01.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_CHINA_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CHINA_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CHINA_TELECOM;
            // Every other country code, and any MNC under 460 not listed, falls here.
            default:
                return OPERATOR_UNKNOWN;
        }
    }

    /**
     * The active connection: "wifi", "2g", "3g", "4g", "5g", "mobile" (other cellular),
     * "other", or "none" without a connection.
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but not yet connected also reads as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any type but Wi-Fi and mobile lands here, so the subtype below is read only for
        // cellular.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        // These constants are compile-time ints, so listing newer ones such as NR is harmless on
        // older devices; those devices simply never report them.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // An unknown subtype (0), or one added later than this list, gives "mobile".
            default:
                return "mobile";
        }
    }
}
