/*
 * Holds one purchasable product's data and its order and payment details. Callers get an instance
 * from build, which asks the Yodo1ProductFactory singleton for the id and throws
 * ProductNotFindException when the factory answers null. The constructor is protected, so
 * instances are created in this package or by subclasses. Once the object exists, setters fill in
 * the order, payment time, expiry and extras. getJson then exports the whole state as a
 * JSONObject. The description and the price display fall back to derived values while their fields
 * are empty.
 */
package com.drateno.android.sdk.helper;

import android.text.TextUtils;

import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.sdk.adapter.constants.SkuType;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductData implements Serializable {
    /**
     * Currency codes. getPriceDisplay checks only CNY, JPY and EUR; USD, CAD, AUD, HKD and any
     * unknown code all get the "$" prefix.
     */
    public static final String CURRENCY_USD = "USD";
    public static final String CURRENCY_EUR = "EUR";
    public static final String CURRENCY_CAD = "CAD";
    public static final String CURRENCY_AUD = "AUD";
    public static final String CURRENCY_JPY = "JPY";
    public static final String CURRENCY_CNY = "CNY";
    public static final String CURRENCY_HKD = "HKD";

    private String orderId;
    private String productId;
    private String productName;
    private double productPrice;
    /**
     * Field initializers run in order, so productName is still null here and productDesc starts as
     * null; getProductDesc answers the name while no description is set.
     */
    private String productDesc = productName;
    /**
     * The product type starts as the consumable SkuType value and is exported by getJson under
     * "ProductType".
     */
    private int isRepeated = SkuType.Consumables.val();
    /**
     * Defaults to CNY. setCurrency ignores null or empty input, so this field never becomes empty
     * through the setter.
     */
    private String currency = CURRENCY_CNY;
    private int coin = 0;
    /**
     * An empty string means "not yet computed", and getPriceDisplay then builds and stores it on
     * first use.
     */
    private String priceDisplay = "";
    private String channelFid;
    private long paytime;
    private long expiresTime;
    private String extras;
    private double discount;
    private boolean autoRenewing = true;

    /**
     * Only the id is set here. No setter exists for productId, so the id is fixed once the object
     * is built.
     */
    protected ProductData(String productId) {
        this.productId = productId;
    }

    /**
     * The lookup goes to the factory singleton. A null answer becomes an exception carrying the
     * requested id, so this method never returns null.
     */
    public static ProductData build(String productId) throws ProductNotFindException {
        ProductData productData = Yodo1ProductFactory.getInstance().getProductData(productId);
        if (productData == null) {
            throw new ProductNotFindException(productId);
        }
        return productData;
    }

    @Override
    public String toString() {
        return "ProductData{" +
                "orderId='" + orderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", productDesc='" + productDesc + '\'' +
                ", isRepeated=" + isRepeated +
                ", currency='" + currency + '\'' +
                ", coin=" + coin +
                ", priceDisplay='" + priceDisplay + '\'' +
                ", channelFid='" + channelFid + '\'' +
                ", paytime=" + paytime +
                ", expiresTime=" + expiresTime +
                ", extras='" + extras + '\'' +
                ", discount=" + discount +
                ", autoRenewing=" + autoRenewing +
                '}';
    }

    public JSONObject getJson() {
        try {
            JSONObject data = new JSONObject();
            data.put("orderId", this.orderId);
            data.put("productId", this.productId);
            // The channelFid field is exported under the key "marketId".
            data.put("marketId", this.channelFid);
            data.put("productName", this.productName);
            data.put("price", this.productPrice);
            // The getter is used, not the field, so an empty description falls back to the product
            // name.
            data.put("description", this.getProductDesc());
            // Calling the getter computes and stores the display string when it is still empty.
            data.put("priceDisplay", this.getPriceDisplay());
            data.put("currency", this.currency);
            data.put("coin", this.coin);
            data.put("priceDisplay", this.priceDisplay);
            data.put("paytime", this.paytime);
            data.put("extras", this.extras);
            data.put("expiresTime", this.expiresTime);
            data.put("autoRenewing", this.autoRenewing);
            data.put("discount", this.discount);
            data.put("ProductType", this.isRepeated);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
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

    public void setexpiresTime(long time) {
        this.expiresTime = time;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductDesc() {
        // For example, with no description set and the name "Gem Pack", this returns "Gem Pack".
        return TextUtils.isEmpty(productDesc) ? productName : productDesc;
    }

    public void setProductDesc(String productDesc) {
        // Null or empty input is ignored. Once a real description is set, it cannot be cleared
        // back to the name fallback.
        if (TextUtils.isEmpty(productDesc)) return;

        this.productDesc = productDesc;
    }

    /**
     * Returns the stored product type value as an int, not a boolean. setIsRepeated stores it
     * unchanged.
     */
    public int isRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int productType) {
        this.isRepeated = productType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        // For example, setCurrency("") leaves the previous currency in place, which is CNY by
        // default.
        if (TextUtils.isEmpty(currency)) return;

        this.currency = currency;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Computed lazily and cached in the field. CNY and JPY get "¥", EUR gets "€"; every other
     * currency falls back to "$". For example, price 6.0 in CNY becomes "¥6.0" and stays cached
     * even if the price or currency changes later.
     */
    public String getPriceDisplay() {
        if (TextUtils.isEmpty(priceDisplay)) {
            if (CURRENCY_CNY.equals(currency) || CURRENCY_JPY.equals(currency)) {
                priceDisplay = "\u00a5" + productPrice;
            } else if (CURRENCY_EUR.equals(currency)) {
                priceDisplay = "€" + productPrice;
            } else {
                priceDisplay = "$" + productPrice;
            }
        }
        return priceDisplay;
    }

    /**
     * A non-empty value skips the lazy computation in getPriceDisplay. Passing an empty string
     * makes the next getPriceDisplay call rebuild the string from the current price and currency.
     */
    protected void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public String getChannelFid() {
        return channelFid;
    }

    /**
     * Only code in this package or a subclass can set this value, which getJson reports as
     * "marketId".
     */
    protected void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }
}
