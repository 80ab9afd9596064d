/*
 * Collects the parameters of a create-order request and serializes them, through toString, into
 * JSON text of the form {"data": {...}, "sign": ...}. Fields are filled by setters or by the
 * deprecated all-in-one constructor. toString nests a productInfo object and the caller's
 * deviceInfo object inside data. The sign is an MD5 hash of a fixed prefix plus orderId and is
 * recomputed on every toString call, so setting orderId after construction is still reflected. No
 * field other than orderId feeds the sign.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestCreateOrder {
	// 2.游戏透传参数
	private String game_extra;

	// 3.加密字符串，用于请求验证．
	private String sign;

	// 4.渠道商渠道
	private String channelCode;

	// 5.发行商渠道
	private String publishChannelCode;

	// 6.游戏的appkey
	private String appKey;

	// 7.区服代码
	private String regionCode;

	// 8.游戏的订单id
	private String orderId;

	// 9.游戏的物品id
	private String itemId;

	// 10.物品的价格
	private String money;

	// 11.游戏中玩家的帐号
	private String uid;

	// 12.玩家设备id
	private String deviceid;

	// 13.玩家的游戏中的昵称
	private String nickname;

	// 14.玩家的用户中心 yid
	private String yid;

	// 15.玩家的游戏版本号
	private String gameVersion;

	// 16.渠道类型
	private String game_type;

	// 17.渠道版本号
	private String channel_version;

	// 18.游戏名称
	private String gameName;

	// 19.游戏分区玩家id
	private String playerId;

	// 20.游戏包名
	private String gameBundleId;

	// 21.sdk类型
	private String sdkType;

	// 22.sdk版本
	private String sdkVersion;

	// 23.支付渠道版本
	private String paymentChannelVersion;

	/**
	 * Sent as the ucuid key of data and set only through setUcId.
	 */
	private String ucId;

	/**
	 * Sent under the extra key of data, separately from game_extra.
	 */
	private String extra;
	
	// 24. 货币类型
	private String currency;

	// 26. 道具名称
	private String productName;

	// 27. 道具类型：消耗型/非消耗型
	private int productType;
	
	// 28. product desc
	private String productDesc;
	
	// 29. product count
	private String productCount;
	
	// 30. channelItemCode
	private String channelItemCode;
	
	
	/**
	 * Caller-built JSON object nested under the deviceInfo key of data by reference, so changes
	 * made to it before toString show up in the output.
	 */
	private JSONObject deviceInfo;

	/**
	 * 创建订单请求参数对象
	 * 
	 * @param gameOrderId
	 *            游戏订单id
	 * @param gameProductId
	 *            游戏道具唯一标识id
	 * @param gameProductPrice
	 *            游戏道具价格
	 * @param gamePlayerId
	 *            游戏内用户ID
	 * @param opsAppKey
	 *            OpsAppKey
	 * @param opsRegionCode
	 *            Ops OpsRegionCode
	 * @param opsChannelCode
	 *            OpsChannelCode
	 * @param opsPublishChannelCode
	 *            OpsPublishChannelCode
	 * @param deviceId
	 *            获取设备的唯一标识
	 * @param playerNickName
	 *            游戏内用户昵称
	 * @param gameExtra
	 *            游戏透传参数
	 * @param yid
	 *            user center yid
	 * @param GameAppVer
	 *            游戏版本号
	 */
	@Deprecated
	public RequestCreateOrder(String gameOrderId, String gameProductId, String gameProductPrice, String gamePlayerId, String opsAppKey,
							  String opsRegionCode, String opsChannelCode, String opsPublishChannelCode, String deviceId, String playerNickName,
							  String gameExtra, String yid, String GameAppVer) {
		// Maps the thirteen arguments onto fields. Every field not set here stays null, and
		// productType stays 0, until a setter is called.
		this.orderId = gameOrderId;
		this.itemId = gameProductId;
		this.money = gameProductPrice;
		this.uid = gamePlayerId;
		this.appKey = opsAppKey;
		this.regionCode = opsRegionCode;
		this.channelCode = opsChannelCode;
		this.publishChannelCode = opsPublishChannelCode;
		this.deviceid = deviceId;
		this.nickname = playerNickName;
		this.game_extra = gameExtra;
		this.yid = yid;
		this.gameVersion = GameAppVer;
		// Computed here from the orderId just assigned. toString recomputes it before use, so a
		// later setOrderId still takes effect.
		this.sign = getSignedString();
	}

	/**
	 * Leaves every field null and productType 0. Callers fill the request through setters before
	 * calling toString.
	 */
	public RequestCreateOrder() {

	}

	@Override
	public String toString() {
		// Recomputing keeps the sign in step with the current orderId. For orderId "A1", the
		// hashed input is the fixed prefix followed by "A1". A null orderId is concatenated as the
		// text "null".
		this.sign = getSignedString();
		JSONObject jsonReq = new JSONObject();
		JSONObject jsonData = new JSONObject();
		JSONObject productInfo = new JSONObject();

		try {
			// org.json drops a key whose value is null, so unset string fields are absent from
			// data rather than sent as null.
			jsonData.put("channel_code", this.channelCode);
			jsonData.put("pr_channel_code", this.publishChannelCode);
			jsonData.put("game_appkey", this.appKey);
			jsonData.put("region_code", this.regionCode);
			jsonData.put("orderid", this.orderId);
			jsonData.put("item_code", this.itemId);
			jsonData.put("uid", this.uid);
			jsonData.put("ucuid", this.ucId);
			jsonData.put("extra", this.extra);
			jsonData.put("order_money", this.money);
			jsonData.put("deviceid", this.deviceid);
			jsonData.put("nickname", this.nickname);
			jsonData.put("game_type", this.game_type);// 渠道类型－ios,android
			jsonData.put("channel_version", this.channel_version);// 渠版本号
			jsonData.put("game_extra", this.game_extra);// 透传参数
			jsonData.put("yid", this.yid);
			jsonData.put("game_version", this.gameVersion);// 游戏版本号
			jsonData.put("gameName", this.gameName);// 游戏名称
			jsonData.put("playerId", this.playerId);// 游戏分区玩家号
			jsonData.put("gameBundleId", this.gameBundleId);// 游戏包名
			jsonData.put("sdkType", this.sdkType);// SDK type
			jsonData.put("sdkVersion", this.sdkVersion);// SDK version
			jsonData.put("paymentChannelVersion", this.paymentChannelVersion);// payment channel version

			// productinfo
			productInfo.put("productId", this.itemId);
			// productInfo repeats itemId as productId and money as price, so those two values
			// appear both at the top of data and inside productInfo.
			productInfo.put("productName", this.productName);
			productInfo.put("currency", this.currency);
			productInfo.put("productCount", this.productCount);
			productInfo.put("productDescription", this.productDesc);
			// productType is an int, so it is always written, as 0 when never set.
			productInfo.put("productType", this.productType);
			productInfo.put("price", this.money);
			productInfo.put("channelItemCode", this.channelItemCode);

			jsonData.put("productInfo", productInfo);
			jsonData.put("deviceInfo", this.deviceInfo);

			jsonReq.put("data", jsonData);
			// sign sits beside data at the top level, not inside it.
			jsonReq.put("sign", this.sign);
		} catch (JSONException e) {
			// On a JSONException, the partly built request is still returned. If the failure comes
			// before data is attached, the text lacks both data and sign.
			e.printStackTrace();
		}

		return jsonReq.toString();
	}

	/**
	 * Only orderId is hashed, so changing any other field leaves the sign unchanged.
	 */
	private String getSignedString() {
		String orignal = "payment" + this.orderId;
		return MD5EncodeUtil.MD5Encode(orignal);
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setUcId(String ucId) {
		this.ucId = ucId;
	}

	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}

	public void setChannel_version(String channel_version) {
		this.channel_version = channel_version;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * Changing orderId changes the sign that the next toString computes.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setPublishChannelCode(String publishChannelCode) {
		this.publishChannelCode = publishChannelCode;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setGame_extra(String game_extra) {
		this.game_extra = game_extra;
	}

	public void setYid(String yid) {
		this.yid = yid;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getGameBundleId() {
		return gameBundleId;
	}

	public void setGameBundleId(String gameBundleId) {
		this.gameBundleId = gameBundleId;
	}

	public String getSdkType() {
		return sdkType;
	}

	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getPaymentChannelVersion() {
		return paymentChannelVersion;
	}

	public void setPaymentChannelVersion(String paymentChannelVersion) {
		this.paymentChannelVersion = paymentChannelVersion;
	}

	public String getChannelItemCode() {
		return channelItemCode;
	}

	public void setChannelItemCode(String channelItemCode) {
		this.channelItemCode = channelItemCode;
	}

	public JSONObject getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * Keeps the caller's object itself, so later edits to it reach the serialized request.
	 */
	public void setDeviceInfo(JSONObject deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

}
