/*
 * Runs purchases, restores and the product list through JavaPlugin as Unity would, using the
 * Google and OneStore billing clients and RalvatixServer. startGame initialises the SDK for one
 * store and signs in a guest, because the payment key being compared lives on that user. A store
 * pays only after payNextPurchase is called. Otherwise the purchase ends with -2 and the payment
 * key stays the same.
 */
package com.ralvatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;
import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.onestore.iap.api.PurchaseClient;
import com.ralvatix.iap.GPOnestoreIAP;
import com.ralvatix.interfaces.RALVATIX;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import standin.RalvatixServer;

/** Purchase, restore and product list, as Unity calls them, with the store stand-ins and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JavaPluginBillingTest {
    /**
     * This product key is sold by the server and is the first product in the KR list.
     */
    private static final String GEMS = "kbo3_gem_60";

    private MainActivity host;

    /** Starts the game for the store (as javaInitSDK's isGoogleStore) and signs in a guest. */
    private void startGame(boolean googleStore) {
        // This is static SDK state, set before init so that purchases follow the store chosen by
        // googleStore.
        RALVATIX.isSupportAllStores = false;
        Context app = RuntimeEnvironment.getApplication();
        RalvatixServer.start(app);
        host = Host.start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        JavaPlugin.javaInitSDK("kbo3", -1, googleStore, host);
        settle();
        // The guest login is part of every start, so a test can assume a signed-in user.
        assertEquals(List.of("GPListener.didFinishedLogin()"), unity(() -> JavaPlugin.javaLogin(1000)));
    }

    private static void settle() {
        Host.settle(600, 20000);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        int seen = Host.unityMessages().size();
        call.run();
        settle();
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    private static String paymentKey() throws Exception {
        return new JSONObject(JavaPlugin.javaGetUser()).optString("paymentKey");
    }

    @Test
    public void googlePurchaseIsPaidOnlyWhenTheUserPays() throws Exception {
        startGame(true);
        String before = paymentKey();
        // Without payNextPurchase the store does not pay: Unity gets -2 and no payment is
        // recorded.
        assertEquals(List.of("GPListener.didFinishedBilling(-2)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS)));
        assertEquals(before, paymentKey());

        // payNextPurchase covers one purchase only, so it is called again before the repeat
        // purchase below.
        InAppBillingService.payNextPurchase();
        assertEquals(List.of("GPListener.didFinishedBilling(0)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS)));
        // A paid purchase changes the payment key; this is how the tests see that it reached the
        // server.
        assertNotEquals(before, paymentKey());
        // consumed: the same product can be bought again
        InAppBillingService.payNextPurchase();
        assertEquals(List.of("GPListener.didFinishedBilling(0)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS)));
    }

    @Test
    public void oneStorePurchaseIsPaidOnlyWhenTheUserPays() throws Exception {
        startGame(false);
        // OneStore follows the same rule, -2 until the next purchase is paid.
        assertEquals(List.of("GPListener.didFinishedBilling(-2)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS)));

        String before = paymentKey();
        PurchaseClient.payNextPurchase();
        assertEquals(List.of("GPListener.didFinishedBilling(0)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS)));
        assertNotEquals(before, paymentKey());
    }

    @Test
    public void productTheServerDoesNotSellIsRefusedWithItsCode() {
        startGame(true);
        // The server's refusal code is passed to Unity as the billing result.
        assertEquals(List.of("GPListener.didFinishedBilling(404)"), unity(() -> JavaPlugin.javaPurchaseItem("kbo3_unknown", false)));
    }

    @Test
    public void purchaseInTheOtherStoreThanInit() throws Exception {
        // a new process: initSDK binds Google only, so OneStore has no client yet
        Field oneStoreClient = GPOnestoreIAP.class.getDeclaredField("mPurchaseClient");
        oneStoreClient.setAccessible(true);
        // A static field is set through reflection with a null instance. Clearing it forces the
        // OneStore purchase below to create its own client.
        oneStoreClient.set(null, null);
        startGame(true);
        PurchaseClient.payNextPurchase();
        // The flag picks the store regardless of init: false goes to OneStore and true to Google,
        // each with its own payNextPurchase.
        assertEquals(List.of("GPListener.didFinishedBilling(0)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS, false)));
        InAppBillingService.payNextPurchase();
        assertEquals(List.of("GPListener.didFinishedBilling(0)"), unity(() -> JavaPlugin.javaPurchaseItem(GEMS, true)));
    }

    @Test
    public void restoreFindsNothingVerifiableInEitherStore() {
        startGame(true);
        assertEquals(List.of("GPListener.didRestoreIAPPurchases([])"), unity(JavaPlugin::javaRestoreIAPPurchases));

        // A second startGame re-initialises the SDK for OneStore within the same test.
        startGame(false);
        assertEquals(List.of("GPListener.didRestoreIAPPurchases([])"), unity(JavaPlugin::javaRestoreIAPPurchases));
    }

    @Test
    public void productListHasTheCountrysPricesAndFailsForAnUnknownCountry() throws Exception {
        startGame(true);
        List<String> messages = unity(() -> JavaPlugin.javaGetAllProducts("KR"));
        assertEquals(1, messages.size());
        String list = messages.get(0);
        assertTrue(list.startsWith("GPListener.didFinishedGetAllProducts("));
        // The array text runs from after the first '(' to just before the last character, the
        // closing ')'.
        JSONObject first = new JSONArray(list.substring(list.indexOf('(') + 1, list.length() - 1)).getJSONObject(0);
        assertEquals(GEMS, first.getString("marketProductKey"));
        assertEquals("KRW", first.getString("currency"));

        // An unknown country yields an empty object, not an empty array.
        assertEquals(List.of("GPListener.didFinishedGetAllProducts({})"), unity(() -> JavaPlugin.javaGetAllProducts("ZZ")));
    }
}
