/*
 * Sends each operation of LorreRelGraphQLRequest to LorreRelServer and checks either the data or
 * the error code the listener receives. signInGuest starts the game activity, logs in as a guest
 * through the Unity plugin's SDK and keeps the member id, so every request runs as that signed-in
 * member. send steps the main looper until the listener fires. ok expects success and casts the
 * data to the operation's Data type; code expects a failure and returns its code. Tests that
 * change the server's project state put it back in finally, so a failed assertion leaves no
 * maintenance, update, notice or consent flag set.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calsatra.kbo3.aos.google.kr.Host;

import io.lorrerel.unity.plugin.LorreRelUnityPlugin;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import standin.LorreRelServer;

/** Each operation class through LorreRelGraphQLRequest against the stand-in server, with a guest signed in as Unity signs one in. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelGraphQLRequestTest {
    /**
     * Project id sent with every request; getProjectInfo must echo it back.
     */
    private static final String PROJECT = "kbo3-lorrerel";

    private Application app;
    private LorreRelServer server;
    private LorreRelGraphQLRequest request;
    private String memberId;

    @Before
    public void signInGuest() {
        // The game activity is started and settled before the guest login goes through the
        // plugin's SDK.
        app = RuntimeEnvironment.getApplication();
        server = LorreRelServer.start(app);
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        Host.settle(600, 20000);
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        LorreRelUnityPlugin.SDK.login("GUEST");
        Host.settle(600, 30000);
        memberId = LorreRel.getInstance().getMemberId();
        assertTrue(LorreRel.getInstance().isSigned());
        // The client is built on the lorrerel_api_url string resource, the same one the requests
        // below are expected to reach.
        request = new LorreRelGraphQLRequest(app.getString(R.string.lorrerel_api_url));
    }

    /** One request's answer. */
    static final class Reply implements LorreRelNetworkListener<Object> {
        /**
         * done is set by either callback so send can stop waiting; data and error keep whichever
         * came.
         */
        Object data;
        LorreRelError error;
        boolean done;

        @Override
        public void onSuccess(Object result) {
            data = result;
            done = true;
        }

        @Override
        public void onFailure(LorreRelError e) {
            error = e;
            done = true;
        }
    }

    /** Sends a request and runs the main looper until its answer arrives. */
    @SuppressWarnings("rawtypes")
    private static Reply send(Consumer<LorreRelNetworkListener> call) {
        // The listener is handed to the call, which returns at once; the answer arrives later
        // through a callback.
        Reply reply = new Reply();
        call.accept(reply);
        // Waits at most 15 seconds; idleFor runs any callback queued on the main looper, and the
        // sleep leaves other threads time to work.
        long end = System.currentTimeMillis() + 15000;
        while (!reply.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with no answer if the deadline passed without either callback.
        assertTrue("no answer", reply.done);
        return reply;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T ok(Consumer<LorreRelNetworkListener> call) {
        Reply reply = send(call);
        // The message is the error's JSON, so a wrong refusal shows what the server said.
        assertNull(reply.error == null ? null : reply.error.toJSONString(), reply.error);
        // Unchecked cast: the caller's type argument must match the operation's Data class, or a
        // ClassCastException follows at first use.
        return (T) reply.data;
    }

    @SuppressWarnings("rawtypes")
    private static int code(Consumer<LorreRelNetworkListener> call) {
        Reply reply = send(call);
        assertNotNull("refusal expected", reply.error);
        return reply.error.getCode();
    }

    private static String guestPassword() {
        // Guest password saved in shared preferences at login; empty string when none is stored.
        return LorreRelSharedPref.get(RuntimeEnvironment.getApplication(), "name_gamepotcommon", "key_guestpassword", "");
    }

    private void loginGuest() {
        LorreRelUnityPlugin.SDK.login("GUEST");
        Host.settle(600, 30000);
        assertTrue(LorreRel.getInstance().isSigned());
    }

    private String receipt(String orderId, String productId) {
        // Receipt JSON built from the order id, this app's package and the product id; purchase
        // shows that a repeated order id is refused.
        return "{\"orderId\":\"" + orderId + "\",\"packageName\":\"" + app.getPackageName() + "\",\"productId\":\"" + productId + "\"}";
    }

    @SuppressWarnings("rawtypes")
    private Consumer<LorreRelNetworkListener> buy(String orderId, String receipt) {
        // Product, store and price of 1.0 USD are fixed, so only the user key and receipt vary
        // between calls.
        return r -> request.createPurchase(PROJECT, orderId, receipt, "", "kbo3_gem_100", "google", "", "google", "USD", 1.0, "{}", r);
    }

    @Test
    public void member() {
        // A new member created with password pw-1 can sign in; the same id with pw-2 is refused
        // with 401.
        String created = LorreRelUtils.getGraphQLId(this.<CreateMemberMutation.Data>ok(r -> request.createMember(PROJECT, "google", "", "pw-1", r)).createMember().member().id());
        assertNotNull(this.<SignInV2Mutation.Data>ok(r -> request.signInV2(PROJECT, created, "google", "", "pw-1", r)).signInV2().token());
        assertEquals(401, code(r -> request.signInV2(PROJECT, created, "google", "", "pw-2", r)));
        // Creating a member from the same external id twice returns the same member rather than a
        // second one.
        String third = this.<CreateMemberByThirdPartySDKMutation.Data>ok(r -> request.createMemberByThirdPartySDK(PROJECT, "google", "ext-7", r)).createMemberByThirdPartySDK().member().id();
        assertEquals(third, this.<CreateMemberByThirdPartySDKMutation.Data>ok(r -> request.createMemberByThirdPartySDK(PROJECT, "google", "ext-7", r)).createMemberByThirdPartySDK().member().id());

        // Push off, night on and ad off are stored on the signed-in member, not on the member just
        // created.
        SetMemberMutation.Member member = this.<SetMemberMutation.Data>ok(r -> request.setPushEnable(PROJECT, "fcm", false, true, false, r)).setMember().member();
        assertEquals(memberId, LorreRelUtils.getGraphQLId(member.id()));
        assertEquals(List.of(false, true, false), List.of(member.push(), member.night(), member.ad()));
        ok(r -> request.setUserData(PROJECT, "{\"level\":3}", r));
        assertEquals("{\"level\":3}", this.<UserDataQuery.Data>ok(request::userData).member().userdata());
        assertNotNull(this.<ConfigsQuery.Data>ok(request::config).configs());
        assertEquals(PROJECT, this.<ProjectInfoQuery.Data>ok(r -> request.getProjectInfo(PROJECT, r)).project().ncp_project_id());
        assertEquals(false, this.<CCUEnableQuery.Data>ok(r -> request.ccuEnable(PROJECT, r)).project().ccu_enable());
        // The path has an empty segment between the slashes; only that a signature comes back is
        // checked.
        assertNotNull(this.<GetNcpSignatureQuery.Data>ok(r -> request.getNcpSignature(PROJECT, "DELETE", "/push/v2/services//users/" + memberId, r)).getNcpSignature().signature());

        // After sign-out the member's own data is refused with 401, so the guest must log in again
        // before deleting the member; its guest password then gives 406.
        ok(r -> request.signOut(PROJECT, memberId, "google", r));
        assertEquals(401, code(request::userData));
        loginGuest();
        ok(r -> request.deleteMember(PROJECT, memberId, "google", r));
        assertEquals(406, code(r -> request.signInV2(PROJECT, memberId, "google", "", guestPassword(), r)));
    }

    @Test
    public void linking() {
        // No linking exists yet for g-1, so the answer is null; the first link succeeds and a
        // second one for g-1 gives 409.
        assertNull(this.<LinkingByUserQuery.Data>ok(r -> request.linkingByUser(PROJECT, "g-1", "google", r)).linkingByUser());
        ok(r -> request.createLinking(PROJECT, memberId, "g-1", "", "google", "a@b.cd", r));
        assertEquals(409, code(r -> request.createLinking(PROJECT, memberId, "g-1", "", "google", "", r)));
        assertEquals(memberId, LorreRelUtils.getGraphQLId(this.<LinkingByUserQuery.Data>ok(r -> request.linkingByUser(PROJECT, "g-1", "google", r)).linkingByUser().member_id().id()));
        List<LinkingsQuery.Edge> edges = this.<LinkingsQuery.Data>ok(request::linkings).linkings().edges();
        assertEquals("google", edges.get(0).node().provider());
        ok(r -> request.updateLinking(PROJECT, memberId, "g-1", "google", "new@b.cd", r));
        // Updating a linking that does not exist gives 404.
        assertEquals(404, code(r -> request.updateLinking(PROJECT, memberId, "g-2", "google", "", r)));

        // getGraphQLId turns the node id into the form deleteLinking takes; deleting it twice
        // gives 404 the second time.
        String id = LorreRelUtils.getGraphQLId(edges.get(0).node().id());
        ok(r -> request.deleteLinking(PROJECT, id, r));
        assertEquals(0, this.<LinkingsQuery.Data>ok(request::linkings).linkings().edges().size());
        assertEquals(404, code(r -> request.deleteLinking(PROJECT, id, r)));
    }

    @Test
    public void purchase() {
        List<ItemsQuery.Edge> items = this.<ItemsQuery.Data>ok(r -> request.getItems(PROJECT, "inapp", "store_id", "google", r)).items().edges();
        // The first item listed is kbo3_gem_100 at 1.00 USD.
        assertEquals("kbo3_gem_100 1.00 USD", items.get(0).node().store_item_id() + " " + items.get(0).node().prices().get(0).price() + " " + items.get(0).node().prices().get(0).currency());
        // checkPurchase answers status 1 for kbo3_gem_100 and 0 for free_gems, both as data rather
        // than errors.
        assertEquals(Integer.valueOf(1), this.<CheckPurchaseMutation.Data>ok(r -> request.checkPurchase(PROJECT, "google", "google", "kbo3_gem_100", "{}", r)).checkPurchase().status());
        assertEquals(Integer.valueOf(0), this.<CheckPurchaseMutation.Data>ok(r -> request.checkPurchase(PROJECT, "google", "google", "free_gems", "{}", r)).checkPurchase().status());
        assertNotNull(this.<CreateAuthCodeMutation.Data>ok(r -> request.createAuthCode(PROJECT, "kbo3_gem_100", r)).createAuthCode().code());

        String orderId = "GPA.test-" + memberId;
        // The same order id again gives 405; a new order id with kbo3_gem_500 gives 400.
        ok(buy("u-1", receipt(orderId, "kbo3_gem_100")));
        assertEquals(405, code(buy("u-2", receipt(orderId, "kbo3_gem_100"))));
        assertEquals(400, code(buy("u-3", receipt(orderId + "b", "kbo3_gem_500"))));

        // Voiding the order shows one voided purchase; createPurchaseVoided with its id settles it
        // and the count drops to 0.
        assertTrue(server.voidPurchase(orderId));
        VoidedsQuery.Voideds voideds = this.<VoidedsQuery.Data>ok(r -> request.getVoideds(PROJECT, memberId, r)).voideds();
        assertEquals("1 kbo3_gem_100", voideds.totalCount() + " " + voideds.edges().get(0).node().product_id());
        String voidedId = voideds.edges().get(0).node().id();
        ok(r -> request.createPurchaseVoided(PROJECT, voidedId, "u-4", receipt(orderId + "c", "kbo3_gem_100"), "", "kbo3_gem_100", "google", "", "google", "USD", 1.0, "{}", r));
        assertEquals(Integer.valueOf(0), this.<VoidedsQuery.Data>ok(r -> request.getVoideds(PROJECT, memberId, r)).voideds().totalCount());

        String transaction = "tx-" + memberId;
        // A third-party purchase with the same transaction id twice is refused with 405 the second
        // time.
        assertNotNull(this.<CreatePurchaseByThirdPartySDKMutation.Data>ok(r -> request.createPurchaseByThirdPartySDK(PROJECT, "mycard", "kbo3_gem_100", "USD", 1.0, transaction, "pay", "u-5", r)).createPurchaseByThirdPartySDK().purchase().id());
        assertEquals(405, code(r -> request.createPurchaseByThirdPartySDK(PROJECT, "mycard", "kbo3_gem_100", "USD", 1.0, transaction, "pay", "u-5", r)));

        // The issued coupon works once; using it again gives 404.
        String coupon = server.issueCoupon("kbo3_gem_100");
        ok(r -> request.useCoupon(coupon, PROJECT, "google", "", r));
        assertEquals(404, code(r -> request.useCoupon(coupon, PROJECT, "google", "", r)));
    }

    @Test
    public void noticeAndAppStatus() {
        LorreRelServer.Project project = server.project();
        try {
            // Three notices: one for google, one with an empty store and one for store one;
            // counting for google gives 2, so the empty-store notice is counted and store one is
            // not.
            project.notices.add(new LorreRelServer.Notice("google", "event", "http://127.0.0.1:18200/img/1.png", "", "kbo3://event"));
            project.notices.add(new LorreRelServer.Notice("", "notice", "http://127.0.0.1:18200/img/2.png", "http://127.0.0.1:18200/n/2", ""));
            project.notices.add(new LorreRelServer.Notice("one", "notice", "http://127.0.0.1:18200/img/3.png", "", ""));
            assertEquals(Integer.valueOf(2), this.<NoticeCountQuery.Data>ok(r -> request.getNoticeCount(PROJECT, "google", r)).noticeApp().totalCount());
            NoticeTypeQuery.NoticeApp events = this.<NoticeTypeQuery.Data>ok(r -> request.getNoticeType(PROJECT, "google", "event", r)).noticeApp();
            assertEquals("1 kbo3://event", events.totalCount() + " " + events.edges().get(0).node().scheme());

            // With no maintenance or update set, both fields come back null; setting them on the
            // project makes the next check return them.
            CheckAppStatusQuery.Data status = ok(r -> request.checkAppStatus(PROJECT, "google", r));
            assertNull(status.maintenanceApp());
            assertNull(status.updateApp());
            project.maintenance = new LorreRelServer.Maintenance("점검 중", "", "10:00", "12:00", "google");
            project.update = new LorreRelServer.Update("", "2.0.0", 200, true, "market://details?id=" + app.getPackageName());
            status = ok(r -> request.checkAppStatus(PROJECT, "google", r));
            // The maintenance's google store flag comes back as 1, and its first message value is
            // the text given.
            assertEquals("1 점검 중", status.maintenanceApp().store().google() + " " + status.maintenanceApp().message().get(0).value());
            assertEquals("2.0.0 200", status.updateApp().version() + " " + status.updateApp().version_code());
            assertEquals("market://details?id=" + app.getPackageName(), this.<CheckAppStatusUpdateUrlQuery.Data>ok(r -> request.getUpdateUrl(PROJECT, "google", r)).updateApp().url());
        } finally {
            // Puts the shared project back even if an assertion above failed.
            project.notices.clear();
            project.maintenance = null;
            project.update = null;
        }
    }

    @Test
    public void gdprMail() {
        RequestGDPRMailMutation.RequestGDPRMail mail = this.<RequestGDPRMailMutation.Data>ok(r -> request.requestGDPRMail(PROJECT, "a@b.cd", r)).requestGDPRMail();
        // expiredAt is in seconds, so it is compared with the current milliseconds divided by
        // 1000.
        assertTrue(mail.expiredAt() > System.currentTimeMillis() / 1000);
        // A wrong key comes back as status 404 inside successful data; only the malformed address
        // below is refused as an error, with 400.
        assertEquals(Integer.valueOf(404), this.<VerifyGDPRMailMutation.Data>ok(r -> request.verifyGDPRMail(PROJECT, "a@b.cd", "nope", r)).verifyGDPRMail().status());
        assertEquals(Integer.valueOf(1), this.<VerifyGDPRMailMutation.Data>ok(r -> request.verifyGDPRMail(PROJECT, "a@b.cd", mail.key(), r)).verifyGDPRMail().status());
        assertEquals(400, code(r -> request.requestGDPRMail(PROJECT, "not-mail", r)));

        // Categories stored with setGDPR come back on the member at its next sign-in.
        ok(r -> request.setGDPR(PROJECT, 1, List.of("gdpr_term", "gdpr_push_normal"), "a@b.cd", r));
        assertEquals(List.of("gdpr_term", "gdpr_push_normal"), this.<SignInV2Mutation.Data>ok(r -> request.signInV2(PROJECT, memberId, "google", "", guestPassword(), r))
                .signInV2().member().gdpr().checked_story_category_ids());
    }

    @Test
    public void signInRefusalsReachTheListenerWithTheirCodes() throws Exception {
        LorreRelServer.Project project = server.project();
        @SuppressWarnings("rawtypes")
        Consumer<LorreRelNetworkListener> signIn = r -> request.signInV2(PROJECT, memberId, "google", "", guestPassword(), r);
        // A member that does not exist gives 406.
        assertEquals(406, code(r -> request.signInV2(PROJECT, "no-member", "google", "", "pw", r)));
        try {
            project.maintenance = new LorreRelServer.Maintenance("점검 중", "", "10:00", "12:00", "google");
            // Maintenance refuses sign-in with 411 and puts the maintenance text in the JSON
            // message's localeMessage.
            Reply maintenance = send(signIn);
            assertEquals(411, maintenance.error.getCode());
            assertEquals("점검 중", new JSONObject(maintenance.error.getMessage()).getString("localeMessage"));
            project.maintenance = null;

            // Required consent refuses with 420 and a token; once consent is given through that
            // token, the same sign-in succeeds.
            project.gdprConsentRequired = true;
            Reply gdpr = send(signIn);
            assertEquals(420, gdpr.error.getCode());
            assertTrue(server.giveConsent(new JSONObject(gdpr.error.getMessage()).getString("token"), List.of("gdpr_term")));
            ok(signIn);
        } finally {
            project.maintenance = null;
            project.gdprConsentRequired = false;
        }

        // Runs after the finally, so maintenance and consent are already off; a voided purchase
        // then blocks sign-in with 408 and a non-empty message.
        ok(buy("u-1", receipt("GPA.void-" + memberId, "kbo3_gem_100")));
        assertTrue(server.voidPurchase("GPA.void-" + memberId));
        Reply voided = send(signIn);
        assertEquals(408, voided.error.getCode());
        assertTrue(voided.error.getMessage().length() > 0);
    }
}
