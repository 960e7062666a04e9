/*
 * Checks how LorreRelUnityPlugin.SDK buys, lists, restores and voids purchases, and how it handles
 * coupons, for Google Play and Galaxy builds. start() sets the LorreRel singleton's store field by
 * reflection to choose the store. The singleton outlives each test, so that field and
 * purchaseDetailList carry over between tests. The billing libraries' queued switches
 * (payNextPurchase, failNextConsume, payNextCheckout) decide what each purchase does. call()
 * collects the Unity messages each call causes, and message() pulls the JSON of one callback out
 * of them. A second start() in a test plays a new launch, which is how owned or voided purchases
 * are replayed at sign-in.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.calsatra.kbo3.aos.google.kr.Host;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelStoreType;
import io.lorrerel.common.LorreRelVoidDialog;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.LorreRelServer;

/**
 * Purchases in both stores, product lists, the restore, voided purchases, third-party
 * payments and coupons, as Unity calls LorreRelUnityPlugin after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LorreRelPurchaseTest {
    /**
     * Kept from start() so that tests can change the server's catalogue, void purchases and issue
     * coupons.
     */
    private LorreRelServer server;

    /** Starts the game as a build for the given store (a Galaxy build differs only by lorrerel_store). */
    private void start(LorreRelStoreType store) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = LorreRelServer.start(app);
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        set("store", store);
        Host.settle();
    }

    /** Sets a field of the SDK's singleton, which outlives a test here but not a process. */
    private static void set(String name, Object value) throws Exception {
        Field field = LorreRel.class.getDeclaredField(name);
        // The field is private on LorreRel and is written directly on the singleton.
        field.setAccessible(true);
        field.set(LorreRel.getInstance(), value);
    }

    private void login() {
        // Turns off the agreement screen, so the guest sign-in answers at once.
        SDK.setAutoAgree(false);
        assertTrue(call(() -> SDK.login("GUEST")).contains("onLoginSuccess("));
    }

    /** Makes a call as Unity does; returns the messages it led to, one a line. */
    private static String call(Runnable call) {
        // Only messages after this index count as caused by the call.
        int seen = Host.unityMessages().size();
        call.run();
        Host.settle();
        List<String> messages = Host.unityMessages();
        // Joined with "\n" so that message() can find where one message ends by searching for
        // ")\n".
        return String.join("\n", messages.subList(seen, messages.size()));
    }

    /** The JSON text of the last message to the given method. */
    private static JSONObject message(String messages, String method) throws Exception {
        // Skips the ".", the method name and "(", which is method.length() + 2 characters past the
        // match; the last occurrence is used when the method was messaged more than once.
        String line = messages.substring(messages.lastIndexOf("." + method + "(") + method.length() + 2);
        // The message ends at ")\n" if another line follows, or else one character before the end.
        // For example, "X.onPurchaseFailure({\"code\":5002})" yields {"code":5002}.
        return new JSONObject(line.substring(0, line.indexOf(")\n") < 0 ? line.length() - 1 : line.indexOf(")\n")));
    }

    private static String purchase(String productId, String orderId) {
        // Every purchase in this class uses the same server, player and etc values, which the
        // success assertions read back.
        return call(() -> SDK.purchase(productId, orderId, "server-1", "player-1", "name"));
    }

    @Test
    public void googlePlayPurchases() throws Exception {
        start(LorreRelStoreType.GOOGLE);
        // Before a login the product list is empty and the async request fails with code -81.
        assertEquals("[]", SDK.getPurchaseItems());
        assertTrue(call(SDK::getPurchaseDetailListAsync).contains("onPurchaseDetailListFailure({\"code\":-81"));
        login();
        // Only the start of the item's JSON is matched, so the fields after priceAmount may vary.
        String item = "{\"productId\":\"kbo3_gem_100\",\"type\":\"inapp\",\"price\":\"$1.00\",\"priceAmount\":1,";
        assertTrue(SDK.getPurchaseItems().contains(item));
        assertTrue(call(SDK::getPurchaseDetailListAsync).contains("onPurchaseDetailListSuccess([" + item));

        // With no payment queued, the store answers with a cancel.
        assertTrue(purchase("kbo3_gem_100", "order-1").contains("onPurchaseCancel("));
        BillingClient.payNextPurchase();
        JSONObject paid = message(purchase("kbo3_gem_100", "order-2"), "onPurchaseSuccess");
        // Joins the fields into one string so that a single assertion covers them all; a Google
        // price comes back as "1".
        assertEquals("kbo3_gem_100 order-2 server-1 player-1 name 1", paid.getString("productId") + " " + paid.getString("uniqueId")
                + " " + paid.getString("serverId") + " " + paid.getString("playerId") + " " + paid.getString("etc") + " " + paid.getString("price"));
        // A product that is not in the catalogue fails with 5002.
        assertEquals(5002, message(purchase("kbo3_gem_999", "order-3"), "onPurchaseFailure").getInt("code"));
        // the console stops selling an item after the start: the server's check refuses it
        LorreRelServer.Item gem500 = server.project().items.remove(1);
        try {
            assertEquals(5000, message(purchase("kbo3_gem_500", "order-4"), "onPurchaseFailure").getInt("code"));
        } finally {
            // Put back at the same index even if the assertion fails, so the steps below see the
            // full catalogue.
            server.project().items.add(1, gem500);
        }

        // a paid purchase whose consume failed stays owned; the next start sends it again: the
        // server had it (405), so it is consumed and reported so
        BillingClient.payNextPurchase();
        BillingClient.failNextConsume();
        // The payment goes through but the consume fails, which is reported as 5003 while the
        // purchase stays owned.
        assertEquals(5003, message(purchase("kbo3_gem_100", "order-5"), "onPurchaseFailure").getInt("code"));
        start(LorreRelStoreType.GOOGLE);
        // The new launch's sign-in replays the owned purchase. The server already holds it and
        // answers 405, so the purchase is consumed and reported as a failure with that code.
        assertEquals(405, message(call(() -> SDK.login("GUEST")), "onPurchaseFailure").getInt("code"));
        BillingClient.payNextPurchase();
        // The consume at sign-in frees the product, so it can be bought again.
        assertTrue(purchase("kbo3_gem_100", "order-6").contains("onPurchaseSuccess("));
    }

    @Test
    public void galaxyStorePurchases() throws Exception {
        start(LorreRelStoreType.GALAXY);
        login();
        assertTrue(purchase("kbo3_gem_100", "order-1").contains("onPurchaseCancel("));
        IapHelper.payNextPurchase();
        JSONObject paid = message(purchase("kbo3_gem_100", "order-2"), "onPurchaseSuccess");
        // Galaxy reports price "1.0", where Google reports "1", and this check omits playerId and
        // etc.
        assertEquals("kbo3_gem_100 order-2 server-1 1.0", paid.getString("productId") + " " + paid.getString("uniqueId")
                + " " + paid.getString("serverId") + " " + paid.getString("price"));

        // refunded: a Galaxy build has no void dialog, so the next sign-in fails (408 stays unpaid)
        assertTrue(server.voidPurchase(new JSONObject(paid.getString("originalJSONString")).getString("mPurchaseId")));
        start(LorreRelStoreType.GALAXY);
        // With no void dialog on Galaxy, the voided purchase makes the next sign-in fail with
        // 6000.
        assertEquals(6000, message(call(() -> SDK.login("GUEST")), "onLoginFailure").getInt("code"));
    }

    @Test
    public void voidedPurchaseIsBoughtAgainAtSignIn() throws Exception {
        start(LorreRelStoreType.GOOGLE);
        login();
        BillingClient.payNextPurchase();
        // Google purchases are voided by the orderId from the success message.
        String orderId = message(purchase("kbo3_gem_100", "order-1"), "onPurchaseSuccess").getString("orderId");
        assertTrue(server.voidPurchase(orderId));

        // the store refunded it: the next sign-in lists it in the void dialog until it is bought again
        start(LorreRelStoreType.GOOGLE);
        // While the void dialog is open, the sign-in sends Unity nothing.
        assertEquals("", call(() -> SDK.login("GUEST")));
        LorreRelVoidDialog dialog = (LorreRelVoidDialog) ShadowDialog.getLatestDialog();
        BillingClient.payNextPurchase();
        // With a payment queued, clicking the dialog's view with that id buys the voided item
        // again, and only then does onLoginSuccess arrive.
        assertTrue(call(() -> dialog.findViewById(0x100).performClick()).contains("onLoginSuccess("));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void couponsAndPurchasesOfAnotherSdk() throws Exception {
        start(LorreRelStoreType.GOOGLE);
        login();
        String coupon = server.issueCoupon("kbo3_gem_100");
        // A coupon the server issued succeeds with the message text itself as the payload, not
        // JSON.
        assertTrue(call(() -> SDK.coupon(coupon, "")).contains("onCouponSuccess(쿠폰을 사용했습니다.)"));
        // A code the server never issued fails with 404.
        assertEquals(404, message(call(() -> SDK.coupon("NOT-ISSUED", "")), "onCouponFailure").getInt("code"));

        assertTrue(call(() -> SDK.sendPurchaseByThirdPartySDK("kbo3_gem_100", "tx-1", "USD", 1.0, "google", "other", "order-1"))
                .endsWith("onPurchaseSuccess()"));
        // Reporting the same transaction "tx-1" again fails with 405.
        assertEquals(405, message(call(() -> SDK.sendPurchaseByThirdPartySDK("kbo3_gem_100", "tx-1", "USD", 1.0, "google", "other", "order-1")),
                "onPurchaseFailure").getInt("code"));
    }

    @Test
    public void thirdPartyPaymentEndsPaidDeclinedOrClosed() throws Exception {
        set("purchaseDetailList", null);
        start(LorreRelStoreType.GOOGLE);
        assertEquals("[]", SDK.getPurchaseThirdPaymentsItems());
        login();
        // After the login, the item list for third-party payments carries its titles.
        assertTrue(SDK.getPurchaseThirdPaymentsItems().contains("\"title\":\"젬 100개\""));

        // Only the next checkout is paid; the second checkout(true) below has no payment queued.
        server.payNextCheckout();
        JSONObject paid = message(checkout(true), "onPurchaseSuccess");
        // The checkout price comes back as "1.00".
        assertEquals("kbo3_gem_100 order-3 server-1 player-1 name 1.00", paid.getString("productId") + " " + paid.getString("uniqueId")
                + " " + paid.getString("serverId") + " " + paid.getString("playerId") + " " + paid.getString("etc") + " " + paid.getString("price"));
        // The second paid attempt reuses "order-3" without a queued payment and is answered with
        // 5000.
        assertEquals(5000, message(checkout(true), "onPurchaseFailure").getInt("code"));
        // Closing the page instead of paying answers onPurchaseCancel.
        assertTrue(checkout(false).contains("onPurchaseCancel("));
    }

    /**
     * Unity's purchaseThirdPayments, then a button of the checkout page: pay (which posts the
     * order as the page's script does and hands the answer to the bridge) or close.
     */
    private String checkout(boolean pay) {
        return call(() -> {
            SDK.purchaseThirdPayments("kbo3_gem_100", "order-3", "server-1", "player-1", "name");
            // Settling first lets the checkout page open before its WebView is looked up.
            Host.settle();
            try {
                // The checkout WebView is the first child of the top activity's content view.
                WebView web = (WebView) ((ViewGroup) Host.top().findViewById(android.R.id.content)).getChildAt(0);
                String url = shadowOf(web).getLastLoadedUrl();
                // Fetching the page must show that its script calls LorreRelInterface.CloseWindow,
                // so the bridge names invoked below match the page.
                assertTrue(http("GET", url).contains("LorreRelInterface.CloseWindow"));
                Object bridge = shadowOf(web).getJavascriptInterface("LorreRelInterface");
                // Paying posts to the same URL, and the server's answer is what the bridge
                // receives.
                String answer = pay ? http("POST", url) : "";
                // An answer with "errcode" goes to Failure and any other answer to Success, while
                // closing calls CloseWindow with "".
                String method = !pay ? "CloseWindow" : new JSONObject(answer).has("errcode") ? "Failure" : "Success";
                Method bridgeMethod = bridge.getClass().getMethod(method, String.class);
                // The bridge's class may not be public, so reflection is allowed to reach it.
                bridgeMethod.setAccessible(true);
                bridgeMethod.invoke(bridge, answer);
            } catch (Exception e) {
                // Wraps reflection and HTTP errors so that they fail the test from inside the
                // Runnable.
                throw new AssertionError(e);
            }
        });
    }

    private static String http(String method, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws for an error status, so a refused request fails the test instead
        // of returning a body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
