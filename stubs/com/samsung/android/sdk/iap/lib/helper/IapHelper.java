// Stand-in for Samsung IAP's IapHelper: knows no products, owns nothing, and ends every payment cancelled.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

/**
 * Answers unpaid in every operation mode. Answers reach the listeners on the main thread, after
 * the call returns.
 */
public final class IapHelper extends HelperDefine {
    /**
     * Test hook, set only by code among the tests: true makes the store answer paid (a payment
     * ends with the item bought, and the owned list holds what was bought while it was true).
     * The app never sets it.
     */
    public static boolean paid = false;

    private static IapHelper instance;
    /** Ids of the items bought while paid was true. */
    private static final ArrayList<String> owned = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OperationMode operationMode = OperationMode.OPERATION_MODE_PRODUCTION;

    private IapHelper() {
    }

    public static synchronized IapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IapHelper();
        }
        return instance;
    }

    /** Kept, but no mode changes the answers. */
    public void setOperationMode(OperationMode mode) {
        this.operationMode = mode;
    }

    /** The stand-in store has no product catalogue: the answer is an empty list. */
    public void getProductsDetails(String itemIds, final OnGetProductsDetailsListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetProducts(new ErrorVo(IAP_ERROR_NONE, ""), new ArrayList<ProductVo>());
            }
        });
    }

    /** The owned items: none unless a test has set paid. */
    public void getOwnedList(String productType, final OnGetOwnedListListener listener) {
        final ArrayList<OwnedProductVo> items = new ArrayList<>();
        if (paid) {
            for (String itemId : owned) {
                items.add(new OwnedProductVo(itemId));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOwnedProducts(new ErrorVo(IAP_ERROR_NONE, ""), items);
            }
        });
    }

    /** Ends cancelled, unless a test has set paid. */
    public boolean startPayment(final String itemId, final String passThroughParam, final OnPaymentListener listener) {
        final boolean bought = paid;
        if (bought && !owned.contains(itemId)) {
            owned.add(itemId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bought) {
                    listener.onPayment(new ErrorVo(IAP_ERROR_NONE, ""), new PurchaseVo(itemId, passThroughParam));
                } else {
                    listener.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED, "The payment was cancelled"), null);
                }
            }
        });
        return true;
    }
}
