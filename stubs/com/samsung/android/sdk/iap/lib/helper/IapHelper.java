/*
 * Stand-in for Samsung IAP SDK 6 (com.samsung.android.sdk.iap.lib.helper.IapHelper); there is no
 * Galaxy Store here, and test and production mode are the same store. Every item id exists as a
 * consumable item at 1.00 USD, but with no seller catalogue a query for all products ("") finds
 * none. A payment ends as cancelled by the user, unless a test called payNextPurchase() first: then
 * the next payment is paid, and the purchase stays owned (kept in the app's preferences) until it is
 * consumed.
 */
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

public class IapHelper {
    private static IapHelper instance;
    private static boolean payNext;

    /** Test hook: the next payment is paid instead of cancelled. */
    public static void payNextPurchase() {
        payNext = true;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static IapHelper getInstance(Context context) {
        if (instance == null) instance = new IapHelper();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setOperationMode(HelperDefine.OperationMode mode) {
    }

    public void getProductsDetails(String productIds, final OnGetProductsDetailsListener listener) {
        final ArrayList<ProductVo> products = new ArrayList<>();
        try {
            for (String id : productIds.split(",")) {
                if (!id.trim().isEmpty()) products.add(new ProductVo(product(id.trim()).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onGetProducts(new ErrorVo(HelperDefine.IAP_ERROR_NONE, ""), products);
            }
        });
    }

    /**
     * The productType argument is ignored here and every stored purchase is listed, whereas the
     * SDK lists only owned products of that type ("item", "subscription" or "all").
     */
    public boolean getOwnedList(String productType, final OnGetOwnedListListener listener) {
        final ArrayList<OwnedProductVo> owned = new ArrayList<>();
        try {
            for (Object json : store().getAll().values()) {
                owned.add(new OwnedProductVo((String) json));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onGetOwnedProducts(new ErrorVo(HelperDefine.IAP_ERROR_NONE, ""), owned);
            }
        });
        return true;
    }

    public boolean startPayment(final String itemId, final String passThroughParam, final OnPaymentListener listener) {
        final boolean paid = payNext;
        payNext = false;
        handler.post(new Runnable() {
            public void run() {
                for (Object json : store().getAll().values()) {
                    if (new PurchaseVo((String) json).getItemId().equals(itemId)) {
                        listener.onPayment(new ErrorVo(HelperDefine.IAP_ERROR_ALREADY_PURCHASED, "Already purchased"), null);
                        return;
                    }
                }
                if (!paid) {
                    listener.onPayment(new ErrorVo(HelperDefine.IAP_PAYMENT_IS_CANCELED, "Payment canceled"), null);
                    return;
                }
                listener.onPayment(new ErrorVo(HelperDefine.IAP_ERROR_NONE, ""), new PurchaseVo(buy(itemId, passThroughParam)));
            }
        });
        return true;
    }

    /**
     * The SDK reports failure or success per purchase id in the listener's list, and this stub
     * does too. Here an id that is not owned gets status 1 instead of an error, and the overall
     * result is always IAP_ERROR_NONE.
     */
    public boolean consumePurchasedItems(String purchaseIds, final OnConsumePurchasedItemsListener listener) {
        final ArrayList<ConsumeVo> results = new ArrayList<>();
        for (String id : purchaseIds.split(",")) {
            boolean owned = store().contains(id);
            store().edit().remove(id).commit();
            results.add(new ConsumeVo(id, owned ? 0 : 1));
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onConsumePurchasedItems(new ErrorVo(HelperDefine.IAP_ERROR_NONE, ""), results);
            }
        });
        return true;
    }

    private JSONObject product(String itemId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("mItemId", itemId);
        json.put("mItemName", itemId);
        json.put("mItemDesc", itemId);
        json.put("mItemPrice", 1.0);
        json.put("mItemPriceString", "$1.00");
        json.put("mCurrencyUnit", "$");
        json.put("mCurrencyCode", "USD");
        json.put("mType", "item");
        json.put("mConsumableYN", "Y");
        return json;
    }

    private String buy(String itemId, String passThroughParam) {
        try {
            String purchaseId = UUID.randomUUID().toString().replace("-", "");
            JSONObject json = product(itemId);
            json.put("mPurchaseId", purchaseId);
            json.put("mPaymentId", "TPMTID" + purchaseId.substring(0, 12).toUpperCase());
            json.put("mPurchaseDate", String.valueOf(System.currentTimeMillis()));
            json.put("mPassThroughParam", passThroughParam);
            store().edit().putString(purchaseId, json.toString()).commit();
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences store() {
        return context.getSharedPreferences("standin_galaxy_iap", Context.MODE_PRIVATE);
    }
}
