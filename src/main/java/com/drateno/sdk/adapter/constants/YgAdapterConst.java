/*
 * Holds shared string keys: a store name for missed-order product data, keys for product fields,
 * the channel code key, and the two SDK mode values.
 */
package com.drateno.sdk.adapter.constants;

public interface YgAdapterConst {
    String PREFERENCES_MISSORDER_NAME = "MissOrderProductData";

    /**
     * These keys spell the same names as ChannelPayInfo's fields, except fid, which names the
     * field kept there as channelFid.
     */
    String ELEMENT_PRODUCT_ID = "productId";
    String ELEMENT_PRODUCT_NAME = "productName";
    String ELEMENT_PRODUCT_PRICE = "productPrice";
    String ELEMENT_PRODUCT_DESC = "productDesc";
    String ELEMENT_PRODUCT_REPEATED = "isRepeated";
    String ELEMENT_PRODUCT_FID = "fid";
    String ELEMENT_PRODUCT_CURRENCY = "currency";
    String ELEMENT_PRODUCT_COIN = "coin";

    String CHANNEL_CODE = "CHANNEL_CODE";
    /**
     * 渠道的平台类型。
     * -- online 联网
     * -- offline 单机
     */
    String CHANNEL_SDKMODE_ONLINE = "online";
    String CHANNEL_SDKMODE_OFFLINE = "offline";
}
