/*
 * Runs consumable in-app purchases through the Galaxy Store helper and reports each result to a
 * LorreRelPurchaseListener. The constructor sets test or production mode from the sandbox flag,
 * loads the product catalog into inventory, marks the store standby and then replays every
 * still-owned purchase. purchase() first resumes an unconsumed owned copy of the product,
 * otherwise checks the catalog type and starts a new payment. Every completed or resumed purchase
 * goes through doPurchase (server verification), then doConsume (store consumption), then
 * sendChargeInfo (listener callback), in that order. The standby, inventory, detailList and
 * createPurchase405Error fields are shared between these asynchronous callbacks.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.samsung.android.sdk.iap.lib.helper.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

public class LorreRelBillingGalaxystore implements LorreRelBillingInterface {
    /**
     * Compared against each ConsumeVo status code in doConsume; any other status is reported as a
     * consume failure.
     */
    private final int CONSUME_STATUS_SUCCESS = 0;

    private Activity activity;
    /**
     * Becomes true only after a product-details request succeeds; purchase() refuses to start
     * while it is false, and it is never reset.
     */
    private boolean standby = false;
    /**
     * Replaced wholesale on each successful product-details response and read by getDetails to
     * build detailList.
     */
    private ArrayList<ProductVo> inventory;
    private IapHelper mIapHelper;
    private LorreRelPurchaseListener listener;
    /**
     * Created once in the constructor and rebuilt in place by getDetails, so callers holding the
     * returned list see later rebuilds.
     */
    private LorreRelPurchaseDetailList detailList;

    /* Error for handling createPurchase 405 error in server */
    private LorreRelError createPurchase405Error;

    /**
     * If the Galaxy Store SDK class is absent the constructor returns early, leaving mIapHelper,
     * listener and detailList null; the other methods that use mIapHelper check it for null first.
     */
    public LorreRelBillingGalaxystore(
            Activity activity,
            String publickey,
            LorreRelStoreType type,
            LorreRelGraphQLRequest request,
            LorreRelPurchaseListener listener) {

        if (!LorreRelUtils.hasClass("com.samsung.android.sdk.iap.lib.helper.IapHelper")) {
            LorreRelLog.w("Not found Galaxystore library. Did you import a billing-galaxystore.arr file?");
            LorreRel.getInstance().safetyToast("Not found Galaxystore library. Did you import a billing-galaxystore.arr file?");
            return;
        }

        Context context = LorreRel.getInstance().getApplicationContext();
        String versionName = context.getResources().getString(R.string.lorrerel_galaxystore_version);
        Log.i("version", "LorreRelGalaxyStore : " + versionName);

        this.activity = activity;
        this.listener = listener;

        this.detailList = new LorreRelPurchaseDetailList();

        mIapHelper = IapHelper.getInstance(LorreRel.getInstance().getApplicationContext());
        // The sandbox flag of the shared LorreRel instance selects test mode; otherwise purchases
        // run in production mode.
        mIapHelper.setOperationMode(LorreRel.getInstance().isSandbox()
                ? HelperDefine.OperationMode.OPERATION_MODE_TEST
                : HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION);

        // Asynchronous catalog load; on any error, or a null list, it only logs, so standby stays
        // false and purchase() keeps failing with 5005.
        mIapHelper.getProductsDetails("", new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> arrayList) {
                if (errorVo == null || errorVo.getErrorCode() != 0 || arrayList == null) {
                    if (errorVo != null) {
                        LorreRelLog.e("onGetProducts - _errorVo.getErrorCode() : " + errorVo.getErrorCode() + ", "
                                + errorVo.getErrorString() + ", " + errorVo.getErrorDetailsString());
                    } else {
                        LorreRelLog.e("onGetProducts - _errorVo is null");
                    }
                    return;
                }

                inventory = new ArrayList<ProductVo>(arrayList);
                for (ProductVo vo : inventory) {
                    LorreRelLog.d("inventory - " + vo.dump());
                }

                standby = true;

                // Called only after standby is set, so owned purchases left unconsumed from an
                // earlier session are pushed through doPurchase and doConsume once the catalog is
                // ready.
                getOwnedList();
            }
        });
    }

    /**
     * Fetches owned "item" products and sends each to doPurchase, which verifies with the server
     * and then consumes; no listener failure is raised on error here, it only logs.
     */
    private void getOwnedList() {
        LorreRelLog.v("getOwnedList");
        if (mIapHelper == null) {
            LorreRelLog.w("mIapHelper is null. ignored");
            return;
        }

        mIapHelper.getOwnedList("item", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> arrayList) {
                if (errorVo == null || errorVo.getErrorCode() != 0) {
                    LorreRelLog.d("getOwnedList: IAP_ERROR code[" + errorVo.getErrorCode() + "], " + "message[" + errorVo.getErrorString() + "]");
                    return;
                }

                if (null == arrayList) {
                    return;
                }

                // Every non-null owned entry is replayed; doPurchase silently skips those whose
                // PurchaseVo is not consumable.
                for (int i = 0; i < arrayList.size(); i++) {
                    OwnedProductVo ownedProduct = arrayList.get(i);
                    if (null == ownedProduct) {
                        continue;
                    }

                    LorreRelLog.v("retry Owned Products");
                    // The owned entry's JSON is rebuilt into a PurchaseVo so it can follow the
                    // same path as a fresh payment result.
                    PurchaseVo purchaseVo = new PurchaseVo(ownedProduct.getJsonString());
                    doPurchase(purchaseVo);
                }
            }
        });
    }

    @Override
    public void setPurchaseVoidedListener(LorreRelPurchaseListener listener) {

    }

    /**
     * Converts the cached ProductVo inventory into NChargeItem entries; it does not contact the
     * store, so before the first successful catalog load it logs a warning and returns the list as
     * it stands.
     */
    @Override
    public LorreRelPurchaseDetailList getDetails() {
        if (!standby) {
            LorreRelLog.w("galaxy store is not standby yet. return will null");
        }

        try {
            if (inventory != null) {
                LorreRelLog.i("inventory - " + inventory.toString());

                // The cache test compares only counts: with 3 products in inventory and 3 items in
                // detailList the old list is returned unchanged, even if inventory was replaced by
                // a different set of the same size.
                if (inventory.size() == detailList.size()) {
                    LorreRelLog.i("old detailList - " + detailList.toString());
                    return detailList;
                }

                // Cleared and refilled with one NChargeItem per ProductVo, keeping the inventory
                // order.
                detailList.clear();
                for (ProductVo vo : inventory) {
                    String productId = vo.getItemId();
                    String type = vo.getType();
                    String priceLabel = vo.getItemPriceString();
                    double price = vo.getItemPrice();
                    String currency = vo.getCurrencyCode();
                    String title = vo.getItemName();

                    LorreRelPurchaseDetailList.NChargeItem item =
                            new LorreRelPurchaseDetailList.NChargeItem(productId, type, priceLabel, price, currency, title);
                    detailList.add(item);
                }

                LorreRelLog.i("new detailList - " + detailList.toString());
            } else {
                LorreRelLog.w("inventory is null. maybe store is not initialized yet.");
            }
        } catch (Exception e) {
            LorreRelLog.e("getDetails error occurs", e);
        }
        // Also returned after the inventory-null branch or an exception, in which case it may be
        // empty or only partly rebuilt.
        return detailList;
    }

    /**
     * Replays owned purchases the same way the constructor does after the catalog loads.
     */
    @Override
    public void queryPurchases() {
        getOwnedList();
    }

    /**
     * Reloads the catalog and answers through the given listener: -90 when the helper was never
     * created, -91 for a store error code, -92 when the error object is null.
     */
    @Override
    public void getDetailsAsync(final LorreRelListener listener) {
        LorreRelLog.d("getDetailsAsync");
        if (listener == null) {
            LorreRelLog.e("listener is required.");
            return;
        }
        if (mIapHelper == null) {
            listener.onFailure(new LorreRelError(-90, "mIapHelper is null"));
            return;
        }
        mIapHelper.getProductsDetails("", new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> arrayList) {
                if (errorVo == null || errorVo.getErrorCode() != 0 || arrayList == null) {
                    if (errorVo != null) {
                        LorreRelLog.e("onGetProducts - _errorVo.getErrorCode() : " + errorVo.getErrorCode());
                        listener.onFailure(new LorreRelError(-91,
                                "onGetProducts - _errorVo.getErrorCode() : " + errorVo.getErrorCode()));
                    } else {
                        LorreRelLog.e("onGetProducts - _errorVo is null");
                        listener.onFailure(new LorreRelError(-92,
                                "onGetProducts - _errorVo is null"));
                    }
                    return;
                }

                // Same inventory and standby update as the constructor, so a successful call here
                // also lets purchase() proceed.
                inventory = new ArrayList<ProductVo>(arrayList);
                for (ProductVo vo : inventory) {
                    LorreRelLog.d("inventory - " + vo.dump());
                }

                standby = true;

                // getDetails runs after inventory is replaced, so the list passed to onSuccess
                // follows its count-based cache rule.
                listener.onSuccess(getDetails());
            }
        });
    }

    @Override
    public boolean isBilling() {
        return false;
    }

    @Override
    public void setBilling(boolean billing) {

    }

    @Override
    public void setAuthCode(String authCode) {

    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Runs asynchronously: checks standby and the helper, queries owned items, resumes a matching
     * unconsumed purchase if one exists, otherwise checks the product type and starts a payment.
     * Each outcome reaches the listener through onFailure, onCancel, or the success path in
     * sendChargeInfo.
     */
    @Override
    public void purchase(
            final String productId, final String uniqueId,
            final String serverId, final String playerId, final String etc) {

        if (!standby) {
            if (listener != null) {
                listener.onFailure(new LorreRelError(5005,
                        LorreRelUtils.getStringByRes(
                                LorreRel.getInstance().getApplicationContext(),
                                R.string.purchase_get_billinginfo)));
            }
            LorreRelLog.w("galaxy store is not standby yet. ignore");
            return;
        }

        if (mIapHelper == null) {
            LorreRelLog.d("mIapHelper is not initialized");
            if (listener != null) {
                listener.onFailure(new LorreRelError(5000, "mIapHelper is not initialized"));
            }
            return;
        }

        // Owned items are queried before each payment, so a product already bought but not yet
        // consumed is finished instead of being charged again.
        mIapHelper.getOwnedList("item", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> arrayList) {

                LorreRelLog.v("getOwnedList");

                if (errorVo == null || errorVo.getErrorCode() != 0) {
                    String errMsg = "";
                    if (null != errorVo) {
                        errMsg = "OwnedList Fail. code ("
                                + errorVo.getErrorCode() + "), message (" + errorVo.getErrorString() + ")";
                    } else {
                        errMsg = "OwnedList Fail. error is null";
                    }

                    LorreRelLog.e(errMsg);
                    if (listener != null) {
                        listener.onFailure(new LorreRelError(5000, errMsg));
                    }
                    return;
                }

                if (null == arrayList) {
                    LorreRelLog.e("_ownedList is null. something wrong!");
                    if (listener != null) {
                        listener.onFailure(new LorreRelError(5000, "_ownedList is null. something wrong!"));
                    }
                    return;
                }

                LorreRelLog.i("onGetOwnedProducts: ");

                boolean hasRemainPurchase = false;

                // Only the first owned entry with a matching item id is resumed. For example,
                // buying product A while an unconsumed A is owned sends that A to doPurchase and
                // skips startPayment.
                for (int i = 0; i < arrayList.size(); i++) {
                    OwnedProductVo ownedProduct = arrayList.get(i);
                    if (!productId.equals(ownedProduct.getItemId())) {
                        continue;
                    }

                    LorreRelLog.d("found remained purchase! try to consume");

                    PurchaseVo purchaseVo = new PurchaseVo(ownedProduct.getJsonString());
                    doPurchase(purchaseVo);
                    hasRemainPurchase = true;
                    break;
                }

                if (hasRemainPurchase) {
                    return;
                }

                // typeIsItem starts true, so a product id missing from the catalog list, or an
                // exception here, still leads on to startPayment; only a listed product whose type
                // is not "item" is rejected with 5006.
                try {
                    LorreRelPurchaseDetailList list = getDetails();
                    boolean typeIsItem = true;
                    for (LorreRelPurchaseDetailList.NChargeItem item : list) {
                        if (item == null) {
                            continue;
                        }
                        if (productId.equals(item.getProductId())) {
                            if (!"item".equals(item.getType())) {
                                typeIsItem = false;
                            }
                            break;
                        }
                    }

                    if (!typeIsItem) {
                        if (listener != null) {
                            listener.onFailure(
                                    new LorreRelError(5006, "This type is not supported. Only supports 'Consumable item'."));
                        }
                        return;
                    }
                } catch (Exception e) {
                    // do nothing
                }

                LorreRelLog.d("don't have remain purchase. try new flow.");

                // The uniqueId, serverId, playerId and etc values are packed into the pass-through
                // parameter; doPurchase and sendChargeInfo unpack them from the purchase's
                // getPassThroughParam.
                LorreRelPurchaseExtraBuilder extraBuilder = new LorreRelPurchaseExtraBuilder(uniqueId, serverId, playerId, etc);
                String passThroughParam = extraBuilder.build();
                LorreRelLog.d("LorreRelPurchaseExtraBuilder built value - " + passThroughParam);

                mIapHelper.startPayment(productId, passThroughParam, new OnPaymentListener() {
                    @Override
                    public void onPayment(ErrorVo errorVo, PurchaseVo _purchaseVo) {
                        if (errorVo != null) {
                            LorreRelLog.e("startPayment - " + errorVo.dump());
                        }
                        // Success requires a non-null error object carrying code 0; a null error
                        // object goes to the failure branch with the "error is null" message.
                        if (errorVo != null && errorVo.getErrorCode() == 0) {
                            try {
                                if (_purchaseVo == null) {
                                    LorreRelLog.e("_purchaseVo: null");
                                    if (listener != null) {
                                        listener.onFailure(new LorreRelError(5000, "_purchaseVo: null"));
                                    }
                                } else {
                                    doPurchase(_purchaseVo);
                                }
                            } catch (Exception e) {
                                LorreRelLog.e("onPayment: Exception ", e);
                            }

                        } else {
                            String errorMsg = "Payment Fail. error is null";
                            if (null != errorVo) {
                                errorMsg = "Payment Fail. code ("
                                        + errorVo.getErrorCode() + "), message (" + errorVo.getErrorString() + ")";

                                // Error code 1 is routed to onCancel rather than onFailure, and
                                // nothing is logged as an error for it.
                                if (errorVo.getErrorCode() == 1) {
                                    if (listener != null) {
                                        listener.onCancel();
                                    }
                                    return;
                                }
                            }

                            LorreRelLog.e(errorMsg);
                            if (listener != null) {
                                listener.onFailure(new LorreRelError(5000, errorMsg));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a consumable purchase to the server for verification and consumes it only after the
     * server answers. Non-consumable purchases are dropped with a warning and no listener
     * callback.
     */
    private void doPurchase(final PurchaseVo _purchaseVo) {
        if (_purchaseVo == null) {
            LorreRelLog.e("purchase is null. something wrong.");
            return;
        }

        LorreRelLog.d("purchase - " + _purchaseVo.dump());

        if (!_purchaseVo.getIsConsumable()) {
            LorreRelLog.w("purchase is not consumable! - " + _purchaseVo.dump());
            return;
        }

        String uniqueId = null;
        String serverId = null;
        String playerId = null;
        String etc = null;
        // The purchase JSON serves as the receipt, and the signature is sent empty.
        String receipt = _purchaseVo.getJsonString();
        String signature = "";
        String currency = _purchaseVo.getCurrencyCode();
        double doubleprice = _purchaseVo.getItemPrice();
        String productId = _purchaseVo.getItemId();
        // Rebuilds the builder from the pass-through parameter so the server gets the same ids
        // that purchase() packed in; extras go as JSON through toJSONString.
        LorreRelPurchaseExtraBuilder extraBuilder = new LorreRelPurchaseExtraBuilder(_purchaseVo.getPassThroughParam());
        uniqueId = extraBuilder.getUniqueId();
        serverId = extraBuilder.getServerId();
        playerId = extraBuilder.getPlayerId();
        etc = extraBuilder.getEtc();
        LorreRelLog.d("getUniqueId : " + uniqueId);
        LorreRelLog.d("getServerId : " + serverId);
        LorreRelLog.d("getPlayerId : " + playerId);
        LorreRelLog.d("getEtc: " + etc);

        LorreRel.getInstance().doPurchase(
                LorreRelPaymentType.GALAXY,
                uniqueId,
                "",
                productId,
                receipt,
                signature,
                currency,
                doubleprice,
                extraBuilder.toJSONString(),
                new LorreRelListener<String>() {
                    @Override
                    public void onSuccess(String res) {
                        // Consumption waits for the server's success, so a purchase the server
                        // rejected stays owned and is replayed by getOwnedList or the next
                        // purchase() of that product.
                        doConsume(_purchaseVo);
                    }

                    @Override
                    public void onFailure(LorreRelError e) {
                        if (e.getCode() == 405) {
                            //405 Error occurs. But provide item was failed in server.
                            //So, we need to consume item in client.
                            LorreRelLog.w("provide item was failed in server. Consume the purchase in client because of processing it in server.");
                            // The 405 error is saved before consuming, so sendChargeInfo can
                            // report it to the listener after the consume succeeds instead of a
                            // success result.
                            createPurchase405Error = new LorreRelError(e.getCode(), e.getMessage());
                            doConsume(_purchaseVo);
                        } else {
                            if (listener != null) {
                                listener.onFailure(e);
                            }
                        }
                    }
                });
    }

    /**
     * Consumes a verified purchase in the store and, for each successful consume status, hands the
     * purchase to sendChargeInfo; store errors and bad statuses are reported as 5000 failures.
     */
    private void doConsume(final PurchaseVo purchaseVo) {
        LorreRelLog.d("doConsume");
        if (mIapHelper == null) {
            LorreRelLog.d("mIapHelper is not initialized");
            if (listener != null) {
                listener.onFailure(new LorreRelError(5000, "mIapHelper is not initialized"));
            }
            return;
        }
        if (purchaseVo == null) {
            LorreRelLog.e("purchase is null");
            return;
        }

        if (purchaseVo.getIsConsumable()) {
            // Consumption is keyed by the purchase id of this PurchaseVo.
            mIapHelper.consumePurchasedItems(purchaseVo.getPurchaseId(), new OnConsumePurchasedItemsListener() {
                @Override
                public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> arrayList) {
                    if (errorVo == null || errorVo.getErrorCode() != 0) {
                        String errMsg = "";
                        if (null != errorVo) {
                            errMsg = "Consume Fail. code ("
                                    + errorVo.getErrorCode() + "), message (" + errorVo.getErrorString() + ")";
                        } else {
                            errMsg = "Consume Fail. error is null";
                        }
                        LorreRelLog.e(errMsg);
                        if (listener != null) {
                            listener.onFailure(new LorreRelError(5000, errMsg));
                        }
                        return;
                    }

                    try {
                        if (null != arrayList) {
                            // Each ConsumeVo is handled separately, so a response holding several
                            // entries can raise several success or failure callbacks.
                            for (ConsumeVo consumeVo : arrayList) {
                                if (CONSUME_STATUS_SUCCESS == consumeVo.getStatusCode()) {
                                    // With no listener but an activity, the user is told by a
                                    // dialog; AlertDialog must be shown on the UI thread, hence
                                    // runOnUiThread.
                                    if (listener == null && activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    new AlertDialog.Builder(activity).setMessage(
                                                            LorreRelUtils.getStringByRes(
                                                                    LorreRel.getInstance().getApplicationContext(),
                                                                    R.string.purchase_reconsume))
                                                            .setPositiveButton(
                                                                    LorreRelUtils.getStringByRes(
                                                                            LorreRel.getInstance().getApplicationContext(),
                                                                            R.string.common_ok), new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface _dialog, int _which) {
                                                                            _dialog.dismiss();
                                                                        }
                                                                    }).create().show();
                                                } catch (Exception e) {
                                                    LorreRelLog.e("", e);
                                                }

                                            }
                                        });
                                    }

                                    // sendChargeInfo does nothing when the listener is null, so in
                                    // that case the dialog above is the only feedback.
                                    sendChargeInfo(purchaseVo);

                                } else {
                                    String statusString = consumeVo.getStatusCode() + "";
                                    LorreRelLog.e("Consume Fail. statuscode - " + statusString);
                                    if (listener != null) {
                                        listener.onFailure(new LorreRelError(5000, "consume fail! statuscode - " + statusString));
                                    }

                                }
                            }
                        } else {
                            LorreRelLog.e("_consumeList is null. something wrong!");
                            if (listener != null) {
                                listener.onFailure(new LorreRelError(5000, "_consumeList is null. something wrong!"));
                            }
                        }
                    } catch (Exception e) {
                        LorreRelLog.e("onConsumePurchasedItems: Exception ", e);

                    }

                }
            });
        } else {
            LorreRelLog.i("only support consume now. ignored.");
        }
    }

    /**
     * Rebuilds the purchase details, including the ids unpacked from the pass-through parameter,
     * into a LorreRelPurchaseInfo and delivers it to the listener; it does nothing without a
     * listener.
     */
    private void sendChargeInfo(PurchaseVo _purchaseVo) {
        LorreRelLog.d("sendChargeInfo");
        if (_purchaseVo == null) {
            LorreRelLog.e("purchase is null");
            return;
        }

        if (listener != null) {

            String uniqueid = null;
            String serverId = null;
            String playerId = null;
            String etc = null;
            String receipt = _purchaseVo.getJsonString();
            String signature = new String("");
            // The store payment id is used as the order id.
            String orderId = _purchaseVo.getPaymentId(); //orderId
            String currency = _purchaseVo.getCurrencyCode();
            String title = _purchaseVo.getItemName();
            double doubleprice = _purchaseVo.getItemPrice();
            LorreRelPurchaseExtraBuilder builder = new LorreRelPurchaseExtraBuilder(_purchaseVo.getPassThroughParam());
            uniqueid = builder.getUniqueId();
            serverId = builder.getServerId();
            playerId = builder.getPlayerId();
            etc = builder.getEtc();
            LorreRelPurchaseInfo purchaseinfo = new LorreRelPurchaseInfo(uniqueid, signature, receipt);
            purchaseinfo.setOrderId(orderId);
            purchaseinfo.setCurrency(currency);
            purchaseinfo.setProductName(title);
            // The price becomes a string by concatenating the double, so 1.99 gives "1.99" and
            // 1000 gives "1000.0".
            purchaseinfo.setPrice(doubleprice + "");
            purchaseinfo.setProductId(_purchaseVo.getItemId());
            purchaseinfo.setServerId(serverId);
            purchaseinfo.setPlayerId(playerId);
            purchaseinfo.setEtc(etc);
            LorreRelLog.v(purchaseinfo.toString());

            // A pending 405 error takes priority over success and is cleared once reported, so
            // only the next consumed purchase sees it.
            if (null != createPurchase405Error) {
                listener.onFailure(createPurchase405Error);
                createPurchase405Error = null;
            } else {
                listener.onSuccess(purchaseinfo);
            }
        }
    }
}
