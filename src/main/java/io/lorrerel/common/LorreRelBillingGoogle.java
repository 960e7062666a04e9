/*
 * Adapts the SDK's purchase interface to Google Play Billing through a BillingManager, whose
 * callbacks arrive in the inner UpdateListener. Product details are loaded either when billing
 * setup finishes or through getDetailsAsync; they fill inventory and set standby, and purchases
 * are refused until then. A purchase first looks for an unconsumed purchase of the same product,
 * and if none is found it saves the caller's extras in shared preferences under "iap_" plus the
 * product id, then launches the Play purchase flow. Each completed purchase is sent to the SDK
 * server by doPurchase, consumed once the server answers, and reported to the listener from
 * onConsumeFinished through sendChargeInfo. Failures and results go to listenerVoided when a
 * voided id is in play, otherwise to listener.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import io.lorrerel.billing.BillingManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LorreRelBillingGoogle implements LorreRelBillingInterface {

    /**
     * Prefix of the shared-preference key that holds one product's purchase extras;
     * purchaseInternal writes it, doPurchase and sendChargeInfo read it, and onConsumeFinished
     * removes it, so a second purchase of the same product before consumption overwrites the first
     * one's extras.
     */
    private final String SHARED_PREFIX = "iap_";

    /**
     * Kept only to show the re-consume dialog on its UI thread when no listener is set.
     */
    private Activity activity;
    private BillingManager billingManager;
    /**
     * Becomes true only after a product details query returns OK with a list; purchaseInternal
     * rejects every purchase until then.
     */
    private boolean standby = false;
    /**
     * Marks a purchase in progress: set true when a purchase is handed to doPurchase or a new flow
     * starts, and cleared after consumption, a server failure or a billing error.
     */
    private boolean isBilling = false;
    /**
     * Product details from the last successful query; getDetails, purchaseInternal, doPurchase and
     * sendChargeInfo all look products up here by id.
     */
    private List<ProductDetails> inventory;
    private LorreRelPurchaseListener listener;
    private LorreRelPurchaseListener listenerVoided;
    /**
     * Set by purchase (to empty) and purchaseVoided before each purchase; failures raised before
     * the extras are read back are routed by this field.
     */
    private String voidedId;
    private final UpdateListener updateListener;

    /**
     * Holds a server 405 error from doPurchase until the consume finishes, when sendChargeInfo
     * reports it instead of success and clears it.
     */
    private LorreRelError createPurchase405Error;

    @Override
    public boolean isBilling() {
        return isBilling;
    }

    /**
     * The manager receives updateListener, so all setup, purchase, consume and error callbacks
     * from it arrive in UpdateListener.
     */
    public LorreRelBillingGoogle(final Activity activity, final String base64EncodedPublicKey, final LorreRelPurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.updateListener = new UpdateListener();
        this.billingManager = new BillingManager(activity, base64EncodedPublicKey, updateListener);
    }

    @Override
    public void setBilling(boolean bBilling) {
        isBilling = bBilling;
    }

    @Override
    public void onDestroy() {
        LorreRelLog.d("onDestroy");
        // Releases the billing manager; calls made after this are not guarded here.
        billingManager.destroy();
    }

    /**
     * No work here; purchase results reach this class through the UpdateListener callbacks
     * instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setAuthCode(String authCode) {
    }

    @Override
    public LorreRelPurchaseDetailList getDetails() {

        // Only a warning: the method still runs and returns an empty list when inventory has not
        // been loaded.
        if (!standby) {
            LorreRelLog.w("google store is not standby yet. return will null");
        }

        LorreRelPurchaseDetailList details = new LorreRelPurchaseDetailList();

        try {
            //이니셜라이즈 API가 호출되고, 응답 받아야 inventory 및 관련 데이터들이 준비 된다.
            if (inventory != null) {
                LorreRelLog.i("inventory - " + inventory.toString());

                for (ProductDetails detail : inventory) {
                    // Converts micros to a decimal amount, e.g. 990000 micros gives 0.99; a
                    // product without one-time offer details throws inside the try, ending the
                    // loop, and the items added so far are still returned.
                    details.add(new LorreRelPurchaseDetailList.NChargeItem(detail.getProductId(),
                            detail.getProductType(),
                            detail.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                            detail.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0,
                            detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),
                            detail.getTitle(),
                            detail.getDescription()));
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("getDetails error occurs", e);
        }

        // Never null; callers get an empty list when inventory is missing or the first item fails.
        return details;
    }

    @Override
    public void setPurchaseVoidedListener(LorreRelPurchaseListener listener) {
        this.listenerVoided = listener;
    }

    @Override
    public void purchaseVoided(String voidedId, String productId) {
        // The voided flow carries no caller extras, so empty strings are passed and the voided id
        // travels through this field and the stored extras.
        this.voidedId = voidedId;
        purchaseInternal(productId, "", "", "", "");
    }

    @Override
    public void purchase(String productId, String uniqueId, String serverId, String playerId, String etc) {
        // Cleared so that a previous voided call does not route this purchase's failures to
        // listenerVoided.
        this.voidedId = "";
        purchaseInternal(productId, uniqueId, serverId, playerId, etc);
    }

    private void purchaseInternal(final String productId, final String uniqueId, final String serverId, final String playerId, final String etc) {
        LorreRelLog.d("purchaseInternal - " + productId + ", " + uniqueId + ", isBilling = " + isBilling + ", voidedId = " + voidedId);

        // Error 5005 goes to the listener that matches the current flow, voided or normal.
        if (!standby) {
            if (!TextUtils.isEmpty(voidedId)) {
                if (listenerVoided != null) {
                    listenerVoided.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));
                }
            } else {
                if (listener != null)
                    listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));
            }

            LorreRelLog.w("google store is not standby yet. ignore");
            return;
        }

        // This branch reports only to the main listener, whatever voidedId holds.
        if (inventory == null || inventory.isEmpty()) {
            if (listener != null)
                listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));

            LorreRelLog.w("inventory is null or empty. ignore");
            return;
        }

        try {
            // The manager runs the query and calls back with the purchases it finds; the rest of
            // the purchase continues inside this callback.
            billingManager.queryPurchasesOnCharge(new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                    if(list != null) {
                        boolean isConsume = false;

                        for(Purchase purchase : list) {
                            LorreRelLog.d("remain purchase - " + purchase);

                            // Matches on the first product id of each purchase, since one-time
                            // purchases here are launched with a single product.
                            if (productId.equals(purchase.getProducts().get(0))) {
                                LorreRelLog.d("found remained purchase! try to consume");
                                doPurchase(purchase);
                                isConsume = true;
                            }

                            // Returns after the first matching purchase, so at most one leftover
                            // purchase is handled per call and no new flow is launched for it.
                            if (isConsume) {
                                isBilling = true;
                                return;
                            }
                        }
                    }

                    // No leftover purchase of this product was found, so a new purchase flow
                    // starts.
                    isBilling = true;

                    LorreRelLog.d("don't have remain purchase. try new flow.");
                    // 새로운 구매흐름확인
                    // iap_[productId] 키에 doPurchase 에서 사용할 값을 저장한다.
                    String value = new LorreRelPurchaseExtraBuilder(uniqueId, serverId, playerId, etc).setVoidedId(voidedId).build();
                    LorreRelLog.d("LorreRelPurchaseExtraBuilder built value - " + value);

                    // Saved before the flow launches because doPurchase and sendChargeInfo later
                    // rebuild the extras from this key, not from these parameters.
                    LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + productId, value);

                    ProductDetails skuDetails = null;

                    // Finds the ProductDetails the flow needs; a product id absent from inventory
                    // ends with error 5005 below.
                    for (ProductDetails detail : inventory) {
                        if (detail.getProductId().equals(productId)) {
                            skuDetails = detail;
                            break;
                        }
                    }

                    if (skuDetails == null) {
                        if (listener != null)
                            listener.onFailure(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));

                        LorreRelLog.w("Not found SkuDetails. ignore");
                        return;
                    }

                    // The flow is built with exactly one product, which the first-product lookups
                    // in doPurchase and sendChargeInfo rely on.
                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    //Product을 적용함.
                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                            .setProductDetails(skuDetails)
                                            .build()
                            );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build();

                    // 결제 진행
                    billingManager.initiatePurchaseFlow(billingFlowParams);
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("purchase error", e);

            // Errors thrown while starting the query are reported as 5000 to the listener that
            // matches the current flow.
            if (!TextUtils.isEmpty(voidedId)) {
                if (listenerVoided != null) {
                    listenerVoided.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_unknown_error)));
                }
            } else {
                if (listener != null)
                    listener.onFailure(new LorreRelError(5000, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_unknown_error)));
            }
        }

    }

    @Override
    public void queryPurchases() {
        // Queries existing purchases only when the manager reports an OK billing client state.
        if (billingManager != null && billingManager.getBillingClientResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingManager.queryPurchases();
        }
    }

    @Override
    public void getDetailsAsync(final LorreRelListener<LorreRelPurchaseDetailList> listener) {
        LorreRelLog.d("getDetailsAsync");

        // Without a listener no result can be delivered, so the call is only logged.
        if (listener == null) {
            LorreRelLog.e("listener is required.");
            return;
        }

        if (billingManager == null) {
            listener.onFailure(new LorreRelError(-90, "billingManager is null"));
            return;
        }

        try {
            // Each link of the initialize data is checked in turn so that a missing part gets its
            // own code, from -91 to -95.
            if(!LorreRel.getInstance().isReady()) {
                listener.onFailure(new LorreRelError(-91, "LorreRel is not ready."));
                return;
            }

            if (LorreRel.getInstance().initializeData == null) {
                listener.onFailure(new LorreRelError(-92, "initializeData is null."));
                return;
            }
            if (LorreRel.getInstance().initializeData.initializeV2() == null) {
                listener.onFailure(new LorreRelError(-93, "initializeData.initializeV2() is null."));
                return;
            }
            if (LorreRel.getInstance().initializeData.initializeV2().itemlist() == null) {
                listener.onFailure(new LorreRelError(-94, "initializeData.initializeV2().itemlist() is null."));
                return;
            }
            if (LorreRel.getInstance().initializeData.initializeV2().itemlist().google() == null) {
                listener.onFailure(new LorreRelError(-95, "initializeData.initializeV2().itemlist().google() is null."));
                return;
            }

            List<String> skuList = new ArrayList<>();
            // Collects the store item ids configured for this store; an empty configuration fails
            // with -96 before any query.
            for (InitializeV2Query.Google item : LorreRel.getInstance().initializeData.initializeV2().itemlist().google()) {
                skuList.add(item.store_item_id());
            }

            LorreRelLog.d("skuList - " + skuList.toString());

            if(skuList.isEmpty()) {
                listener.onFailure(new LorreRelError(-96, "skuList is empty."));
                return;
            }

            // Queries the items as one-time in-app products, the type whose one-time offer details
            // getDetails reads.
            billingManager.queryProductDetailsAsync(skuList, "inapp", new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                        // Copies the returned list so inventory does not share the caller's list.
                        inventory = new ArrayList<>(skuDetailsList);
                        LorreRelLog.d(inventory.toString());

                        // standby is set before getDetails so the returned list is built from the
                        // new inventory without the not-ready warning.
                        standby = true;
                        listener.onSuccess(getDetails());
                    } else {
                        // Any non-OK response, or OK without a list, reports -97 with the billing
                        // response code.
                        listener.onFailure(new LorreRelError(-97, "query error. code: " + billingResult.getResponseCode()));
                    }
                }
            });
        } catch (Exception e) {
            LorreRelLog.e("query sku error!", e);
            listener.onFailure(new LorreRelError(-99, "query error. please check the log. " + e.getMessage()));
        }
    }

    /**
     * Sends one Play purchase to the SDK server with the stored extras plus price and currency
     * from inventory; consumption happens only after the server answers.
     */
    private void doPurchase(final Purchase purchase) {
        LorreRelLog.d("purchase - " + purchase.getOriginalJson());
        LorreRelLog.d("signature - " + purchase.getSignature());

        String currency = "";
        double price = 0;
        boolean isInventoryfound = false;

        // Falls back to an empty string when no extras were stored for this product, such as for a
        // purchase not started through purchaseInternal on this device.
        String value = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchase.getSkus().get(0), "");
        final LorreRelPurchaseExtraBuilder builder = new LorreRelPurchaseExtraBuilder(value);
        LorreRelLog.d("getUniqueId : " + builder.getUniqueId());
        LorreRelLog.d("getServerId : " + builder.getServerId());
        LorreRelLog.d("getPlayerId : " + builder.getPlayerId());
        LorreRelLog.d("getEtc: " + builder.getEtc());
        LorreRelLog.d("getVoidedId : " + builder.getVoidedId());

        try {
            // getDetails never returns null, so this condition rests on inventory being loaded.
            if (getDetails() != null && inventory != null) {
                for (ProductDetails tmpItem : inventory) {
                    // purchase 에 대한 정보를 가져오기 위해서는, inventory 를 통해서 가져와야 함.
                    if (tmpItem.getProductId().equals(purchase.getSkus().get(0))) {
                        currency = tmpItem.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        // The price is sent in the store currency, as the other stores send it:
                        // 1,200,000 micros is 1.2.
                        price = tmpItem.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0;

                        isInventoryfound = true;
                        break;
                    }
                }
            }

            // A product missing from inventory is logged locally and remotely, but the purchase
            // still goes to the server with empty currency and zero price.
            if (!isInventoryfound) {
                try {
                    LorreRelLog.e("[doPurchase] Not found in inventory");
                    LorreRelSendLog.custom("billing-google", "[doPurchase] Not found in inventory");
                } catch (Exception e) {
                    LorreRelLog.e("[doPurchase] Not found in inventory");
                }
            }

        } catch (Exception e) {
            LorreRelLog.e("doPurchase error", e);
            try {
                LorreRelSendLog.custom("billing-google", "[doPurchase] error - " + e.getMessage());
            } catch (Exception e2) {
                LorreRelLog.e("[doPurchase] error - " + e2.getMessage());
            }
        }

        LorreRelListener<String> serverListener = new LorreRelListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Consumes only after the server accepts the purchase; the result reaches the
                // listener from onConsumeFinished.
                billingManager.consumeAsync(purchase);
            }

            @Override
            public void onFailure(LorreRelError error) {
                if (error.getCode() == 405) {
                    // 405 코드의 경우 실패처리하나 서버에서 처리되므로 클라이언트에서 컨슘시킨 후 리스너를 반환해야 한다.
                    LorreRelLog.w("provide item was failed in server. Consume the purchase in client because of processing it in server.");
                    // Copies the error and consumes anyway, so the 405 is reported by
                    // sendChargeInfo after the consume succeeds rather than here.
                    createPurchase405Error = new LorreRelError(error.getCode(), error.getMessage());
                    billingManager.consumeAsync(purchase);
                    return;
                } else {
                    // Routing uses the voided id from the stored extras, not the voidedId field.
                    if (!TextUtils.isEmpty(builder.getVoidedId())) {
                        if (listenerVoided != null) listenerVoided.onFailure(error);
                    } else {
                        if (listener != null) listener.onFailure(error);
                    }

                    // No consume follows this failure, so the in-progress flag is cleared here.
                    isBilling = false;
                    return;
                }
            }
        };

        // The voided path also passes the voided id to the server; both paths send the signature,
        // first product id, original JSON, currency, price and the extras as JSON.
        if (!TextUtils.isEmpty(builder.getVoidedId())) {
            LorreRel.getInstance().doPurchaseVoided(LorreRelPaymentType.GOOGLE, builder.getVoidedId(), builder.getUniqueId(), purchase.getSignature(), purchase.getSkus().get(0), purchase.getOriginalJson(), "", currency, price, builder.toJSONString(), serverListener);
        } else {
            LorreRel.getInstance().doPurchase(LorreRelPaymentType.GOOGLE, builder.getUniqueId(), purchase.getSignature(), purchase.getSkus().get(0), purchase.getOriginalJson(), "", currency, price, builder.toJSONString(), serverListener);
        }
    }

    /**
     * Builds the purchase info from inventory and the stored extras and delivers it, or a pending
     * 405 error, to the listener for the flow.
     */
    private void sendChargeInfo(Purchase purchase) {
        String currency = "";
        String title = "";
        long price = 0;

        try {
            if (getDetails() != null && inventory != null) {
                for (ProductDetails tmpItem : inventory) {
                    // purchase 에 대한 정보를 가져오기 위해서는, inventory 를 통해서 가져와야 함.
                    if (tmpItem.getProductId().equals(purchase.getSkus().get(0))) {
                        currency = tmpItem.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        title = tmpItem.getTitle();
                        // Kept in micros as a long; the decimal conversion happens only when the
                        // price is set below.
                        price = tmpItem.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LorreRelLog.e("sendChargeInfo error", e);
        }

        String value = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchase.getSkus().get(0), "");
        final LorreRelPurchaseExtraBuilder builder = new LorreRelPurchaseExtraBuilder(value);

        LorreRelPurchaseInfo info = new LorreRelPurchaseInfo(
                builder.getUniqueId(),
                purchase.getSignature(),
                purchase.getOriginalJson()
        );

        info.setOrderId(purchase.getOrderId());
        info.setCurrency(currency);
        info.setProductName(title);
        // Zero means the product was not found in inventory, so no price is set; otherwise, e.g.,
        // 1,200,000 micros gives 1.2, formatted as "1.2" with up to six fraction digits, no
        // grouping and the default locale's decimal separator.
        if (price != 0)
            info.setPrice(new DecimalFormat("#.######").format(price / 1000000.0));
        info.setProductId(purchase.getSkus().get(0));
        info.setServerId(builder.getServerId());
        info.setPlayerId(builder.getPlayerId());
        info.setEtc(builder.getEtc());

        // The listener choice follows the stored extras' voided id, matching the call doPurchase
        // made to the server.
        if (!TextUtils.isEmpty(builder.getVoidedId())) {
            if (listenerVoided != null) {
                // A pending 405 error replaces the success result once and is cleared so a later
                // purchase reports normally.
                if (createPurchase405Error != null) {
                    listenerVoided.onFailure(createPurchase405Error);
                    createPurchase405Error = null;
                } else {
                    listenerVoided.onSuccess(info);
                }
            }
        } else {
            if (listener != null) {
                if (createPurchase405Error != null) {
                    listener.onFailure(createPurchase405Error);
                    createPurchase405Error = null;
                } else {
                    listener.onSuccess(info);
                }
            }
        }
    }

    /**
     * Receives the billing manager's callbacks and drives the later stages: loading inventory,
     * handling new purchases, finishing consumption and reporting billing errors.
     */
    private class UpdateListener implements BillingManager.BillingUpdatesListener {
        @Override
        public void onBillingClientSetupFinished() {
            LorreRelLog.d("onBillingClientSetupFinished");
            try {
                List<String> skuList = new ArrayList<>();
                // Nothing in this chain is null-checked here; a missing part throws and is caught
                // and logged below, leaving standby false.
                for (InitializeV2Query.Google item : LorreRel.getInstance().initializeData.initializeV2().itemlist().google()) {
                    skuList.add(item.store_item_id());
                }

                LorreRelLog.d("skuList - " + skuList.toString());

                billingManager.queryProductDetailsAsync(skuList, "inapp", new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                        final int responseCode = billingResult.getResponseCode();
                        final String debugMessage = billingResult.getDebugMessage();
                        LorreRelLog.i("onProductDetailsResponse: " + responseCode + ", " + debugMessage);
                        switch (responseCode) {
                            case BillingClient.BillingResponseCode.OK:
                                if (skuDetailsList != null) {
                                    // Copies the list; standby becomes true only when the response
                                    // is OK and carries a list.
                                    inventory = new ArrayList<>(skuDetailsList);

                                    LorreRelLog.d("onProductDetailsResponse: " + inventory.toString());

                                    standby = true;

                                    // Existing purchases are requested only once inventory is
                                    // filled, because doPurchase reads each purchase's price and
                                    // currency from it.
                                    billingManager.queryPurchases();
                                }
                                break;
                            // A cancel or any other code here is only logged, leaving inventory
                            // and standby as they were.
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                LorreRelLog.i("onSkuDetailsResponse: " + responseCode + ", " + debugMessage);
                                break;
                            // Handle any other error response codes.
                            default:
                                LorreRelLog.e("onSkuDetailsResponse: " + responseCode + ", " + debugMessage);
                                break;

                        }
                    }
                });
            } catch (Exception e) {
                LorreRelLog.e("query sku error!", e);
            }
        }

        @Override
        public void onConsumeFinished(final Purchase purchase, BillingResult billingResult) {
            LorreRelLog.d("Consumption finished. Purchase: " + purchase + ", result: " + billingResult.getResponseCode());

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                LorreRelLog.d("Consumption successful. Provisioning.");

                // Without a listener to receive the result, the user is told through a dialog on
                // the UI thread; the charge info below is still built either way.
                if (listener == null && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                                        .setMessage(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_reconsume))
                                        .setPositiveButton(LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.common_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                dialog.create().show();
                            } catch (Exception e) {
                                LorreRelLog.e("", e);
                            }
                        }
                    });
                }
                // Runs before the preference key is removed, since sendChargeInfo reads the extras
                // from it.
                sendChargeInfo(purchase);

                //purchase.getSkus().get(0) is productId
                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchase.getSkus().get(0));
            } else {
                // Consume failures are routed by the voidedId field and reported as 5003 with the
                // billing response code.
                if (!TextUtils.isEmpty(voidedId)) {
                    if (listenerVoided != null)
                        listenerVoided.onFailure(new LorreRelError(5003, "comsume error. code(" + billingResult.getResponseCode() + ")"));
                } else {
                    if (listener != null)
                        listener.onFailure(new LorreRelError(5003, "comsume error. code(" + billingResult.getResponseCode() + ")"));
                }
            }

            // Cleared after both outcomes, ending the purchase flow.
            isBilling = false;

            LorreRelLog.d("End consumption flow.");
        }

        /**
         * 구글 구매 결과 처리.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            LorreRelLog.d("onPurchasesUpdated");

            if (purchases == null) {
                LorreRelLog.e("purchaseList is null.");
                return;
            }

            // Each non-null purchase in the PURCHASED state is sent to the server in turn;
            // doPurchase handles one purchase per call.
            for (Purchase purchase : purchases) {
                //purchase의 null 타입 체크 한다.
                if (purchase == null) {
                    LorreRelLog.e("purchase in purchaseList was empty. continue...");
                    continue;
                }

                LorreRelLog.d("try consume - " + purchase);

                // Skips purchases in any other state, such as pending ones, so they are neither
                // sent to the server nor consumed here.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    LorreRelLog.w("purchase in purchaseList was not PURCHASED. continue...");
                    continue;
                }

                isBilling = true;
                doPurchase(purchase);
            }
        }

        @Override
        public void onBillingError(BillingResult billingResult) {
            LorreRelLog.d("onBillingError - " + billingResult.getResponseCode());
            // The whole block, including the voided routing and clearing isBilling, runs only when
            // the main listener is set.
            if (listener != null) {
                String errorMsg = "";
                // Known codes map to fixed messages; any other code also carries the response code
                // and debug message, e.g. "... code(6), msg(...)".
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        errorMsg = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_usercancel);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        errorMsg = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_itam_unavailable);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        errorMsg = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_item_alreay_owned);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        errorMsg = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_item_not_owned);
                        break;
                    default:
                        errorMsg = LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_google_etc) + " code(" + billingResult.getResponseCode() + "), msg(" + billingResult.getDebugMessage() + ")";
                        break;
                }

                if(!TextUtils.isEmpty(voidedId)) {
                    if(listenerVoided != null) {
                        // A user cancel is reported through onCancel, not as a failure, for both
                        // listeners.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            listenerVoided.onCancel();
                        } else {
                            listenerVoided.onFailure(new LorreRelError(5000, errorMsg));
                        }
                    }
                } else {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        listener.onCancel();
                    } else {
                        listener.onFailure(new LorreRelError(5000, errorMsg));
                    }
                }

                isBilling = false;
            }
        }
    }
}
