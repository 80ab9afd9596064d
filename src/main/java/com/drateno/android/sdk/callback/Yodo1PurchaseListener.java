package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

/**
 * Purchase flow events; paying and delivering goods are reported separately.
 */
public interface Yodo1PurchaseListener {
    /**
     * Codes 0 to 3 are flow results; 203 and above share values with Yodo1PayCallback, except 209.
     */
    int ERROR_CODE_FAIELD = 0;
    int ERROR_CODE_SUCCESS = 1;
    int ERROR_CODE_CANCEL = 2;
    int ERROR_CODE_FAIELD_VERIFY = 3;
    int ERROR_CODE_MISS_ORDER = 203;
    /**
     * 209 has no counterpart in Yodo1PayCallback.
     */
    int ERROR_CODE_NOT_PERMISSSIONS = 209;
    int ERROR_CODE_USER_ERROR = 205;
    int ERROR_CODE_CREATE_ORDER= 206;
    int ERROR_CODE_NOT_FIND_LIBRARY = 207;


    /**
     * 用户付钱结果，游戏未发货
     *
     * @param msgCode     结果码
     * @param orderId     订单ID
     * @param productData 商品信息
     * @param payType     支付类型
     */
    void purchased(int msgCode, String orderId, ProductData productData, PayType payType);


    /**
     * 游戏发货结果
     *
     * @param msgCode     结果码
     * @param productList 商品ID
     */
    void sendGoods(int msgCode, String productList);


    /**
     * 游戏发货过程违规且导致游戏发货失败，
     *
     * @param msgCode     结果码
     * @param productList 商品ID
     */
    void sendGoodsFail(int msgCode, String productList);


    /**
     * 用户恢复购买 （针对于非消耗型和订阅型商品）
     *
     * @param msgCode           结果码
     * @param productDateLIst   商品列表
     */
    void restorePurchased(int msgCode, List<ProductData> productDateLIst);


    /**
     * 查询缺失订单号
     * @param msgCode
     * @param lostOrder
     */
    void queryMissOrder(int msgCode, List<ProductData> lostOrder);

    /**
     * 查询商品信息
     *
     * @param msgCode
     * @param productDate
     */
    void queryProductInfo(int msgCode, List<ProductData> productDate);


    /**
     * 查询订阅型商品
     *
     * @param msgCode
     * @param isSupport 是否支持
     * @param productDateList 商品列表
     */
    void querySubscriptions(int msgCode, long isSupport, List<ProductData> productDateList);

    /**
     * 应用内商品校验回调
     * @param msgCode
     * @param orderList
     */
    void inAppVerifyPurchased(int msgCode, List<ProductData> orderList);


}
