/*
 * Maps the Xiaomi channel to its code, the version its SDK reports, and its account, basic, pay
 * and UI adapter classes; the other adapter getters are left to ChannelAdapterBase.
 */
package com.drateno.sdk.channel;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.drateno.sdk.account.AccountAdapterXiaomi;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterXiaomi;
import com.drateno.sdk.basic.SdkConfigXiaomi;
import com.drateno.sdk.pay.PayAdapterXiaomi;
import com.drateno.sdk.ui.UIAdapterXiaomi;

public class ChannelAdapterXIAOMI extends ChannelAdapterBase {
	@Override
	public String getChannelCode() {
		return SdkConfigXiaomi.CHANNEL_CODE;
	}
	
	@Override
	public String getSDKVersion() {
		// Read from MiCommplatform on every call, so the version follows the linked Xiaomi SDK.
		return MiCommplatform.getSdkVersion();
	}
	
	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterXiaomi.class;
	}
	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterXiaomi.class;
	}
	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterXiaomi.class;
	}
	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterXiaomi.class;
	} 

}
