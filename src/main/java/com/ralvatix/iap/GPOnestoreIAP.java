/*
 * Wraps the OneStore PurchaseClient to buy and restore consumable in-app items, reporting results
 * to the RALVATIX main listener. initIAP must run first: it builds the single static client and
 * connects, and once connected the billing-support check runs. purchaseItem stores the product id
 * in GPBilling and launches the purchase flow. A successful purchase is consumed, its purchase id
 * is copied into GPBilling, and GPBilling.verifyItem takes over. loadPurchase queries owned in-app
 * items, consumes each one whose signature verifies, stores their ids in GPBilling and calls
 * GPPlatformAPI.verifyItemForRestore. All state is static and shared, and results arrive
 * asynchronously through the listener fields.
 */
package com.ralvatix.iap;

import android.app.Activity;
import android.content.Intent;

import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;
import com.onestore.iap.api.IapEnum;
import com.onestore.iap.api.IapResult;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;
import com.onestore.security.AppSecurity;

import java.util.ArrayList;
import java.util.List;

public class GPOnestoreIAP {
        /**
         * The one shared client, created by initIAP. Methods that null-check it log and return
         * when initIAP has not run, and loadPurchase also reports an empty restore in that case.
         */
        private static PurchaseClient mPurchaseClient;
    /**
     * The version passed to every versioned PurchaseClient call in this class.
     */
    private static final int IAP_API_VERSION = 5;

