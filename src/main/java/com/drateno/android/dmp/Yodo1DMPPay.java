package com.drateno.android.dmp;

/**
 * One payment as the analytics adapters receive it on charge request, success and failure. For a
 * success or a failure only the order id is set.
 */
public class Yodo1DMPPay {

    /**
     * Success and failure carry only this field, so it alone ties them to their request.
     */
    private String orderId;
    private int payChannel;
    private String productName;
    /**
     * On a pay object carrying only the order id, price and coin read 0, not missing.
     */
    private double productPrice;
    private double coin;
    private String currencyType;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getProductName() {
        return productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public double getCoin() {
        return coin;
    }
}
