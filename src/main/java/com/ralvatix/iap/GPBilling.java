/*
 * Holds the state of the current store purchase in static fields and dispatches billing work to
 * GPGoogleIAP or GPOnestoreIAP, based on the RALVATIX store settings. A purchase starts in
 * purchaseItem or subscribeItem, which clear the fields and set billingType; GPGoogleIAP then
 * fills them as the purchase advances. verifyItem reports the final outcome to the main listener.
 * Because the state is static and shared, it describes only one purchase at a time.
 */
package com.ralvatix.iap;

import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;

import java.util.ArrayList;

public class GPBilling {
    
    /**
     * Every String field below starts empty. clearBillingInfo resets them all to empty at the
     * start of each purchase.
     */
    public static String packageName            = "";                   // 패키지명

    public static String productID              = "";                   // 아이템 ID 
    public static String productPrice           = "";                   // 아이템 가격
    public static String productCurrency        = "";                   // 가격 단위 (원 , 달러)
    
    /**
     * GPGoogleIAP reads this to choose the "inapp" product type (value 1) or "subs" (any other
     * value), for purchases and also for product-detail queries.
     */
    public static int billingType               = 1;                    // 1 : 일반구매, 2 : 정기결제
    
    public static String purchaseReceipt        = "";                   // 영수증 데이터
    public static String purchaseSignature      = "";                   // 영수증 서명
    
    public static String purchaseToken          = "";                   // 토큰
    
    public static String purchaseTransactionID  = "";                   // 트랜젝션 ID
    public static String paymentKey             = "";                   // 결제키

    /**
     * Not initialized here and not reset by clearBillingInfo, so they stay null unless assigned.
     */
    public static ArrayList<String> restorePurchaseIds;                 // 구매복원 영수증 ID목록
    public static ArrayList<String> restoreProductIds;                  // 구매복원 아이템 ID목록
    
    public static void initIAP() {
        // When all stores are supported, both back ends are initialized; otherwise only the one
        // chosen by isGoogleStore() is.
        if(RALVATIX.isSupportAllStores == true) {
            GPGoogleIAP.initIAP();
            GPOnestoreIAP.initIAP();
        }
        else {
            if(true == RALVATIX.isGoogleStore())
                GPGoogleIAP.initIAP();
            else
                GPOnestoreIAP.initIAP();
        }
    }

    public static void finishIAP() {
        // Only the non-Google store path has a shutdown step.
        if(false == RALVATIX.isGoogleStore()) {
            GPOnestoreIAP.finishIAP();
        }
    }
    /** 일반 구매 */
    public static void purchaseItem(String productID) {
        GPPlatformAPI.sendLog("Billing", "[purchaseItem] productID : " + productID, null);
        // clearBillingInfo leaves billingType untouched, so each purchase entry point sets it
        // explicitly right after clearing.
        clearBillingInfo();
        billingType = 1;

        GPPlatformAPI.initPurchase(productID, new RALVATIX.GPCommonCodeListener() {
            @Override
            public void didReceivedResponse(int responseCode) {
                // Only code 0 from initPurchase starts the store purchase. Any other code ends the
                // flow here and is forwarded unchanged to didFinishedBilling.
                if(0 == responseCode) {
                    if(true == RALVATIX.isGoogleStore()) {
                        GPGoogleIAP.purchaseItem(productID);
                    }
                    else {
                        GPOnestoreIAP.purchaseItem(productID);
                    }
                } else {
                    RALVATIX.getMainListener().didFinishedBilling(responseCode);
                }
            }
        });
    }
    /** 정기 결제 */
    public static void subscribeItem(String productID) {
        // Unlike purchaseItem, there is no log line and no initPurchase round trip; the store
        // purchase starts at once with billingType 2.
        clearBillingInfo();
        billingType = 2;
                                                    
        if(true == RALVATIX.isGoogleStore()) {
            GPGoogleIAP.purchaseItem(productID);
        }
        else {
            GPOnestoreIAP.purchaseItem(productID);
        }
    }
    /** 영수증 검증 */
    public static void verifyItem(String productID) {
        GPPlatformAPI.sendLog("Billing", "[verifyItem] productID : " + productID, null);

        // The productID argument is used only in the log above. The listener receives 0 when
        // verification succeeds and -1 when it fails.
        GPPlatformAPI.verifyItem(new RALVATIX.GPCommonListener() 	{
            @Override
            public void didSuccessed() {
                RALVATIX.getMainListener().didFinishedBilling(0);
            }

            @Override
            public void didFailed() {
                RALVATIX.getMainListener().didFinishedBilling(-1);
            }
        });
    }
    /** 변수 초기화 */
    private static void clearBillingInfo() {
        packageName = "";
        productID = "";
        productPrice = "";
        productCurrency = "";
        
        purchaseReceipt = "";
        purchaseSignature = "";
        
        purchaseToken = "";
        
        purchaseTransactionID = "";
        paymentKey = "";
    }

    public static void getAllProducts(String productIDsData) {
        // The raw ID string is passed on with no listener attached.
        GPPlatformAPI.getAllProducts(productIDsData, null);
    }
}
