/*
 * Supplies default payment behaviour for a channel: flags that steer the order flow, the pay call
 * itself, order-id and extra creation, handlers for order-creation and order-query results,
 * product, restore, missed-order and subscription queries, and permissions. Purchase items arrive
 * as DOM Element nodes. Boolean handlers default to false and leave their callbacks uncalled.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKImpubicProtectPaymentCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;

import java.util.List;

import org.w3c.dom.Element;

public class PayAdapterBase {
	
	public boolean needLogin(Activity act){
		return false;
	}
	
	public boolean needVerifyOrder(Activity act) {
		return false;
	}
	
	/**
	 * Unlike needLogin and needVerifyOrder, this defaults to true, so order querying is on unless
	 * a channel turns it off.
	 */
	public boolean needQueryOrder(Activity act) {
		return true;
	}

	public boolean checkImpubicProtectPayRequest(Activity act, ChannelPayInfo payInfo, Element detailItemLine,
			ChannelSDKImpubicProtectPaymentCallback callback){
		return false;
	}

	/**
	 * Empty default: the callback is never invoked, so a caller waiting on it hears nothing unless
	 * a subclass pays and reports.
	 */
	public void pay(Activity act, ChannelPayInfo payInfo, Element detailItemLine, String transationID, User userInfo, ChannelSDKCallback callback) {
	}

	public String createOrderId(Activity act){
		// Null here, while getSdkMode and getChannelVersion below return empty strings, so callers
		// must handle both kinds of blank value.
		return null;
	}
	
	public String createOrderExtra(ChannelPayInfo payInfo, User userInfo){
		return null;
	}
	
	public String getSdkMode(Activity act){
		return "";
	}
	
	public String getChannelVersion(Activity act){
		return "";
	}
	//下单结果回调
	public boolean createOrderByOpsCallback(int opsResCode, String opsMsg, Activity act, ChannelPayInfo payInfo, Element detailItemLine, String transationID, User userInfo) {
		return false;
	}
	//渠道订单查询
	public boolean queryOrderByOpsCallback(int opsResCode, String opsMsg, Activity act, ChannelPayInfo payInfo, Element detailItemLine, String transationID, User userInfo) {
		return false;
	}
	
	public boolean requestProductInfo(Activity act, List<Element> payItems, ChannelSDKRequestProductCallback callback) {
		return false;
	}

	public boolean restorePurchases(Activity act, List<Element> payItems, ChannelSDKRequestProductCallback callback) {
		return false;
	}

	//漏单查询
	public boolean queryMissOrder(Activity act, ChannelSDKRequestProductCallback callback) {
		return false;
	}
	
	//订阅查询
    public boolean querySubscriptions(Activity act, List<Element> payItems, ChannelSDKRequestProductCallback callback){
    	return false;
	}
    
    //内购校验
    public boolean inAppPurchasesVerify(Activity act, List<Element> payItems, ChannelSDKRequestProductCallback callback){
		return false;
	}
	
	//需要的权限
	public String[] getPayPermissions(){
		return null;
	}
	
	
	
}
