/*
 * Payment methods, each with a Chinese display name and a numeric value; getEntry maps a value
 * back to its constant.
 */
package com.drateno.android.sdk.constants;

/**
 * 支付方式
 */
public enum PayType {
	wechat("微信支付", 1),
	alipay("支付宝", 2),
	/**
	 * 默认，由渠道决定使用什么支付方式
	 */
	channel("渠道支付", 3),
	/**
	 * 短信支付
	 */
	carriers("短信支付", 4);

	private String name;
	private int value;

	PayType(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Unknown values fall back to channel: getEntry(2) gives alipay and getEntry(0) gives channel.
	 */
	public static PayType getEntry(int value) {
		PayType result = channel;
		PayType[] types = values();
		int count = types.length;
		for (int index = 0; ; index++) {
			if (index >= count)
				return result;
			PayType type = types[index];
			if (value != type.val())
				continue;
			result = type;
			break;
		}
		return result;
	}

	public int val() {
		return value;
	}

	/**
	 * toString is not overridden, so it still returns the constant name, such as wechat.
	 */
	public String getName() {
		return name;
	}
}
