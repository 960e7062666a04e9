/*
 * Runs Google Play purchases through the bound in-app billing service, passing API version 3 on
 * every call. initIAP binds the service and stores the binder in mService once it connects; every
 * later call goes through that field, so the bind must complete first. purchaseItem asks for a buy
 * intent and launches it for result under RALVATIX.REQUEST_PURCHASE_IAP. The host must forward its
 * activity result to onActivityResult, which reads price details, stores the receipt, signature
 * and token in GPBilling, and calls consumeItem; consumeItem consumes the purchase and hands over
 * to GPBilling.verifyItem. Outcomes reach the main listener as 0 for success, -1 for failure or -2
 * for a cancel.
 */
package com.ralvatix.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.ralvatix.core.GPConfig;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GPGoogleIAP {

    /**
     * Connection from the latest initIAP call. Each initIAP call replaces it and binds again.
     */
    private static ServiceConnection mServiceConn;
    /**
     * Set only in onServiceConnected, after the asynchronous bind started by initIAP completes.
     * Every billing call below goes through it.
     */
    private static IInAppBillingService mService;

    /**
     * Values of the service's RESPONSE_CODE extra; onActivityResult treats any other value as a
     * failure.
     */
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** IAB 연결 */
    public static void initIAP(){
        GPLog.pushLog("[GPGoogleIAP] initIAP");
        // Without a context there is nothing to bind with, so mService keeps its previous value.
        if(null == RALVATIX.getContext())
            return;

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only logs; mService keeps its last value after a disconnect.
                GPLog.pushLog("onServiceDisconnected");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                GPLog.pushLog("onServiceConnected");
                // asInterface wraps the raw binder in the typed AIDL billing API that the other
                // methods call.
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // setPackage makes the bind intent explicit and limits it to the Play Store app, which
        // Android requires for bindService on newer API levels.
        serviceIntent.setPackage("com.android.vending");

        // BIND_AUTO_CREATE starts the service if needed. Binding is asynchronous, so mService is
        // not yet set when this returns.
        RALVATIX.getContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /** 일반 구매 */
    public static void purchaseItem(final String productID) {
        GPLog.pushLog("[GPGoogleIAP] purchaseItem : " + productID);
        // productID must be non-null. An empty ID only logs and returns, with no listener call.
        if(productID.length() <= 0)
        {
            GPLog.pushLog("[purchaseItem] productID is none.");
            return;
        }

        if(null == RALVATIX.getContext())
            return;
        
        // Stored so that onActivityResult can query price details for the same product after the
        // purchase screen closes.
        GPBilling.productID = productID;
        ((Activity) RALVATIX.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the activity's UI thread, so the context must be an Activity or the cast
                // before runOnUiThread throws.
                Bundle buyIntentBundle = null;
                try {
                    // billingType 1 requests an "inapp" buy intent and any other value requests
                    // "subs". The last argument is the developer payload sent with the request.
                    if(GPBilling.billingType == 1) {
                        buyIntentBundle = mService.getBuyIntent(3, RALVATIX.getContext().getPackageName(),
                                GPBilling.productID, "inapp", "etdez+V7g/yqDXvKRqq+JTFn4uQZbgezezepf9RzJ");
                    } else {
                        buyIntentBundle = mService.getBuyIntent(3, RALVATIX.getContext().getPackageName(),
                                GPBilling.productID, "subs", "etdez+V7g/yqDXvKRqq+JTFn4uQZbgezezepf9RzJ");
                    }

                    // BUY_INTENT carries the PendingIntent that opens the Play purchase screen; it
                    // is absent when the service rejects the request.
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    GPLog.pushLog("[purchaseItem] (play) purchase : " + pendingIntent);
                    // With no intent, every owned purchase listed is consumed so it can be bought
                    // again. The method then returns without a billing callback, and any error is
                    // only printed.
                    if(null == pendingIntent) {
                        GPLog.pushLog("[purchaseItem] pendingIntent is null.");
                        try {
                            // The query always uses "inapp", whatever billingType is. The null
                            // continuation token fetches only the first page of owned purchases.
                            Bundle result = mService.getPurchases(3, RALVATIX.getContext().getPackageName(), "inapp", null);
                            ArrayList<String> purchaseList = result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                            for (String data : purchaseList) {
                                JSONObject object = new JSONObject(data);
                                String purchaseToken = object.getString("purchaseToken");

                                mService.consumePurchase(3, RALVATIX.getContext().getPackageName(), purchaseToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    ((Activity) RALVATIX.getContext()).startIntentSenderForResult(pendingIntent.getIntentSender(), RALVATIX.REQUEST_PURCHASE_IAP, new Intent(),
                            0, 0, 0);
                } catch (RemoteException e) {
                    // Both exception types are only printed; the listener is not told.
                    e.printStackTrace();
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 구매 처리 */
    private static void consumeItem(String purchaseToken) {
        // Called from onActivityResult after the receipt is stored. Consuming the token lets the
        // product be bought again. Only a 0 response moves on to verification, whose listener
        // result ends the purchase.
        GPLog.pushLog("[GPGoogleIAP] consumeItem : " + purchaseToken);
        try {
            int response = mService.consumePurchase(3, RALVATIX.getContext().getPackageName(), purchaseToken);
            if(response == 0) {
                GPBilling.verifyItem(GPBilling.productID);
                GPLog.pushLog("[consumeItem] consume is finished : " + purchaseToken);
            }
            else {
                // A non-zero consume response reports -1 directly, and verification is skipped.
                RALVATIX.getMainListener().didFinishedBilling(-1);
                GPLog.pushLog("[consumeItem] consume is failed.");
            }
        } catch (RemoteException e) {
            // A RemoteException is printed, and no result reaches the listener.
            e.printStackTrace();
        }
    }
    
    /** 아이템 목록 조회 */
    public static String getAllProducts(ArrayList<String> products) {
        GPLog.pushLog("[getAllProducts] products : "+products);
        // Null or empty input reports an empty string to the listener and returns "[]".
        if(products == null || products.size() <= 0) {
            RALVATIX.getMainListener().didFinishedGetAllProducts("");
            return "[]";
        }

        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", products);

        try {
            Bundle skuDetails = null;
            // The product type follows the current billingType, so after a subscription purchase
            // this queries "subs".
            if(GPBilling.billingType == 1) {
                skuDetails = mService.getSkuDetails(3, RALVATIX.getContext().getPackageName(), "inapp", querySkus);
            } else {
                skuDetails = mService.getSkuDetails(3, RALVATIX.getContext().getPackageName(), "subs", querySkus);
            }
            
            // This exit returns "[]" without a listener call, unlike the other exits.
            if(null == skuDetails) {
                return "[]";
            }
            
            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST") ;
            GPLog.pushLog("[getAllProducts] responseList : " + responseList);

            // only the first entry is logged
            Iterator<String> iterator = responseList.iterator();
            // An empty DETAILS_LIST skips this block and falls through to the empty report at the
            // end. Otherwise the whole list, not just the first entry, is reported and returned.
            if (iterator.hasNext())
            {
                String thisResponse = iterator.next();
                JSONObject object;
                try {
                    object = new JSONObject(thisResponse);
                    // parse `object` for sku details
                    String price_amount_micros = object.getString("price_amount_micros");
                    String price_currency_code = object.getString("price_currency_code");

                    // Integer division truncates micros to whole units: 1990000 micros becomes 1,
                    // and 990000 becomes 0.
                    long price_units = Long.parseLong(price_amount_micros) / 1000000L;
                    String price_value = String.valueOf(price_units);
                    
                    GPLog.pushLog("[onActivityResult] price : " + price_value + " currency : " + price_currency_code);
                } catch (JSONException e) {
                    // A parse failure in the first entry is only printed, and the list is still
                    // reported.
                    e.printStackTrace();
                }

                // response
                RALVATIX.getMainListener().didFinishedGetAllProducts(responseList.toString());
                
                return responseList.toString();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Reached on an empty DETAILS_LIST or after a RemoteException.
        RALVATIX.getMainListener().didFinishedGetAllProducts("");
        return "[]";
    }

    /** 구매 결과 리스너 */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        GPLog.pushLog("[GPGoogleIAP] onActivityResult - requestCode : " + requestCode + " resultCode : " + resultCode + " data : " + data);
        // Only purchaseItem's request code is handled here; other codes return false so the caller
        // can handle them.
        if(requestCode == RALVATIX.REQUEST_PURCHASE_IAP)
        {
            // Price details are queried before the result is checked. A failed query only leaves
            // skuDetails null, which skips the price update below.
            ArrayList<String> moreSkus = new ArrayList<String>();
            moreSkus.add(GPBilling.productID);

            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", moreSkus);

            Bundle skuDetails = null;
            try {
                if(GPBilling.billingType == 1) {
                    skuDetails = mService.getSkuDetails(3, RALVATIX.getContext().getPackageName(), "inapp", querySkus);
                } else {
                    skuDetails = mService.getSkuDetails(3, RALVATIX.getContext().getPackageName(), "subs", querySkus);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // A null Intent is reported as failure -1 even when resultCode is RESULT_OK.
            if (data == null) {
                GPLog.pushLog("[onActivityResult] data is null.");
                RALVATIX.getMainListener().didFinishedBilling(-1);
                return true;
            }

            // A missing RESPONSE_CODE extra defaults to 0, which counts as OK.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            GPLog.pushLog("[onActivityResult] responseCode : " + responseCode);

            // request log
            if(responseCode != BILLING_RESPONSE_RESULT_OK)
            {
                String errorCode = String.format("%d", responseCode);
                // The response code indexes GPConfig.EIAPResponseMessage directly, so the array
                // needs an entry at every code the service can return.
                String message = GPConfig.EIAPResponseMessage[responseCode];

                GPPlatformAPI.logIAP(errorCode, message,null);
            }

            if (responseCode == BILLING_RESPONSE_RESULT_OK)
            {
                if(null != skuDetails) {
                    ArrayList<String> responseList = skuDetails
                            .getStringArrayList("DETAILS_LIST");
                    
                    GPLog.pushLog("[onActivityResult] responseList : " + responseList);
                    
                    // Each entry overwrites productPrice and productCurrency, so the last parsed
                    // entry's values are the ones kept.
                    for (String thisResponse : responseList) {
                        JSONObject object;
                        try {
                            object = new JSONObject(thisResponse);
                            // parse `object` for sku details
                            String price_amount_micros = object.getString("price_amount_micros");
                            String price_currency_code = object.getString("price_currency_code");
    
                            // Same truncating conversion from micros as in getAllProducts, so
                            // productPrice holds a whole-unit string.
                            long price_units = Long.parseLong(price_amount_micros) / 1000000L;
                            String price_value = String.valueOf(price_units);
    
                            GPBilling.productPrice = price_value;
                            GPBilling.productCurrency = price_currency_code;
    
                            GPLog.pushLog("[onActivityResult] price : " + price_value + " currency : " + price_currency_code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                // INAPP_PURCHASE_DATA is the JSON receipt, and INAPP_DATA_SIGNATURE is its
                // signature.
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                GPLog.pushLog("[onActivityResultForIAB] PURCHASE DATA: " + purchaseData);

                // With an OK response code and a resultCode other than RESULT_OK or
                // RESULT_CANCELED, neither branch runs and no listener callback is sent.
                if (resultCode == Activity.RESULT_OK)
                {
                    try {
                        // Empty extras leave the GPBilling fields at the empty values set when the
                        // purchase began.
                        if(purchaseData.length() > 0) {
                            GPBilling.purchaseReceipt = purchaseData;
                        }
                        if(signature.length() > 0) {
                            GPBilling.purchaseSignature = signature;
                        }

                        JSONObject jo = new JSONObject(purchaseData);

                        // The value is discarded, but getString throws JSONException when the key
                        // is missing, which sends the flow to the -1 failure path.
                        jo.getString("productId");
                        String token = jo.getString("purchaseToken");

                        // packageName and the token are stored only after both required keys
                        // parse. The receipt and signature are already stored even when parsing
                        // then fails.
                        GPBilling.packageName = jo.getString("packageName");
                        GPBilling.purchaseToken = token;

                        // 구매가 다 끝났습니다.
                        consumeItem(token);
                    } catch (JSONException e) {
                        GPLog.pushLog("[onActivityResult] Failed to verify to purchase.");
                        RALVATIX.getMainListener().didFinishedBilling(-1);
                        e.printStackTrace();
                    }
                }
                else if (resultCode == Activity.RESULT_CANCELED)
                {
                    GPLog.pushLog("[onActivityResult] canceled to purchase.");
                    // -2 marks a cancel, both here and for BILLING_RESPONSE_RESULT_USER_CANCELED
                    // below.
                    RALVATIX.getMainListener().didFinishedBilling(-2);
                }
            }
            else if (responseCode == BILLING_RESPONSE_RESULT_USER_CANCELED)
            {
                GPLog.pushLog("[onActivityResult] canceled to purchase.(BILLING_RESPONSE_RESULT_USER_CANCELED)");
                RALVATIX.getMainListener().didFinishedBilling(-2);
            }
            else
            {
                // Every other response code is reported as failure -1.
                RALVATIX.getMainListener().didFinishedBilling(-1);
            }

            // Returning true tells the caller that this request code was handled here.
            return true;
        }

        return false;
    }
}
