/*
 * Represents a player and converts it to and from JSON text. getEntry parses the text through
 * JsonUtils, reads every key as a string and converts numbers and booleans itself, so a missing or
 * bad number leaves only that field at 0. toJson writes the fields back with native JSON types.
 * thirdpartyChannel needs special handling in both directions: it is stored as an int, but
 * setThirdpartyChannel takes JSON object text, which getEntry builds from a plain number.
 */
package com.drateno.sdk.adapter.entity;

import android.text.TextUtils;

import com.drateno.sdk.kit.JsonUtils;

import org.json.JSONObject;

public class User {
	
	/**
	 * 第三方账户渠道
	 */
	public static final int CONST_CHANNEL_WECHAT = 1;
	public static final int CONST_CHANNEL_QQ = 2;
	public static final int CONST_CHANNEL_QQ_HALL = 4;
	public static final int CONST_CHANNEL_SINA_WEIBO = 5;
	
	/**
	 * 未知渠道
	 */
	public static final int CONST_CHANNEL_UNKNOWN = 0;
	
	/**
	 * setGender accepts any int, so a gender that fails to parse stays 0, which is neither of
	 * these codes.
	 */
	public static final int CONST_GENDER_MALE = 1;
	public static final int CONST_GENDER_FEMALE = 2;


	/**
	 * 玩家信息
	 * playerId 运营商账户id
	 * opsUid 用户id
	 * opsToken token
	 * thirdpartyUid 渠道用户id
	 * thirdpartyToken 渠道token
	 * from
	 * nickName
	 * level
	 * age
	 * gender '1' male '2' female
	 * gameServerId
	 * isNewUser 'true' yes
	 * isLogin 'true' yes
	 */
	private String playerId;

	private String opsUid;
	private String opsToken;
	private String thirdpartyUid;
	private String thirdpartyToken;
	/**
	 * Stays 0, equal to CONST_CHANNEL_UNKNOWN, until setThirdpartyChannel parses a channel from
	 * object text.
	 */
	private int thirdpartyChannel;
	/**
	 * 此用户是由谁创建的
	 */
	private String from;
	private String nickName;
	private int level;
	private int age;
	private int gender;
	private String gameServerId;
	private boolean isNewUser;
	private boolean isLogin;
	/**
	 * 联运渠道id
	 * */
	private int partyid;
	/**
	 * 联运渠道名
	 * */
	private String partyname;
	/**
	 * 联运渠道角色id
	 * */
	private int partyroleid;
	/**
	 * 联运渠道角色名
	 * */
	private String partyrolename;
	/**
	 * 权限
	 * */
	private int power;
	/**
	 * 类型
	 * */
	private String type;
	/**
	 * 创建角色日期
	 * */
	private String roleCTime;

