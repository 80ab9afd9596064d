package com.drateno.android.ops.payment;

/**
 * 查询订单结果回调
 *
 */
public interface SyncPayResultListener {
    /**
     * 支付订单结果回调
     *
     * @param queryResult 同步支付结果回调枚举
     * @param message     返回消息
     */
    void callBack(QueryResult queryResult, String message);
}
