// Stand-in for Samsung IAP's PurchaseVo: a finished payment, with the pass-through value the request carried.
package com.samsung.android.sdk.iap.lib.vo;

public final class PurchaseVo {
    private final String itemId;
    private final String passThroughParam;

    public PurchaseVo(String itemId, String passThroughParam) {
        this.itemId = itemId;
        this.passThroughParam = passThroughParam;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }
}
