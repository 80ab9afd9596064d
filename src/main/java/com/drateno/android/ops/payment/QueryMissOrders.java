package com.drateno.android.ops.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the missing-orders query: the paid orders whose goods the game has not received yet.
 * The V1 reply names an order's fields orderid/itemid, the V2 reply orderId/productId; both fill the
 * same MissOrder fields.
 */
public class QueryMissOrders implements Serializable {
    private int error_code;
    private String error;
    private List<MissOrder> data;

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Null until setData is called, for example when the reply had no data field.
     */
    public List<MissOrder> getData() {
        return data;
    }

    public void setData(List<MissOrder> data) {
        this.data = data;
    }

    /**
     * One order type serves both V1 and V2 replies. Each pair of setters writes the same field, so
     * if a reply carried both spellings, the one set last would be kept.
     */
    public static class MissOrder implements Serializable {
        private String orderId;
        private String productId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /** V1 name of setOrderId. */
        public void setOrderid(String orderid) {
            this.orderId = orderid;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /** V1 name of setProductId: the V1 item id is the product id. */
        public void setItemid(String itemid) {
            this.productId = itemid;
        }
    }
}