    /**
     * Starts empty and is regenerated by AppSecurity.generatePayload on each requestPayment, then
     * sent along with the purchase flow.
     */
    private static String devPayload = "";
    /**
     * Callbacks for the connect call in initIAP. A successful connection starts the
     * billing-support check, and a need-update error opens the OneStore update or install flow.
     */
    private static PurchaseClient.ServiceConnectionListener mServiceConnectionListener = new PurchaseClient.ServiceConnectionListener() {
        @Override
        public void onConnected() {
            GPLog.pushLog("Service connected");
            checkBillingSupportedAndLoadPurchases();        }

        @Override
        public void onDisconnected() {
            GPLog.pushLog("Service disconnected");
        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("connect onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
        }
    };

    /**
     * Receives the billing-support result but only logs it or shows an alert. It never reports to
     * the main listener, so a failure here does not block a later purchaseItem call.
     */
    private static PurchaseClient.BillingSupportedListener mBillingSupportedListener = new PurchaseClient.BillingSupportedListener() {
        @Override
        public void onSuccess() {
            GPLog.pushLog("isBillingSupportedAsync onSuccess");
        }

        @Override
        public void onError(IapResult result) {
            GPLog.pushLog("isBillingSupportedAsync onError, " + result.toString());
        }

        @Override
        public void onErrorRemoteException() {
            GPLog.pushLog("isBillingSupportedAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
            GPUtil.showAlert("원스토어 서비스와 연결을 할 수 없습니다");
        }

        @Override
        public void onErrorSecurityException() {
            GPLog.pushLog("isBillingSupportedAsync onError, 비정상 앱에서 결제가 요청되었습니다");
            GPUtil.showAlert("비정상 앱에서 결제가 요청되었습니다");
        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("isBillingSupportedAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
        }
    };

    private static PurchaseClient.PurchaseFlowListener mPurchaseFlowListener = new PurchaseClient.PurchaseFlowListener() {
        @Override
        public void onSuccess(PurchaseData purchaseData) {
            GPLog.pushLog("launchPurchaseFlowAsync onSuccess, " + purchaseData.toString());
            // The purchase is consumed before it is verified. The GPBilling fields are filled only
            // in mConsumeListener.onSuccess, so verification waits until the consume finishes.
            consumeItem(purchaseData);
        }

        @Override
        public void onError(IapResult iapResult) {
            // Each purchase error is first sent to GPPlatformAPI.logIAP, with the numeric code
            // formatted as a decimal string.
            GPPlatformAPI.logIAP(String.format("%d", iapResult.getCode()), iapResult.getDescription(),null);
                // Code 1, which the log reports as a cancel, yields didFinishedBilling(-2). Code 7
                // queries owned in-app items instead of reporting. Any other code yields -1.
                if(iapResult.getCode() == 1){
                GPLog.pushLog("[requestPayment] canceled to purchase.(CRBILLING_CANCELED)");
                RALVATIX.getMainListener().didFinishedBilling(-2);
            }
            else if(iapResult.getCode() == 7){
                // No didFinishedBilling call is made on this branch. The outcome arrives through
                // mQueryPurchaseListener and ends in didRestoreIAPPurchases on errors or in
                // verifyItemForRestore on success.
                loadPurchase(IapEnum.ProductType.IN_APP);
            }
            else{
                GPLog.pushLog("[requestPayment] failed to purchase.(EBILLING_FAILED)");
                RALVATIX.getMainListener().didFinishedBilling(-1);
            }
            GPLog.pushLog("launchPurchaseFlowAsync onError, " + iapResult.toString());
        }

        @Override
        public void onErrorRemoteException() {
            GPLog.pushLog("launchPurchaseFlowAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
            GPUtil.showAlert("원스토어 서비스와 연결을 할 수 없습니다");
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }

        @Override
        public void onErrorSecurityException() {
            GPLog.pushLog("launchPurchaseFlowAsync onError, 비정상 앱에서 결제가 요청되었습니다");
            GPUtil.showAlert("비정상 앱에서 결제가 요청되었습니다");
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("launchPurchaseFlowAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }
    };
    /**
     * Handles the consume result for a fresh purchase. On success it fills GPBilling with the
     * receipt, the transaction id, an empty price and KRW currency, then verifies
     * GPBilling.productID, which purchaseItem set earlier. Every error path reports
     * didFinishedBilling(-1).
     */
    private static PurchaseClient.ConsumeListener mConsumeListener = new PurchaseClient.ConsumeListener() {
        @Override
        public void onSuccess(PurchaseData purchaseData) {
            GPLog.pushLog("ConsumeListener onSuccess, " + purchaseData.toString());
            // The receipt and the transaction id are both set to the OneStore purchase id.
            GPBilling.purchaseReceipt = purchaseData.getPurchaseId();
            GPBilling.productPrice = "";
            GPBilling.productCurrency = "KRW";
            GPBilling.purchaseTransactionID = purchaseData.getPurchaseId();
            GPLog.pushLog("[ConsumeListener] txid : " + GPBilling.purchaseTransactionID + " receipt : " + GPBilling.purchaseReceipt);
            GPBilling.verifyItem(GPBilling.productID);
        }

        @Override
        public void onErrorRemoteException() {
            GPLog.pushLog("ConsumeListener onError, 원스토어 서비스와 연결을 할 수 없습니다");
            GPUtil.showAlert("원스토어 서비스와 연결을 할 수 없습니다");
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);

        }

        @Override
        public void onErrorSecurityException() {
            GPLog.pushLog("ConsumeListener onError, 비정상 앱에서 결제가 요청되었습니다");
            GPUtil.showAlert("비정상 앱에서 결제가 요청되었습니다");
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);

        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("ConsumeListener onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }

        @Override
        public void onError(IapResult iapResult) {
            GPLog.pushLog("ConsumeListener onError, " + iapResult.toString());
            GPUtil.showAlert(iapResult.getDescription());
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);

        }
    };
    /**
     * Handles the consume result for items found by a restore query. Success only logs, and the
     * ids it logs are GPBilling's current transaction and receipt fields, which this listener does
     * not update. Each error reports didFinishedBilling(-1). Because one consume runs per restored
     * item, several failures produce several reports.
     */
    private static PurchaseClient.ConsumeListener mConsumeListenerForRestore = new PurchaseClient.ConsumeListener() {
        @Override
        public void onSuccess(PurchaseData purchaseData) {
            GPLog.pushLog("ConsumeListenerForRestore onSuccess, " + purchaseData.toString());
            GPLog.pushLog("[ConsumeListenerForRestore] txid : " + GPBilling.purchaseTransactionID + " receipt : " + GPBilling.purchaseReceipt);
        }

        @Override
        public void onErrorRemoteException() {
            GPLog.pushLog("ConsumeListener onError, 원스토어 서비스와 연결을 할 수 없습니다");
            GPUtil.showAlert("원스토어 서비스와 연결을 할 수 없습니다");
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);

        }

        @Override
        public void onErrorSecurityException() {
            GPLog.pushLog("ConsumeListener onError, 비정상 앱에서 결제가 요청되었습니다");
            GPUtil.showAlert("비정상 앱에서 결제가 요청되었습니다");
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);

        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("ConsumeListener onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }

        @Override
        public void onError(IapResult iapResult) {
            GPLog.pushLog("ConsumeListener onError, " + iapResult.toString());
            GPUtil.showAlert(iapResult.getDescription());
            GPLog.pushLog("[ConsumeListener] failed to purchase.(EBILLING_FAILED)");
            RALVATIX.getMainListener().didFinishedBilling(-1);
        }
    };

    /**
     * Receives the query started by loadPurchase. Only in-app results go on to
     * onLoadPurchaseInApp. Every error path reports an empty JSON array to didRestoreIAPPurchases,
     * so a failed restore still gets an answer.
     */
    private static PurchaseClient.QueryPurchaseListener mQueryPurchaseListener = new PurchaseClient.QueryPurchaseListener() {
        @Override
        public void onSuccess(List<PurchaseData> purchaseDataList, String productType) {
            GPLog.pushLog("queryPurchasesAsync onSuccess, " + purchaseDataList.toString());
            if (IapEnum.ProductType.IN_APP.getType().equalsIgnoreCase(productType)){
                onLoadPurchaseInApp(purchaseDataList);
            } else if (IapEnum.ProductType.AUTO.getType().equalsIgnoreCase(productType)) {
            }
        }

        @Override
        public void onErrorRemoteException() {
            GPLog.pushLog("queryPurchasesAsync onError, 원스토어 서비스와 연결을 할 수 없습니다");
            GPUtil.showAlert("원스토어 서비스와 연결을 할 수 없습니다");
            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
        }

        @Override
        public void onErrorSecurityException() {
            GPLog.pushLog("queryPurchasesAsync onError, 비정상 앱에서 결제가 요청되었습니다");
            GPUtil.showAlert("비정상 앱에서 결제가 요청되었습니다");
            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
        }

        @Override
        public void onErrorNeedUpdateException() {
            GPLog.pushLog("queryPurchasesAsync onError, 원스토어 서비스앱의 업데이트가 필요합니다");
            updateOrInstallOneStoreService();
            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
        }

        @Override
        public void onError(IapResult iapResult) {
            GPLog.pushLog("queryPurchasesAsync onError, " + iapResult.toString());
            GPUtil.showAlert(iapResult.getDescription());
            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");
        }
    };

    /**
     * Builds a new client with the app's public key and starts an asynchronous connect. The
     * billing check follows later, in mServiceConnectionListener.onConnected.
     */
    public static void initIAP(){
        GPLog.pushLog("[GPOnestoreIAP] initIAP");
        mPurchaseClient = new PurchaseClient(RALVATIX.getContext(), AppSecurity.getPublicKey());
        mPurchaseClient.connect(mServiceConnectionListener);
    }

    /**
     * Terminates the client's connection, but the field still holds its reference afterwards.
     */
    public static void finishIAP() {
        if (mPurchaseClient == null) {
            GPLog.pushLog("PurchaseClient is not initialized");
            return;
        }


        mPurchaseClient.terminate();
    }
    private static void checkBillingSupportedAndLoadPurchases() {
        GPLog.pushLog("checkBillingSupportedAndLoadPurchases()");

        if (mPurchaseClient == null) {
            GPLog.pushLog("PurchaseClient is not initialized");
            return;
        }
        // The outcome of this check goes only to mBillingSupportedListener, which logs or alerts.
        mPurchaseClient.isBillingSupportedAsync(IAP_API_VERSION, mBillingSupportedListener);

    }

    private static void updateOrInstallOneStoreService() {

        // The RALVATIX context is cast to Activity, so it must be an Activity or a
        // ClassCastException is thrown.
        PurchaseClient.launchUpdateOrInstallFlow( ((Activity)RALVATIX.getContext()));

    }

    /**
     * productID is stored before the flow starts because mConsumeListener later verifies
     * GPBilling.productID, not the id in the purchase data. A second purchaseItem call before the
     * first finishes overwrites it.
     */
    public static void purchaseItem(String productID){
        GPLog.pushLog("[GPOnestoreIAP] purchaseItem : " + productID);
        GPBilling.productID = productID;
        requestPayment();
    }

    /**
     * Always returns true, and the real outcome arrives later through mPurchaseFlowListener.
     * initIAP must have run first, because mPurchaseClient is used directly here.
     */
    private static boolean requestPayment() {
        devPayload = AppSecurity.generatePayload();
        GPLog.pushLog("[requestPayment] developer payload : " + devPayload);
        // 개별 아이템 구매를 위한 메서드입니다.
        mPurchaseClient.launchPurchaseFlowAsync(IAP_API_VERSION, ((Activity)RALVATIX.getContext()), RALVATIX.PURCHASE_REQUEST_CODE, GPBilling.productID, "", IapEnum.ProductType.IN_APP.getType(), devPayload, "", false, mPurchaseFlowListener);

        GPLog.pushLog("[requestPayment] AppID : " + RALVATIX.getOnestoreID() + " PID : "+GPBilling.productID);
        return true;
    }

    /**
     * The public entry point for restore, also called internally on purchase error code 7. With no
     * client it reports an empty array at once.
     */
    public static void loadPurchase(IapEnum.ProductType productType) {
        GPLog.pushLog("loadPurchase() :: productType - " + productType.getType());
        if (mPurchaseClient == null) {
            GPLog.pushLog("PurchaseClient is not initialized");
            RALVATIX.getMainListener().didRestoreIAPPurchases("[]");

            return;
        }
        // The result goes to mQueryPurchaseListener, which sends the product type string back so
        // it can branch on it.
        mPurchaseClient.queryPurchasesAsync(IAP_API_VERSION, productType.getType(), mQueryPurchaseListener);
    }

    /**
     * If the client is missing it returns without any report, so no didFinishedBilling is sent for
     * this purchase.
     */
    private static void consumeItem(PurchaseData purchaseData) {
        GPLog.pushLog("consumeItem() :: getProductId - " + purchaseData.getProductId() + " getPurchaseId -" + purchaseData.getPurchaseId());

        if (mPurchaseClient == null) {
            GPLog.pushLog("PurchaseClient is not initialized");
            return;
        }

        // 성공한 구매에 대해서는 consumeAsync API 를 호출해야 합니다.
        mPurchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, mConsumeListener);
    }

    /**
     * Does the same as consumeItem but routes the result to mConsumeListenerForRestore, so no
     * verifyItem follows.
     */
    private static void consumeItemForRestore(PurchaseData purchaseData) {
        GPLog.pushLog("consumeItemForRestore() :: getProductId - " + purchaseData.getProductId() + " getPurchaseId -" + purchaseData.getPurchaseId());

        if (mPurchaseClient == null) {
            GPLog.pushLog("[consumeItemForRestore] PurchaseClient is not initialized");
            return;
        }

        // 성공한 구매에 대해서는 consumeAsync API 를 호출해야 합니다.
        mPurchaseClient.consumeAsync(IAP_API_VERSION, purchaseData, mConsumeListenerForRestore);
    }

    /**
     * Only RALVATIX.PURCHASE_REQUEST_CODE, the code that requestPayment passes to
     * launchPurchaseFlowAsync, belongs to this class.
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode != RALVATIX.PURCHASE_REQUEST_CODE) {
            return;
        }

        // handlePurchaseData hands the activity result to the client so the pending purchase flow
        // can finish through its listener. A false return is only logged.
        if (resultCode == Activity.RESULT_OK) {
            if (!mPurchaseClient.handlePurchaseData(data)) {
                GPLog.pushLog("onActivityResult handlePurchaseData false ");
            }
        } else {
            // A non-OK result only logs, and this method sends nothing to the main listener.
            GPLog.pushLog("onActivityResult user canceled");
        }
    }

    /**
     * For example, three purchases where the second fails verifyPurchase give two consume calls
     * and two-entry id lists in query order. The two lists stay index-aligned.
     */
    private static void onLoadPurchaseInApp(List<PurchaseData> purchaseDataList) {
        GPLog.pushLog("onLoadPurchaseInApp() :: purchaseDataList - " + purchaseDataList.toString());
        ArrayList<String> restoreProductIds = new ArrayList<>();
        ArrayList<String> restorePurchaseIds = new ArrayList<>();

        for (PurchaseData purchaseData : purchaseDataList) {
            boolean verifyResult = AppSecurity.verifyPurchase(purchaseData.getPurchaseData() /* 구매내역 Base64 string */,
                    purchaseData.getSignature()); /* 구매내역에 대한 서명 Base64 string */
            // Purchases that fail verification are skipped without a report and are neither
            // consumed nor listed.
            if (verifyResult)
            {
                // The consume is only started here, and the ids are added whether or not it later
                // succeeds.
                consumeItemForRestore(purchaseData); // 인앱상품 구매에 대해서는 구매 확정이 필요합니다.
                restoreProductIds.add(purchaseData.getProductId());  // 프로덕트 ID
                restorePurchaseIds.add(purchaseData.getPurchaseId());  // 주문 ID
            }
        }

        // The lists are replaced, not appended to, so an empty query result clears earlier restore
        // ids.
        GPBilling.restoreProductIds = restoreProductIds;
        GPBilling.restorePurchaseIds = restorePurchaseIds;
        GPLog.pushLog("onLoadPurchaseInApp() GPBilling.restorePurchaseIds : "+GPBilling.restorePurchaseIds.toString());

        // Hands off to the platform layer once every consume has been started, without waiting for
        // any of them to finish.
        GPPlatformAPI.verifyItemForRestore(null);

    }

}
