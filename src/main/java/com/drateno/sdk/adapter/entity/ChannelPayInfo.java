/*
 * Holds one purchasable product and its order data as a Serializable bean; product queries return
 * lists of these. It carries price, ids, texts, currency, the repeat kind as a SkuType code, a
 * discount, and payment and expiry times. Nearly every accessor just reads or writes its field.
 * getPriceDisplay is the exception: on first use it builds a display price from currency and
 * productPrice and caches it in priceDisplay.
 */
package com.drateno.sdk.adapter.entity;

import android.text.TextUtils;

import com.drateno.sdk.adapter.constants.SkuType;

import java.io.Serializable;

public class ChannelPayInfo implements Serializable {
    private int coin;

    /**
     * 当前项目数据
     */
    private double productPrice;
    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    private String response;
    private String extra;
    private String currency;
    private String priceDisplay;
    /**
     * Holds a SkuType code rather than a boolean and starts at Consumables (1); isRepeated()
     * returns this int unchanged.
     */
    private int isRepeated = SkuType.Consumables.val();
    private String channelFid;
    /**
     * Starts at 0, and getPriceDisplay ignores it, so the displayed price is never discounted
     * here.
     */
    private double discount = 0;
    private long paytime;
    //订阅产品的到期时间
    private long expiresTime;
    /**
     * Starts true, so a product whose setter is never called reports as auto-renewing.
     */
    private boolean autoRenewing = true;

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int isRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * When priceDisplay is null or empty, builds it from a symbol plus the double price, then
     * keeps it. For example, CNY with 6.0 gives ¥6.0, EUR with 0.99 gives €0.99, and GBP or a null
     * currency gives $6.0. Because the text is cached, later changes to price or currency do not
     * show up until priceDisplay is cleared.
     */
    public String getPriceDisplay() {
        if (TextUtils.isEmpty(priceDisplay)) {
            if ("CNY".equals(currency)) {
                priceDisplay = "¥" + productPrice;
            } else if ("EUR".equals(currency)) {
                priceDisplay = "€" + productPrice;
            } else {
                priceDisplay = "$" + productPrice;
            }
        }

        return priceDisplay;
    }

    /**
     * A non-empty value overrides the built text; null or empty makes the next getPriceDisplay
     * rebuild it from currency and price.
     */
    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public String getChannelFid() {
        return channelFid;
    }

    public void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public long getPaytime() {
        return paytime;
    }

    public void setPaytime(long paytime) {
        this.paytime = paytime;
    }

    public long getexpiresTime() {
        return expiresTime;
    }

    public void setexpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }
}
