/*
 * Passes the outcome of an anti-addiction payment check to a listener: onCheckPayLimitNotify
 * receives an AnitPayRet whose type allows or blocks the payment and whose rule gives a
 * RULE_PAYMENT_* reason.
 */
package com.drateno.sdk.adapter.callback;

public interface ChannelSDKImpubicProtectPaymentCallback {
    /**
     * 防沉迷判断允许支付
     * */
    int TYPE_PAY_ALLOW = 0;
    /**
     * 防沉迷判断不允许支付
     * */
    int TYPE_PAY_NOT_ALLOW = 1;
    /**
     * 超出单笔限额
     * */
    int RULE_PAYMENT_UPPER_LIMIT_PER = 4311;
    /**
     * 超出总消费限额限制
     * */
    int RULE_PAYMENT_UPPER_LIMIT_TOTAL = 4211;
    /**
     * 游客不允许支付
     * */
    int RULE_PAYMENT_GUEST_BAN = 4444;
    /**
     * 健康游戏忠告
     * */
    int RULE_PAYMENT_HOLD_BACK = 4411;

    /**
     * type defaults to 0, TYPE_PAY_ALLOW, so a result whose type is never set permits payment;
     * rule starts at 0, which matches no RULE_PAYMENT_* code.
     */
    class AnitPayRet{
        public int type = 0;
        public String title = "";
        public String content = "";
        public int rule;
    }

    void onCheckPayLimitNotify(AnitPayRet ret);
}
