// Stand-in for Samsung IAP's ProductVo: an item of the store's catalogue with its price text.
package com.samsung.android.sdk.iap.lib.vo;

public final class ProductVo {
    private final String itemId;
    private final String itemPriceString;

    public ProductVo(String itemId, String itemPriceString) {
        this.itemId = itemId;
        this.itemPriceString = itemPriceString;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemPriceString() {
        return itemPriceString;
    }
}
