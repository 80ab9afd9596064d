/*
 * Lists product kinds, each with a display label and a numeric code; getEntry maps a stored code
 * back to its kind.
 */
package com.drateno.sdk.adapter.constants;

public enum SkuType {

    /** 不可重复购买 */
    NonConsumables("不可重复购买", 0),
    /** 可重复购买 */
    Consumables("可重复购买", 1),
    /** 订阅商品 */
    Auto_Subscription("订阅商品", 2);

    private String name;
    private int value;

    private SkuType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Scans the values for a matching val(). Any unknown code, such as 7 or -1, falls back to
     * Consumables, so this never returns null.
     */
    public static SkuType getEntry(int value) {
        for (SkuType skuType : SkuType.values()) {
            if (value == skuType.val()) {
                return skuType;
            }
        }
        return Consumables;
    }

    public int val() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }
}
