/*
 * Bridges purchase calls from native game code to Yodo1Purchase and carries the results back
 * through the native methods of CocosYodo1SDK. init stores the activity and registers one shared
 * listener. Each request method then posts its Yodo1Purchase call to that activity's UI thread.
 * Results arrive in the listener, which forwards product details, purchase outcomes and missed
 * orders to native code. init must run before any request method, because each of them
 * dereferences the stored activity.
 */
package com.drateno.android.sdk.cocos;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.List;

public class CocosYodo1Payment {

    /**
     * Set only by init; every request method uses it to reach the UI thread and passes it to each
     * Yodo1Purchase call.
     */
    private static Activity mainactivity;

    /**
     * One listener serves the whole process. Its sendGoods, sendGoodsFail, querySubscriptions and
     * inAppVerifyPurchased callbacks are empty, so those results never reach native code.
     */
    private static Yodo1PurchaseListener payListener = new Yodo1PurchaseListener() {

        @Override
        public void sendGoods(int code, String message) {
        }

        @Override
        public void sendGoodsFail(int code, String message) {
        }

        @Override
        public void queryProductInfo(int code, List<ProductData> sortedList) {
            // The code argument is not checked. A null list is skipped and an empty one forwards
            // nothing; otherwise each product becomes one native requestProductInfo call, in list
            // order.
            if (sortedList != null) {
                for (int i = 0; i < sortedList.size(); i++) {
                    ProductData product = sortedList.get(i);
                    YLog.d("demo, queryProductInfo, product" + i + ", Id = " + product.getProductId() + ", name = "
                            + product.getProductName() + ", price = " + product.getProductPrice());

                    CocosYodo1SDK.requestProductInfo(product.getProductId(), product.getChannelFid(),
                            product.getProductName(), product.getProductDesc(), product.getProductPrice(),
                            product.getCurrency());
                }
            }
        }

        @Override
        public void querySubscriptions(int code, long serverTime, List<ProductData> subscriptions) {

        }

        @Override
        public void purchased(int code, String orderId, ProductData productData, PayType payType) {
            // productData is null when the product id is unknown; payState still reports the failure.
            String productId = productData == null ? null : productData.getProductId();

            // Every outcome, success or failure, is reported with the code the listener received;
            // native code gets a null product id when productData was null.
            CocosYodo1SDK.payState(code, productId);

            YLog.d("purchased  code=" + code + " orderId=" + orderId + " productId=" + productId);
        }

        @Override
        public void inAppVerifyPurchased(int code,
                                         List<ProductData> products) {
        }

        @Override
        public void queryMissOrder(int code, List<ProductData> products) {
            // Each missed order reaches native code as a product id and order id pair, one call
            // per product; a null list sends nothing.
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    ProductData product = products.get(i);
                    YLog.d("queryMissOrder, product" + i + ", Id = " + product.getProductId() + ", name = "
                            + product.getProductName() + ", price = " + product.getProductPrice() + ", orderId = "
                            + product.getOrderId());
                    // 应用自定义发货逻辑
                    CocosYodo1SDK.queryMissOrder(product.getProductId(), product.getOrderId());
                }
            }

        }

        @Override
        public void restorePurchased(int code, List<ProductData> products) {
            // Restored purchases are only logged; nothing is passed to native code.
            YLog.d("商品恢复购买通知 ");
        }
    };

    public static void init(Activity activity) {
        mainactivity = activity;
        // Registering here means results go to payListener no matter which request method started
        // the operation.
        Yodo1Purchase.setListener(activity, payListener);
    }

    public static void pay(final String productId) {
        // runOnUiThread runs the call at once on the UI thread and otherwise queues it, so this
        // may return before the purchase starts.
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Purchase.pay(mainactivity, productId);
            }
        });
    }

    /**
     * Same as pay(productId), but also passes the list of payment types to offer.
     */
    public static void pay(final List<PayType> paytype, final String productId) {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Purchase.pay(mainactivity, paytype, productId);
            }
        });
    }

    public static void requestProducts() {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Purchase.queryProducts(mainactivity);
            }
        });
    }

    public static void requestProductById(final String productId) {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Purchase.queryProductsById(mainactivity, productId);
            }
        });
    }

    public static void queryMissorder() {
        mainactivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Yodo1Purchase.queryMissOrder(mainactivity);
            }
        });
    }
}
