/*
 * Holds one payment item and converts it to and from JSON. The item carries product data, a repeat
 * flag, free-form extras, and five fid strings kept in an inner Yodo1Fee. json2Entity builds a new
 * item from a JSON string, and toJson writes one back using the same key constants. The fee object
 * belongs to the item and is reached through getYodo1Fee; setYodo1Fee replaces it with a new one.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 支付信息
 */
public class Yodo1PayInfo {

    /**
     * Key names shared by json2Entity and toJson, so a change here changes the JSON that both
     * sides read and write.
     */
    public static final String PAYMENT_KEY_ORDER_ID = "order_id";
    public static final String PAYMENT_KEY_NUMBER = "number";
    public static final String PAYMENT_KEY_REPEATED = "isrepeated";
    public static final String PAYMENT_KEY_PRODUCT_NAME = "product_name";
    public static final String PAYMENT_KEY_PRODUCT_ID = "product_id";
    public static final String PAYMENT_KEY_ARG1 = "arg1";
    public static final String PAYMENT_KEY_ARG2 = "arg2";
    public static final String PAYMENT_KEY_PRODUCT_DESC = "product_desc";
    public static final String PAYMENT_KEY_PRODUCT_PRICE = "product_price";
    public static final String PAYMENT_KEY_EXTRA = "extra";
    public static final String PAYMENT_KEY_COIN = "coin";


    public static final String PAYMENT_KEY_FID_CHANNEL = "fid_channel";
    public static final String PAYMENT_KEY_FID_CMCC = "fid_cmcc";
    public static final String PAYMENT_KEY_FID_UNICOM = "fid_unicom";
    public static final String PAYMENT_KEY_FID_TELECOM = "fid_telecom";
    public static final String PAYMENT_KEY_FID_CMMM = "fid_cmmm";
    public static final String PAYMENT_KEY_CURRENCY = "currency";

    private String extra;// 扩展
    private boolean isRepeated = true; // 能否被重复购买
    private String productName; // 商品名
    private String productId; // 商品id
    private double productPrice; // 商品单价
    private String arg1;
    private String arg2;
    /**
     * This runs at field setup while productName is still null, so the description starts as null;
     * getProductDescription answers the name while no description is set.
     */
    private String productDescription = productName; // 产品描述

    /**
     * fee is assigned only here and in setYodo1Fee, both times to a new object, so getYodo1Fee
     * never returns null.
     */
    private Yodo1Fee fee = new Yodo1Fee();

    /**
     * Every key is read with opt*, so a missing key (toJson drops the keys of unset fields) leaves
     * only its own field at its default and the later fields are still read.
     */
    public static Yodo1PayInfo json2Entity(String jsonString) {
        // On malformed or null input the catch returns this default item: price 0, repeatable, and
        // every string null.
        Yodo1PayInfo payInfo = new Yodo1PayInfo();
        try {
            JSONObject obj = new JSONObject(jsonString);
            payInfo.setProductId(obj.optString(PAYMENT_KEY_PRODUCT_ID, null));
            payInfo.setProductName(obj.optString(PAYMENT_KEY_PRODUCT_NAME, null));
            // A missing or non-numeric price reads as 0.
            payInfo.setProductPrice(obj.optDouble(PAYMENT_KEY_PRODUCT_PRICE, 0));
            // The setter ignores an empty or missing description, so the field stays null and the
            // getter falls back to the name.
            payInfo.setProductDescription(obj.optString(PAYMENT_KEY_PRODUCT_DESC, null));
            // optBoolean also accepts the strings "true" and "false"; any other value reads as true.
            payInfo.setRepeated(obj.optBoolean(PAYMENT_KEY_REPEATED, true));
            payInfo.setExtra(obj.optString(PAYMENT_KEY_EXTRA, null));
            payInfo.setArg1(obj.optString(PAYMENT_KEY_ARG1, null));
            payInfo.setArg2(obj.optString(PAYMENT_KEY_ARG2, null));
            payInfo.getYodo1Fee().setChannelFid(obj.optString(PAYMENT_KEY_FID_CHANNEL, null));
            payInfo.getYodo1Fee().setCmccFid(obj.optString(PAYMENT_KEY_FID_CMCC, null));
            payInfo.getYodo1Fee().setUnicomFid(obj.optString(PAYMENT_KEY_FID_UNICOM, null));
            payInfo.getYodo1Fee().setTelecomFid(obj.optString(PAYMENT_KEY_FID_TELECOM, null));
            payInfo.getYodo1Fee().setCmmmFid(obj.optString(PAYMENT_KEY_FID_CMMM, null));
        }catch (Exception e){
            e.printStackTrace();
        }

        return payInfo;
    }

