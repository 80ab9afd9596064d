/*
 * Defines the JSON field names that request bodies use as keys. Fields in an interface are
 * implicitly public, static and final, so callers read these as plain constants. Only the quoted
 * value goes on the wire, and it does not always match the constant's name.
 */
package com.drateno.android.ops.constants;

public interface Yodo1HttpKeys {

	/**
	 * 字段名
	 */
	static final String KEY_PHONENUMBER = "phonenumber";
	static final String KEY_verification_code = "verificationcode";
	static final String KEY_username = "username";
	static final String KEY_nickname = "nickname";
	static final String KEY_AREA_CODE = "area_code";
	/**
	 * The wire name is "ucuid", not the "ucid" spelled in the constant.
	 */
	static final String KEY_ucid = "ucuid";
	static final String KEY_token = "token";
	static final String KEY_yid = "yid";
	static final String KEY_signintype = "signintype";
	static final String KEY_idcode = "idcode";
	/**
	 * Two device-id keys exist with different spellings ("deviceid" here, "device_id" below). Pick
	 * the one the target endpoint expects.
	 */
	static final String KEY_deviceid = "deviceid";
	static final String KEY_idtype = "idtype";
	static final String KEY_data = "data";
	static final String KEY_uid = "uid";
	static final String KEY_channel_item_code = "channelItemCode";
	static final String KEY_order_id = "orderid";
	static final String KEY_item_code = "item_code";
	static final String KEY_device_id = "device_id";
	static final String KEY_password = "password";
	static final String KEY_user_id = "userId";
	static final String KEY_name = "name";

	static final String KEY_money = "money";
	static final String KEY_sign = "sign";
	static final String KEY_sdk_type = "sdkType";
	static final String KEY_sdk_version = "sdkVersion";
	static final String KEY_game_bundle_id = "gameBundleId";
	static final String KEY_payment_channel_version = "paymentChannelVersion";
	static final String KEY_extra = "extra";
	static final String KEY_TYPE = "type";
	static final String KEY_arg1 = "arg1";
	static final String KEY_arg2 = "arg2";
	static final String KEY_arg3 = "arg3";
	/**
	 * The value sent is "distinctId", unrelated to the constant's name.
	 */
	static final String KEY_sensor_id = "distinctId";
	static final String KEY_game_extra = "game_extra";
	static final String KEY_IS_GUEST = "is_guest";
	static final String KEY_region_code = "region_code";
	static final String KEY_region_group_code = "region_group_code";
	static final String KEY_PLAYER_AGE="age";
	static final String KEY_PLAYTIME="play_time";
	/**
	 * The helper's getErrorCode reads this key from each response to decide success (0) or
	 * failure.
	 */
	static final String KEY_ERRORCODE="error_code";
	static final String KEY_channel_code="channel_code";
	/**
	 * A second channel key, separate from channel_code. The helper's requests send channel_code,
	 * not this one.
	 */
	static final String KEY_channel_code_publish="pr_channel_code";
	static final String KEY_GAME_VERSION="game_version";
	static final String KEY_IS_NEW_USER="isnewuser";
	static final String KEY_game_appkey="game_appkey";
	static final String KEY_game_type="game_type";
	static final String KEY_channel_version="channel_version";
	static final String KEY_order_money="order_money";

}
