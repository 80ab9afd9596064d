/*
 * Holds Xiaomi channel settings as static fields; only CHANNEL_CODE is final, the rest can be
 * reassigned at runtime, and APPID, APPKEY and NETWORKING start empty.
 */
package com.drateno.sdk.basic;

public class SdkConfigXiaomi {

    public static final String CHANNEL_CODE = "XIAOMI";

    public static String KEY_XIAOMI_APPID = "mi_appid";
    public static String KEY_XIAOMI_APPKEY = "mi_appkey"; 
	
	public static String APPID = "";
	public static String APPKEY = "";

	public static String NETWORKING = "";
	public static String MODLE_NETWORKING = "drateno_sdk_mode";
}