    @Override
    public String toString() {
        // Prints the raw description field, so it can show null where toJson writes the product
        // name.
        return "productName = " + productName + ", productId = " + productId + ", productPrice = " + productPrice + ", productDescription = " + productDescription + ", isRepeated = " + isRepeated + ", extra = " + extra + ", arg1 = " + arg1 + ", arg2 = " + arg2;
    }

    /**
     * Returns the JSON text, or empty text when any put fails; for example, a NaN or infinite
     * price makes JSONObject.put throw.
     */
    public String toJson(){
        try{
            JSONObject obj = new JSONObject();
            obj.put(PAYMENT_KEY_PRODUCT_ID,productId);
            obj.put(PAYMENT_KEY_PRODUCT_NAME,productName);
            obj.put(PAYMENT_KEY_PRODUCT_PRICE,productPrice);
            // Writes the getter's value, so an item with only a name gets its name as the
            // description, and json2Entity then stores that as a real description.
            obj.put(PAYMENT_KEY_PRODUCT_DESC,getProductDescription());
            obj.put(PAYMENT_KEY_REPEATED,isRepeated);
            obj.put(PAYMENT_KEY_EXTRA,extra);
            obj.put(PAYMENT_KEY_ARG1,arg1);
            obj.put(PAYMENT_KEY_ARG2,arg2);
            obj.put(PAYMENT_KEY_FID_CHANNEL,fee.getChannelFid());
            obj.put(PAYMENT_KEY_FID_CMCC,fee.getCmccFid());
            obj.put(PAYMENT_KEY_FID_UNICOM,fee.getUnicomFid());
            obj.put(PAYMENT_KEY_FID_TELECOM,fee.getTelecomFid());
            obj.put(PAYMENT_KEY_FID_CMMM,fee.getCmmmFid());
            return obj.toString();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public Yodo1Fee getYodo1Fee() {
        return fee;
    }

    /**
     * Replaces the fee object rather than updating it, so a Yodo1Fee reference taken earlier from
     * getYodo1Fee no longer affects this item or its JSON.
     */
    public void setYodo1Fee(String channelFid, String cmccFid, String cmmmFid, String unicomFid, String telecomFid) {
        this.fee = new Yodo1Fee(channelFid,cmccFid,cmmmFid,unicomFid,telecomFid);
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getProductDescription() {
        return TextUtils.isEmpty(productDescription) ? productName : productDescription;
    }

    /**
     * Null or empty input is ignored, so once set the description cannot be cleared through this
     * setter, only replaced by non-empty text.
     */
    public void setProductDescription(String productDescription) {
        if (!TextUtils.isEmpty(productDescription)) {
            this.productDescription = productDescription;
        }
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * A non-static inner class, so each fee belongs to a Yodo1PayInfo instance; all five ids are
     * plain strings and may be null.
     */
    public class Yodo1Fee {
        private String channelFid;
        private String cmccFid;
        private String cmmmFid;
        private String unicomFid;
        private String telecomFid;

        public Yodo1Fee() {
        }

        /**
         * The parameter order puts cmmmFid third, before unicomFid and telecomFid, which differs
         * from the order toJson and toString use.
         */
        public Yodo1Fee(String channelFid, String cmccFid, String cmmmFid, String unicomFid, String telecomFid) {
            this.channelFid = channelFid;
            this.cmccFid = cmccFid;
            this.cmmmFid = cmmmFid;
            this.unicomFid = unicomFid;
            this.telecomFid = telecomFid;
        }

        @Override
        public String toString() {
            return "[yodo1fee] - channelFid = " + channelFid + ", cmccFid = " + cmccFid + ", unicomFid = " + unicomFid + ", telecomFid = " + telecomFid + ", cmmmFid = " + cmmmFid;
        }

        public String getChannelFid() {
            return channelFid;
        }

        public void setChannelFid(String channelFid) {
            this.channelFid = channelFid;
        }

        public String getCmccFid() {
            return cmccFid;
        }

        public void setCmccFid(String cmccFid) {
            this.cmccFid = cmccFid;
        }

        public String getUnicomFid() {
            return unicomFid;
        }

        public void setUnicomFid(String unicomFid) {
            this.unicomFid = unicomFid;
        }

        public String getTelecomFid() {
            return telecomFid;
        }

        public void setTelecomFid(String telecomFid) {
            this.telecomFid = telecomFid;
        }

        public String getCmmmFid() {
            return cmmmFid;
        }

        public void setCmmmFid(String cmmmFid) {
            this.cmmmFid = cmmmFid;
        }
    }

}
