/*
 * Wraps ONE store's PurchaseClient so a purchase runs in a fixed order. It saves the extras under
 * iap_ plus the product id and launches the purchase flow. The receipt then goes to
 * LorreRel.doPurchase for the server check and is consumed; after that the listener is told and
 * the saved extras are removed. The constructor connects at once and, once billing is supported,
 * sets standby and sends unconsumed purchases through the same path. A server 405 is parked in a
 * field between doPurchase and the consume callback, so the listener still sees it after the
 * purchase is consumed.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.content.Intent;

import com.onestore.iap.api.IapEnum;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import java.util.List;

import io.lorrerel.billing.onestore.Constant;

/**
 * ONE store billing: purchase, server verification, consume, then the listener; owned purchases
 * left unconsumed are sent again once billing is supported, and on queryPurchases. ONE store has no
 * product query here, so the details are the server's item list for the store.
 */
public class LorreRelBillingOnestore implements LorreRelBillingInterface {
    /**
     * The full key is this prefix plus the product id, so each product has at most one saved
     * extras entry. Example: product gem100 is stored under iap_gem100.
     */
    private static final String SHARED_PREFIX = "iap_";
    /**
     * onActivityResult ignores results with any other request code.
     */
    private static final int REQUEST_CODE = 1001;

    private final Activity activity;
    private final LorreRelPurchaseListener listener;
    private final PurchaseClient purchaseClient;
    /**
     * True only after isBillingSupportedAsync succeeds, and back to false on disconnect; purchase
     * refuses to start while it is false.
     */
    private boolean standby = false;
    private boolean isBilling = false;
    /**
     * Set by a 405 in doPurchase and read by sendChargeInfo after a successful consume, which
     * clears it; it is one field shared by all purchases, not tied to any single one.
     */
    private LorreRelError createPurchase405Error;

    public LorreRelBillingOnestore(final Activity activity, String publicKey, LorreRelPurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.purchaseClient = new PurchaseClient(activity, publicKey);
        // The connection starts in the constructor, so a purchase can start only after the
        // asynchronous support check below succeeds.
        purchaseClient.connect(new PurchaseClient.ServiceConnectionListener() {
            @Override
            public void onConnected() {
                purchaseClient.isBillingSupportedAsync(Constant.IAP_API_VERSION, new PurchaseClient.BillingSupportedListener() {
                    @Override
                    public void onSuccess() {
                        standby = true;
                        // Pending purchases are sent again as soon as the service is usable,
                        // without waiting for an outside queryPurchases call.
                        queryPurchases();
                    }

                    @Override
                    public void onError(IapResult result) {
                        LorreRelLog.e("isBillingSupportedAsync - " + result);
                    }

                    @Override
                    public void onErrorRemoteException() {
                        LorreRelLog.e("isBillingSupportedAsync - remote exception");
                    }

                    @Override
                    public void onErrorSecurityException() {
                        LorreRelLog.e("isBillingSupportedAsync - security exception");
                    }

                    @Override
                    public void onErrorNeedUpdateException() {
                        // When the ONE store service is too old, its install or update flow is
                        // opened, and standby stays false.
                        PurchaseClient.launchUpdateOrInstallFlow(activity);
                    }
                });
            }

            @Override
            public void onDisconnected() {
                standby = false;
            }

            @Override
            public void onErrorNeedUpdateException() {
                PurchaseClient.launchUpdateOrInstallFlow(activity);
            }
        });
    }

    @Override
    public boolean isBilling() {
        return isBilling;
    }

    @Override
    public void setBilling(boolean billing) {
        isBilling = billing;
    }

