/*
 * Share channel kinds, each carrying a fixed integer from 0 to 8 returned by getValue.
 */
package com.drateno.share.constants;

public enum ShareType {
	Unkown(0),
	Sina(1),
	Wechat(2),
	WechatMoment(3),
	
	// 分享类型
	TXWX(4),
    TXWX_QQ(5),
    TXWX_Qzone(6),
    TXWX_Wechat(7),
    TXWX_WechatMoment(8);
    
	private int value;

	ShareType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
