/*
 * Stand-in for the ralvatix SDK's platform server (a game's server, not rebuilt): the bootstrap
 * info.json, whose entries point each service mode at this machine, and the platform API under
 * <mode>/v1.0. It keeps the accounts, tokens and links that requests create, each mode apart.
 */
package standin;

import android.content.Context;

import com.ralvatix.R;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RalvatixServer extends StandInServer {
    /** Service modes: info.json type and the path of its base on this server. */
    private static final String[][] MODES = {{"alpha-v1", "alpha"}, {"beta-v1", "beta"}, {"real-v1", "real"}, {"test", "test"}};
    private static final String[] IDP_KEYS = {"1", "3", "4", "5"};
    private static final long ACCESS_TOKEN_MS = 60 * 60 * 1000L;
    /** Codes: 0 ok, 100 blocked, 901 access token refused, 902 refresh token refused, 400 bad request, 409 identity on another account. */
    private static final int OK = 0, BLOCKED = 100, TOKEN_REFUSED = 901, REFRESH_REFUSED = 902, BAD_REQUEST = 400, CONFLICT = 409;

    private static RalvatixServer instance;

    private final String root;
    private final Map<String, Account> identities = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new LinkedHashMap<>();
    private final Map<String, Session> refreshTokens = new LinkedHashMap<>();
    private final List<JSONObject> logs = new ArrayList<>();
    private final List<String> openedPushes = new ArrayList<>();

    static final class Account {
        final String mode;
        final String userKey = "U" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        final Map<String, String[]> links = new LinkedHashMap<>();
        boolean allowNotice = true;
        boolean allowNight = false;
        JSONObject blockInfo;

        Account(String mode) {
            this.mode = mode;
        }
    }

    static final class Session {
        final Account account;
        final String gameKey;
        /** A JWT (unsigned) whose payload names the account's UserKey, as the platform's tokens do. */
        final String accessToken;
        final String refreshToken = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + ACCESS_TOKEN_MS;

        Session(Account account, String gameKey) {
            this.account = account;
            this.gameKey = gameKey;
            Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
            String payload = "{\"UserKey\":\"" + account.userKey + "\",\"jti\":\"" + UUID.randomUUID() + "\"}";
            accessToken = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
        }
    }

    private RalvatixServer(String root) {
        this.root = root;
    }

    public static synchronized void start(Context context) {
        String infoUrl = context.getString(R.string.ralvatix_info_url);
        URI uri = URI.create(infoUrl);
        if (instance == null) {
            instance = new RalvatixServer(uri.getScheme() + "://" + uri.getAuthority());
        }
        serve(infoUrl, instance);
    }

    /** Lets the access token run out, as time would. */
    public static void expire(String accessToken) {
        synchronized (instance) {
            Session session = instance.accessTokens.get(accessToken);
            if (session != null) {
                session.expires = 0;
            }
        }
    }

    /** Blocks the account, as the operators' console would. */
    public static void block(String userKey, String description, String startDate, String endDate) throws JSONException {
        synchronized (instance) {
            for (Account account : instance.identities.values()) {
                if (account.userKey.equals(userKey)) {
                    account.blockInfo = new JSONObject().put("description", description)
                            .put("startDate", startDate).put("endDate", endDate);
                }
            }
        }
    }

    /** Whether an account of that UserKey exists (the lorrerel server migrates such guests). */
    public static boolean isUserKey(String userKey) {
        if (instance == null) {
            return false;
        }
        synchronized (instance) {
            for (Account account : instance.identities.values()) {
                if (account.userKey.equals(userKey)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.contains("/web/") || path.endsWith("/coupon")) {
            String page = page(path, query(exchange));
            respond(exchange, page == null ? 404 : 200, "text/html", page == null ? "no such page" : page);
            return;
        }
        String[] parts = path.split("/v1\\.0", 2);
        String mode = parts[0].replace("/", "");
        String api = parts.length > 1 ? exchange.getRequestMethod() + " " + parts[1] : "";
        Object answer;
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                Session session = session(mode, exchange.getRequestHeaders().getFirst("x-user-token"));
                answer = path.endsWith("/info.json") ? info() : answer(api, mode, session, request);
            }
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", String.valueOf(e));
            return;
        }
        if (answer == null) {
            respond(exchange, 404, "text/plain", "no such API: " + api);
        } else {
            respond(exchange, 200, "application/json", answer.toString());
        }
    }

    /** One handler per endpoint; null for an unknown one. */
    private Object answer(String api, String mode, Session session, JSONObject request) throws JSONException {
        switch (api) {
            case "POST /account/login": return login(mode, request);
            case "GET /account/logout": return logout(session);
            case "GET /account/link": return linkStatus(session);
            case "POST /account/checklink": return checkLink(mode, session, request);
            case "POST /account/link": return link(mode, session, request);
            case "POST /purchase/init": return initPurchase(session, request);
            case "POST /purchase/verify": return verifyPurchase(session, request);
            case "POST /purchase/verify/one": return verifyRestored(session, request);
            case "POST /purchase/logfail": return logPurchaseFailure(session, request);
            case "GET /product/list": return products(session);
            case "GET /terms/agree": return agreements(session);
            case "POST /terms/agree": return agree(mode, session, request);
            case "POST /Promotion/Action.aspx": return bannerAction(request);
            case "GET /promotions/login": case "GET /promotions/main": case "GET /promotions/shop":
            case "GET /promotions/end": case "GET /promotions/ingame": return promotions(mode, session, api);
            case "GET /terms/url": return termsUrls(mode);
            case "POST /data/push/openPush.aspx": return openPush(request);
            case "POST /auth/check": return checkToken(mode, request);
            case "POST /auth/refresh": return refresh(mode, request);
            case "POST /log/sdk": return log(mode, session, request);
            default: return null;
        }
    }

    /** One entry per service mode, each with its base on this server. */
    private JSONObject info() throws JSONException {
        JSONArray entries = new JSONArray();
        for (String[] mode : MODES) {
            entries.put(new JSONObject().put("type", mode[0]).put("ip", root + "/" + mode[1])
                    .put("port", String.valueOf(URI.create(root).getPort()))
                    .put("supporturl", root + "/" + mode[1] + "/support")
                    .put("couponurl", root + "/" + mode[1] + "/coupon"));
        }
        return new JSONObject().put("ServerInfo", entries);
    }

    /** Signs the identity in, making its account on first sight; a guest is known by its device. */
    private JSONObject login(String mode, JSONObject request) throws JSONException {
        String identity = identity(mode, request);
        String gameKey = request.optString("gameKey");
        if (identity == null || gameKey.isEmpty()) {
            return code(BAD_REQUEST);
        }
        Account account = identities.get(identity);
        if (account == null) {
            account = new Account(mode);
            identities.put(identity, account);
            account.links.put(request.getString("idpKey"), new String[] {idpUserId(request), request.optString("idpEmail")});
        }
        if (account.blockInfo != null) {
            return code(BLOCKED).put("blockInfo", account.blockInfo.toString());
        }
        Session session = new Session(account, gameKey);
        accessTokens.put(session.accessToken, session);
        refreshTokens.put(session.refreshToken, session);
        return withAccount(account).put("accessToken", session.accessToken).put("refreshToken", session.refreshToken);
    }

    /** Ends the session of the token. */
    private JSONObject logout(Session session) {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        accessTokens.remove(session.accessToken);
        refreshTokens.remove(session.refreshToken);
        return code(OK);
    }

    /** The identities linked to the token's account. */
    private JSONObject linkStatus(Session session) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, String[]> link : session.account.links.entrySet()) {
            JSONObject item = new JSONObject().put("idpKey", link.getKey()).put("idpUserID", link.getValue()[0]);
            if (!link.getValue()[1].isEmpty()) {
                item.put("idpUserEmail", link.getValue()[1]);
            }
            data.put(item);
        }
        return code(OK).put("data", data);
    }

    /** The account the identity belongs to, "" when none. */
    private JSONObject checkLink(String mode, Session session, JSONObject request) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        String identity = identity(mode, request);
        if (identity == null) {
            return code(BAD_REQUEST);
        }
        Account account = identities.get(identity);
        return code(OK).put("userKey", account == null ? "" : account.userKey);
    }

    /** Adds the identity to the token's account unless another account holds it. */
    private JSONObject link(String mode, Session session, JSONObject request) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        String identity = identity(mode, request);
        if (identity == null) {
            return code(BAD_REQUEST);
        }
        Account owner = identities.get(identity);
        if (owner != null && owner != session.account) {
            return code(CONFLICT);
        }
        identities.put(identity, session.account);
        session.account.links.put(request.getString("idpKey"), new String[] {idpUserId(request), request.optString("idpEmail")});
        return withAccount(session.account);
    }

    /** The account's push agreements. */
    private JSONObject agreements(Session session) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        return code(OK).put("allowNotice", session.account.allowNotice).put("allowNight", session.account.allowNight);
    }

    /** A banner action; the SDK passes the answer on as it is. */
    private JSONObject bannerAction(JSONObject request) {
        return code(request.has("pPMIdx") ? OK : BAD_REQUEST);
    }

    /** Notes that a push was opened. */
    private JSONObject openPush(JSONObject request) {
        if (!request.has("pPushIdx")) {
            return code(BAD_REQUEST);
        }
        openedPushes.add(request.optString("pPushIdx"));
        return code(OK);
    }

    /** Whether the access token is still good. */
    private JSONObject checkToken(String mode, JSONObject request) {
        return code(session(mode, request.optString("accessToken")) != null ? OK : TOKEN_REFUSED);
    }

    /** A new token pair for a good refresh token of the same game; the old pair ends. */
    private JSONObject refresh(String mode, JSONObject request) throws JSONException {
        Session old = refreshTokens.get(request.optString("refreshToken"));
        if (old == null || !old.account.mode.equals(mode) || !old.gameKey.equals(request.optString("gameKey"))) {
            return code(REFRESH_REFUSED);
        }
        logout(old);
        Session session = new Session(old.account, old.gameKey);
        accessTokens.put(session.accessToken, session);
        refreshTokens.put(session.refreshToken, session);
        return code(OK).put("accessToken", session.accessToken).put("refreshToken", session.refreshToken);
    }

    /** Keeps the SDK's log entry, with the account when a token came with it. */
    private JSONObject log(String mode, Session session, JSONObject request) throws JSONException {
        logs.add(new JSONObject().put("mode", mode).put("userKey", session == null ? "" : session.account.userKey)
                .put("logType", request.optString("logType")).put("logBody", request.optString("logBody")));
        return code(OK);
    }

    private Session session(String mode, String accessToken) {
        Session session = accessToken == null ? null : accessTokens.get(accessToken);
        if (session == null || !session.account.mode.equals(mode) || session.expires < System.currentTimeMillis()) {
            return null;
        }
        return session;
    }

    /** The identity's key in this mode, or null when the request names none. */
    private static String identity(String mode, JSONObject request) {
        String idpKey = request.optString("idpKey");
        String id = idpUserId(request);
        boolean known = false;
        for (String key : IDP_KEYS) {
            known |= key.equals(idpKey);
        }
        return known && !id.isEmpty() ? mode + "|" + idpKey + "|" + id : null;
    }

    /** A guest (idpKey "1") has no IdP id: its device key stands for it. */
    private static String idpUserId(JSONObject request) {
        return "1".equals(request.optString("idpKey")) ? request.optString("deviceKey") : request.optString("idpUserID");
    }

    private static JSONObject withAccount(Account account) throws JSONException {
        return code(OK).put("userKey", account.userKey).put("allowNotice", account.allowNotice).put("allowNight", account.allowNight);
    }

    private static JSONObject code(int code) {
        try {
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // push and terms agreement

    /** Whether the request being answered on this thread came with an x-user-token header. */
    private final ThreadLocal<Boolean> tokenSent = new ThreadLocal<>();
    /** Each device's terms agreement, by mode and device key. */
    private final Map<String, JSONObject> deviceAgreements = new LinkedHashMap<>();

    /** The pushes that were reported opened, oldest first. */
    public static List<String> openedPushes() {
        synchronized (instance) {
            return new ArrayList<>(instance.openedPushes);
        }
    }

    /** Notes whether a token came with the request and its query; serves the picture that pushes link to (bigimage). */
    @Override
    protected void handle(HttpExchange exchange, byte[] body) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/push/image.png")) {
            respondPng(exchange, 256, 128, 0x2E7D32);
            return;
        }
        tokenSent.set(exchange.getRequestHeaders().containsKey("x-user-token"));
        requestQuery.set(query(exchange));
        super.handle(exchange, body);
    }

    /** With a token: the account's push agreements; without one: the device's terms agreement. */
    private JSONObject agree(String mode, Session session, JSONObject request) throws JSONException {
        if (Boolean.TRUE.equals(tokenSent.get())) {
            if (session == null) {
                return code(TOKEN_REFUSED);
            }
            session.account.allowNotice = request.optBoolean("allowNotice", session.account.allowNotice);
            session.account.allowNight = request.optBoolean("allowNight", session.account.allowNight);
            return code(OK);
        }
        String deviceKey = request.optString("deviceKey");
        if (deviceKey.isEmpty()) {
            return code(BAD_REQUEST);
        }
        deviceAgreements.put(mode + "|" + deviceKey, new JSONObject().put("allowNotice", request.optBoolean("allowNotice"))
                .put("allowNight", request.optBoolean("allowNight")));
        return code(OK);
    }

    // purchases

    /** Codes: 404 no such product or country, 410 payment key or receipt refused. */
    private static final int NOT_FOUND = 404, PAYMENT_REFUSED = 410;
    /** The game's products: market product key, name, and the price in each country of COUNTRIES. */
    private static final String[][] PRODUCTS = {{"kbo3_gem_60", "60 Gems", "1200", "0.99"},
            {"kbo3_gem_330", "330 Gems", "5900", "4.99"}, {"kbo3_gem_700", "700 Gems", "12000", "9.99"}};
    /** Countries the products are sold in, with their currency; their order is that of the prices. */
    private static final String[][] COUNTRIES = {{"KR", "KRW"}, {"US", "USD"}};

    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final List<JSONObject> purchaseFailures = new ArrayList<>();
    /** The query of the request being answered, which the product list reads. */
    private final ThreadLocal<Map<String, String>> requestQuery = new ThreadLocal<>();

    static final class Payment {
        final Account account;
        final String productKey;
        final String paymentKey = "P" + UUID.randomUUID().toString().replace("-", "");
        /** The store receipt the payment was verified with; null until then. */
        String receipt;

        Payment(Account account, String productKey) {
            this.account = account;
            this.productKey = productKey;
        }
    }

    /** A new payment key for a product the game sells. */
    private JSONObject initPurchase(Session session, JSONObject request) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        String productKey = request.optString("marketProductKey");
        if (product(productKey) == null) {
            return code(NOT_FOUND);
        }
        Payment payment = new Payment(session.account, productKey);
        payments.put(payment.paymentKey, payment);
        return code(OK).put("paymentKey", payment.paymentKey);
    }

    /** Pays the account's open payment with a store receipt that no payment has used. */
    private JSONObject verifyPurchase(Session session, JSONObject request) {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        String receipt = request.optString("receiptData");
        if (receipt.isEmpty()) {
            return code(BAD_REQUEST);
        }
        Payment payment = payments.get(request.optString("paymentKey"));
        if (payment == null || payment.account != session.account || payment.receipt != null || paymentOf(receipt) != null) {
            return code(PAYMENT_REFUSED);
        }
        payment.receipt = receipt;
        return code(OK);
    }

    /** OneStore: the payment key of each restored purchase, paying those no payment holds yet. */
    private JSONObject verifyRestored(Session session, JSONObject request) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        JSONArray productKeys = request.optJSONArray("productIds");
        JSONArray receipts = request.optJSONArray("receiptDatas");
        if (productKeys == null || receipts == null || productKeys.length() == 0 || productKeys.length() != receipts.length()) {
            return code(BAD_REQUEST);
        }
        List<Payment> restored = new ArrayList<>();
        for (int i = 0; i < productKeys.length(); i++) {
            Payment payment = paymentOf(receipts.getString(i));
            if (payment == null && product(productKeys.getString(i)) != null) {
                payment = new Payment(session.account, productKeys.getString(i));
                payment.receipt = receipts.getString(i);
            }
            if (payment == null || payment.account != session.account || !payment.productKey.equals(productKeys.getString(i))) {
                return code(PAYMENT_REFUSED);
            }
            restored.add(payment);
        }
        JSONArray paymentKeys = new JSONArray();
        for (Payment payment : restored) {
            payments.put(payment.paymentKey, payment);
            paymentKeys.put(payment.paymentKey);
        }
        return code(OK).put("paymentKeys", paymentKeys);
    }

    /** Keeps the store's failure of a payment (or of a purchase before one was made). */
    private JSONObject logPurchaseFailure(Session session, JSONObject request) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        Payment payment = payments.get(request.optString("paymentKey"));
        if (request.has("paymentKey") && (payment == null || payment.account != session.account)) {
            return code(PAYMENT_REFUSED);
        }
        purchaseFailures.add(new JSONObject().put("userKey", session.account.userKey).put("paymentKey", request.optString("paymentKey"))
                .put("returnCode", request.optString("returnCode")).put("returnMessage", request.optString("returnMessage")));
        return code(OK);
    }

    /** The products with their price in the country of the query's CountryCode. */
    private JSONObject products(Session session) throws JSONException {
        if (session == null) {
            return code(TOKEN_REFUSED);
        }
        String country = String.valueOf(requestQuery.get().get("CountryCode"));
        for (int c = 0; c < COUNTRIES.length; c++) {
            if (COUNTRIES[c][0].equalsIgnoreCase(country)) {
                JSONArray list = new JSONArray();
                for (String[] product : PRODUCTS) {
                    list.put(new JSONObject().put("marketProductKey", product[0]).put("name", product[1])
                            .put("price", product[2 + c]).put("currency", COUNTRIES[c][1]));
                }
                return code(OK).put("list", list);
            }
        }
        return code(NOT_FOUND);
    }

    private static String[] product(String productKey) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productKey)) {
                return product;
            }
        }
        return null;
    }

    private Payment paymentOf(String receipt) {
        for (Payment payment : payments.values()) {
            if (receipt.equals(payment.receipt)) {
                return payment;
            }
        }
        return null;
    }

    // banners, terms and pages

    /** The promotions of each banner slot: slot, bannerType, location, seconds until it closes by itself, "not today" offered. */
    private static final Object[][] PROMOTIONS = {
            {"login", "1", "B", 0, false}, {"main", "2", "C", 0, true}, {"shop", "2", "F", 0, true},
            {"end", "3", "C", 0, false}, {"ingame", "4", "C", 0, false}};

    /** The slot's promotions, each in a portrait (V) and a landscape (H) layout; the test mode shows them to anyone. */
    private JSONObject promotions(String mode, Session session, String api) throws JSONException {
        if (session == null && !mode.equals("test")) {
            return code(TOKEN_REFUSED);
        }
        String slot = api.substring(api.lastIndexOf('/') + 1);
        JSONArray data = new JSONArray();
        for (Object[] promotion : PROMOTIONS) {
            if (!slot.equals(promotion[0])) {
                continue;
            }
            for (String direction : new String[] {"V", "H"}) {
                String key = slot + "1";
                data.put(new JSONObject().put("promotionKey", key).put("bannerType", promotion[1])
                        .put("direction", direction).put("location", promotion[2])
                        .put("closeDuration", promotion[3]).put("isNotShow", promotion[4])
                        .put("promotionUrl", root + "/" + mode + "/web/promotion?key=" + key));
            }
        }
        return code(OK).put("data", data);
    }

    /** Where the terms (001) and the privacy policy (003) are, as a bare array. */
    private JSONArray termsUrls(String mode) throws JSONException {
        JSONArray urls = new JSONArray();
        for (String type : new String[] {"001", "003"}) {
            urls.put(new JSONObject().put("agreeType", type).put("url", root + "/" + mode + "/web/terms?type=" + type));
        }
        return urls;
    }

    /** The web pages that the SDK's screens load: a promotion, a term, the customer centre and the coupon box; null for another. */
    private synchronized String page(String path, Map<String, String> query) {
        String body;
        if (path.endsWith("/web/promotion")) {
            String key = query.getOrDefault("key", "").replaceAll("[^A-Za-z0-9]", "");
            body = "<h1>Promotion " + key + "</h1><p><a href=\"javascript:Android.deep('kbo3://promotion/" + key
                    + "')\">Go to the event</a></p><p><a href=\"javascript:Android.close()\">Close</a></p>";
        } else if (path.endsWith("/web/terms")) {
            body = "001".equals(query.get("type")) ? "<h1>Terms of service</h1><p>Playing the game means agreeing to these terms.</p>"
                    : "<h1>Privacy policy</h1><p>The game keeps your account key, device and purchases.</p>";
        } else if (path.endsWith("/web/cs")) {
            body = "<h1>Customer centre</h1><form method=\"post\"><textarea name=\"question\"></textarea>"
                    + "<input type=\"file\" name=\"picture\"><button>Send</button></form>";
        } else if (path.endsWith("/coupon")) {
            Session session = accessTokens.get(query.getOrDefault("token", ""));
            body = session == null ? "<h1>Coupon</h1><p>Please sign in first.</p>"
                    : "<h1>Coupon</h1><p>Account " + session.account.userKey + "</p><form><input name=\"code\"><button>Use</button></form>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }
}
