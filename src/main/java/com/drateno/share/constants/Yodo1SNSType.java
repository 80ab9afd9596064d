/*
 * Social network targets for sharing: each type except None holds a distinct single bit, from 1
 * for QQ to 128 for All; None is -1.
 */
package com.drateno.share.constants;

public  enum Yodo1SNSType {
	Yodo1SNSTypeNone(-1),
	Yodo1SNSTypeTencentQQ(1 << 0),
	Yodo1SNSTypeWeixinMoments(1 << 1),
	Yodo1SNSTypeWeixinContacts(1 << 2),
	Yodo1SNSTypeSinaWeibo(1 << 3),

	Yodo1SNSTypeFacebook(1 << 4),
	Yodo1SNSTypeTwitter(1 << 5),
	Yodo1SNSTypeInstagram(1 << 6),

	Yodo1SNSTypeAll(1 << 7);
	

	private int value;

	Yodo1SNSType(int value) {
		this.value = value;
	}

	public int getValue() {
		return this.value;
	}
}
