package com.drateno.android.ops.payment;

/**
 * 订单查询结果
 */
public enum QueryResult {
    /**
     * PaymentHelper yields CONTINUE_LOOP_UNKNOWN only for error_code 0 with status 0.
     */
    CONTINUE_LOOP_UNKNOWN, // 支付结果未知，继续轮询
    STOP_LOOP_SUCCESSFUL_SYNCHRO,
    STOP_LOOP_FAILED, // 支付结果失败，停止轮询
    STOP_LOOP_SUCCESSFUL, // 支付结果成功，停止轮询
    STOP_LOOP_UNKNOWN, // 支付结果未知，停止轮询
    NET_ERROR // 网络错误
}