    @Override
    public void onDestroy() {
        purchaseClient.terminate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        // A successful result goes to handlePurchaseData, and only a false return is reported
        // here, as a 5000 failure; any other result code counts as a cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (!purchaseClient.handlePurchaseData(data)) {
                fail(new LorreRelError(5000, "handlePurchaseData failed"));
            }
        } else {
            isBilling = false;
            if (listener != null) listener.onCancel();
        }
    }

    @Override
    public void setAuthCode(String authCode) {
        LorreRelLog.d("setAuthCode - " + authCode);
    }

    @Override
    public LorreRelPurchaseDetailList getDetails() {
        LorreRelPurchaseDetailList details = LorreRel.getInstance().getPurchaseThirdPaymentsDetailList();
        return details == null ? new LorreRelPurchaseDetailList() : details;
    }

    @Override
    public void getDetailsAsync(LorreRelListener<LorreRelPurchaseDetailList> listener) {
        if (listener != null) listener.onSuccess(getDetails());
    }

    @Override
    public void setPurchaseVoidedListener(LorreRelPurchaseListener listener) {
    }

    @Override
    public void purchase(String productId, String uniqueId, String serverId, String playerId, String etc) {
        // Fails with 5005 and the purchase_get_billinginfo text while the support check has not
        // succeeded or after a disconnect.
        if (!standby) {
            fail(new LorreRelError(5005, LorreRelUtils.getStringByRes(LorreRel.getInstance().getApplicationContext(), R.string.purchase_get_billinginfo)));
            return;
        }
        // As for Google: the extras wait under iap_[productId] until the purchase is consumed.
        String payload = new LorreRelPurchaseExtraBuilder(uniqueId, serverId, playerId, etc).build();
        // Saved before the flow launches so that a later queryPurchases can still read the extras;
        // the same string is also handed to the flow as the payload.
        LorreRelSharedPref.set(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + productId, payload);

        purchaseClient.launchPurchaseFlowAsync(Constant.IAP_API_VERSION, activity, REQUEST_CODE, productId, "",
                IapEnum.ProductType.IN_APP.getType(), payload, "", false, new PurchaseClient.PurchaseFlowListener() {
                    @Override
                    public void onSuccess(PurchaseData purchaseData) {
                        doPurchase(purchaseData);
                    }

                    @Override
                    public void onError(IapResult result) {
                        // A user cancel goes to onCancel rather than onFailure, and the saved
                        // extras stay in place.
                        if (result.getCode() == IapResult.RESULT_USER_CANCELED) {
                            isBilling = false;
                            if (listener != null) listener.onCancel();
                        } else {
                            fail(new LorreRelError(5000, result.getDescription()));
                        }
                    }

                    @Override
                    public void onErrorRemoteException() {
                        fail(new LorreRelError(5000, "remote exception"));
                    }

                    @Override
                    public void onErrorSecurityException() {
                        fail(new LorreRelError(5000, "security exception"));
                    }

                    @Override
                    public void onErrorNeedUpdateException() {
                        fail(new LorreRelError(5000, "ONE store service needs an update"));
                        // The failure is reported first, then the update flow is opened.
                        PurchaseClient.launchUpdateOrInstallFlow(activity);
                    }
                });
    }

    @Override
    public void queryPurchases() {
        purchaseClient.queryPurchasesAsync(Constant.IAP_API_VERSION, IapEnum.ProductType.IN_APP.getType(), new PurchaseClient.QueryPurchaseListener() {
            @Override
            public void onSuccess(List<PurchaseData> purchases, String productType) {
                // Every purchase returned is owned but unconsumed; the busy flag is raised before
                // each one is sent again. An empty list does nothing.
                for (PurchaseData purchase : purchases) {
                    isBilling = true;
                    doPurchase(purchase);
                }
            }

            @Override
            public void onError(IapResult result) {
                // Query errors are only logged; no listener is told.
                LorreRelLog.e("queryPurchasesAsync - " + result);
            }

            @Override
            public void onErrorRemoteException() {
                LorreRelLog.e("queryPurchasesAsync - remote exception");
            }

            @Override
            public void onErrorSecurityException() {
                LorreRelLog.e("queryPurchasesAsync - security exception");
            }

            @Override
            public void onErrorNeedUpdateException() {
                LorreRelLog.e("queryPurchasesAsync - ONE store service needs an update");
            }
        });
    }

    /** Sends the receipt to the server; only an accepted one (or a 405) is consumed. */
    private void doPurchase(final PurchaseData purchase) {
        // The extras are read back from the iap_ entry that purchase saved, with an empty string
        // when no entry exists.
        final LorreRelPurchaseExtraBuilder builder = extras(purchase);
        LorreRelPurchaseDetailList.NChargeItem item = find(purchase.getProductId());
        // With no matching server item, the currency is empty and the price is 0.
        String currency = item == null ? "" : item.getCurrency();
        double price = item == null ? 0 : item.getPriceAmount();

        // The uniqueId comes from the saved extras, and the receipt is the purchase's signature
        // and its raw purchase data.
        LorreRel.getInstance().doPurchase(LorreRelPaymentType.ONE, builder.getUniqueId(), purchase.getSignature(), purchase.getProductId(),
                purchase.getPurchaseData(), "", currency, price, builder.toJSONString(), new LorreRelListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        consume(purchase);
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        if (error.getCode() == 405) {
                            // Handled on the server already: consume, then report the 405.
                            createPurchase405Error = error;
                            consume(purchase);
                        } else {
                            // Any other server error fails without consuming, so the purchase
                            // stays owned and a later queryPurchases sends it again.
                            fail(error);
                        }
                    }
                });
    }

    private void consume(PurchaseData purchase) {
        purchaseClient.consumeAsync(Constant.IAP_API_VERSION, purchase, new PurchaseClient.ConsumeListener() {
            @Override
            public void onSuccess(PurchaseData purchaseData) {
                // The listener is told before the saved extras are removed, because sendChargeInfo
                // reads them through extras.
                sendChargeInfo(purchaseData);
                LorreRelSharedPref.remove(LorreRel.getInstance().getApplicationContext(), "name_gamepotcommon", SHARED_PREFIX + purchaseData.getProductId());
                isBilling = false;
            }

            @Override
            public void onError(IapResult result) {
                // A consume error leaves the purchase owned and its extras saved, so a later query
                // sends it to the server again.
                fail(new LorreRelError(5003, "comsume error. code(" + result.getCode() + ")"));
            }

            @Override
            public void onErrorRemoteException() {
                fail(new LorreRelError(5003, "comsume error. remote exception"));
            }

            @Override
            public void onErrorSecurityException() {
                fail(new LorreRelError(5003, "comsume error. security exception"));
            }

            @Override
            public void onErrorNeedUpdateException() {
                fail(new LorreRelError(5003, "comsume error. ONE store service needs an update"));
            }
        });
    }

    private void sendChargeInfo(PurchaseData purchase) {
        if (listener == null) return;
        // A parked 405 replaces the success report, so the listener gets onFailure even though the
        // purchase was consumed. Clearing the field lets the next purchase report normally.
        if (createPurchase405Error != null) {
            listener.onFailure(createPurchase405Error);
            createPurchase405Error = null;
            return;
        }
        LorreRelPurchaseExtraBuilder builder = extras(purchase);
        LorreRelPurchaseInfo info = new LorreRelPurchaseInfo(builder.getUniqueId(), purchase.getSignature(), purchase.getPurchaseData());
        LorreRelPurchaseDetailList.NChargeItem item = find(purchase.getProductId());
        // Name, currency and price are filled only when the server list has the product; the price
        // becomes text, e.g. 1000 gives "1000.0".
        if (item != null) {
            info.setCurrency(item.getCurrency());
            info.setProductName(item.getTitle());
            info.setPrice(String.valueOf(item.getPriceAmount()));
        }
        info.setOrderId(purchase.getPurchaseId());
        info.setProductId(purchase.getProductId());
        info.setServerId(builder.getServerId());
        info.setPlayerId(builder.getPlayerId());
        info.setEtc(builder.getEtc());
        listener.onSuccess(info);
    }

    private LorreRelPurchaseExtraBuilder extras(PurchaseData purchase) {
        return new LorreRelPurchaseExtraBuilder(LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(),
                "name_gamepotcommon", SHARED_PREFIX + purchase.getProductId(), ""));
    }

    private LorreRelPurchaseDetailList.NChargeItem find(String productId) {
        for (LorreRelPurchaseDetailList.NChargeItem item : getDetails()) {
            // The first item whose product id equals the given one wins, and null entries are
            // skipped.
            if (item != null && item.getProductId().equals(productId)) return item;
        }
        return null;
    }

    /**
     * Failures sent here clear the busy flag before the listener hears of them; the saved extras
     * are not removed.
     */
    private void fail(LorreRelError error) {
        isBilling = false;
        if (listener != null) listener.onFailure(error);
    }
}