	/**
	 * Builds a fresh User, so every field not set below keeps its Java default; none of the
	 * setters reads another field, so their order does not matter.
	 */
	public static User getEntry(String info) {
		try {
			JsonUtils.WrapJSONObject json = JsonUtils.toJSONObject(info);
			String playerId = json.optString("playerId");
			String opsUid = json.optString("opsUid");
			String opsToken = json.optString("opsToken");
			String thirdpartyUid = json.optString("thirdpartyUid");
			String thirdpartyToken = json.optString("thirdpartyToken");
			String thirdpartyChannel = json.optString("thirdpartyChannel");
			// A plain number, as toJson writes it, is wrapped as {"channel":n} so the setter can
			// parse it.
			if(thirdpartyChannel.matches("\\d+")) {
				try {
					JSONObject objchannel = new JSONObject();
					// For example, "4" becomes {"channel":4}. "-1" does not match the pattern, and
					// a number too big for int makes parseInt throw; in both cases the raw text
					// goes on to the setter, whose object parse rejects it, so the channel stays
					// 0.
					objchannel.put("channel", Integer.parseInt(thirdpartyChannel));
					thirdpartyChannel = objchannel.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			String from = json.optString("from");
			String nickName = json.optString("nickName");
			String level = json.optString("level");
			String age = json.optString("age");
			String gender = json.optString("gender");
			String gameServerId = json.optString("gameServerId");
			String isLogin = json.optString("isLogin");
			String isNewUser = json.optString("isNewUser");
			String partyid = json.optString("partyid");
			String partyname = json.optString("partyname");
			String partyroleid = json.optString("partyroleid");
			String partyrolename = json.optString("partyrolename");
			String power = json.optString("power");
			String type = json.optString("type");
			String roleCTime = json.optString("roleCTime");

			User entry = new User();
			entry.setPlayerId(playerId);
			entry.setOpsUid(opsUid);
			entry.setOpsToken(opsToken);
			entry.setThirdpartyChannel(thirdpartyChannel);
			entry.setFrom(from);
			entry.setNickName(nickName);
			entry.setPartyname(partyname);
			entry.setPartyrolename(partyrolename);
			entry.setType(type);
			entry.setRoleCTime(roleCTime);
			entry.setThirdpartyUid(thirdpartyUid);
			entry.setThirdpartyToken(thirdpartyToken);
			// Each number gets its own try, so one bad value, such as age "abc" or a missing key
			// that makes parseInt throw, leaves only that field at 0 while the rest still load.
			try {
				entry.setPower(Integer.parseInt(power));
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				entry.setPartyid(Integer.parseInt(partyid));
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				entry.setPartyroleid(Integer.parseInt(partyroleid));
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				entry.setLevel(Integer.parseInt(level));
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				entry.setAge(Integer.parseInt(age));
			}catch (Exception e) {
				e.printStackTrace();
			}
			try {
				entry.setGender(Integer.parseInt(gender));
			}catch (Exception e) {
				e.printStackTrace();
			}

			entry.setGameServerId(gameServerId);

			// Only the exact text "true" sets the flag; "TRUE", "1" and null all give false.
			if("true".equals(isLogin)) {
				entry.setIsLogin(true);
			}else {
				entry.setIsLogin(false);
			}

			if("true".equals(isNewUser)) {
				entry.setIsNewUser(true);
			}else {
				entry.setIsNewUser(false);
			}

			return entry;
		}catch (Exception e) {
			e.printStackTrace();
		}
		// null comes back only when something outside the per-field guards throws, so callers must
		// check for it.
		return null;
	}
	
	/**
	 * thirdpartyChannel is written as a plain int, which getEntry reads back.
	 */
	public String toJson() {
		// Numbers and booleans go out as JSON values, not strings, and JSONObject.put drops a key
		// whose value is null, so unset string fields are simply absent from the output.
		try {
			JSONObject obj = new JSONObject();
			obj.put("playerId", playerId);
			obj.put("opsUid", opsUid);
			obj.put("opsToken", opsToken);
			obj.put("thirdpartyChannel", thirdpartyChannel);
			obj.put("from", from);
			obj.put("nickName", nickName);
			obj.put("level", level);
			obj.put("age", age);
			obj.put("gender", gender);
			obj.put("gameServerId", gameServerId);
			obj.put("isLogin", isLogin);
			obj.put("isNewUser", isNewUser);
			obj.put("partyid", partyid);
			obj.put("partyname", partyname);
			obj.put("partyroleid", partyroleid);
			obj.put("partyrolename", partyrolename);
			obj.put("power", power);
			obj.put("type", type);
			obj.put("roleCTime", roleCTime);
			obj.put("thirdpartyUid", thirdpartyUid);
			obj.put("thirdpartyToken", thirdpartyToken);
			return obj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public int getPartyid() {
		return partyid;
	}

	public void setPartyid(int partyid) {
		this.partyid = partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public int getPartyroleid() {
		return partyroleid;
	}

	public void setPartyroleid(int partyroleid) {
		this.partyroleid = partyroleid;
	}

	public String getPartyrolename() {
		return partyrolename;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getOpsUid() {
		return opsUid;
	}

	public void setOpsUid(String opsUid) {
		this.opsUid = opsUid;
	}

	public String getOpsToken() {
		return opsToken;
	}

	public void setOpsToken(String opsToken) {
		this.opsToken = opsToken;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getThirdpartyUid() {
		return thirdpartyUid;
	}

	public void setThirdpartyUid(String thirdpartyUid) {
		this.thirdpartyUid = thirdpartyUid;
	}

	public String getThirdpartyToken() {
		return thirdpartyToken;
	}

	public void setThirdpartyToken(String thirdpartyToken) {
		this.thirdpartyToken = thirdpartyToken;
	}

	public int getThirdpartyChannel() {
		return thirdpartyChannel;
	}

	/**
	 * Expects object text such as {"channel":4} and stores its channel value. Null or empty text,
	 * and any text ending in "newonline", leave the current value as it is. Text that is not a
	 * JSON object prints a stack trace and also changes nothing. An object without a channel key
	 * sets 0 through optInt.
	 */
	public void setThirdpartyChannel(String channel) {
		if(!TextUtils.isEmpty(channel) && !channel.endsWith("newonline")) {
			try {
				JSONObject json = new JSONObject(channel);
				thirdpartyChannel =json.optInt("channel");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
