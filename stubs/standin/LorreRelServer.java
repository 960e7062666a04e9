/*
 * Stand-in for the lorrerel game server (GraphQL at POST /graphql), which is not rebuilt here. It
 * knows the project the app is set up with, answers each operation from its variables, the
 * request's headers and what earlier requests stored, and reports a refusal as a GraphQL error
 * with a top-level "code", as the client reads it.
 */
package standin;

import android.content.Context;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;

import io.lorrerel.common.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelServer extends StandInServer {

    /** One GraphQL operation: the "data" object it answers to a request. */
    interface Operation {
        JSONObject answer(Call call) throws GraphQLError, JSONException;
    }

    /** A refusal: sent as {"errors":[{"message":..,"code":..}]}. */
    static class GraphQLError extends Exception {
        final int code;

        GraphQLError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its variables, headers and the caller's address. */
    static class Call {
        final JSONObject variables;
        final HttpExchange exchange;

        Call(JSONObject variables, HttpExchange exchange) {
            this.variables = variables;
            this.exchange = exchange;
        }

        String variable(String name) {
            return variables.isNull(name) ? null : variables.optString(name);
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        String remoteIp() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }
    }

    /**
     * A project's settings as its console would hold them. Tests change the public fields to give
     * the server the state that leads to an answer (e.g. maintenance → 411 on sign-in).
     */
    public static class Project {
        final String id;
        final String packageName;
        /** Registered app-signing hashes, comma-separated; "" when none is registered. */
        public String hashKey = "";
        public boolean sandbox = true;
        public String country = "KR";
        /** Sign-in answers 420 (consent page) for a member who has given no GDPR consent yet. */
        public boolean gdprConsentRequired;
        public boolean ccuEnable;
        /** e.g. "helpdesk_beta" for the new help desk. */
        public String extraPermission = "";
        /** Stores ("google", "one", "galaxy") under maintenance: sign-in answers 411, CheckAppStatus reports it. */
        public Maintenance maintenance;
        /** The newest app version; CheckAppStatus reports it to older apps. */
        public Update update;
        public final Map<String, String> config = new LinkedHashMap<>();
        public final List<Item> items = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        final String ncpAccessKey = UUID.randomUUID().toString();
        final String ncpSecretKey = UUID.randomUUID().toString();

        Project(String id, String packageName) {
            this.id = id;
            this.packageName = packageName;
        }
    }

    /** A maintenance notice for some stores. */
    public static class Maintenance {
        final List<String> stores;
        final String message;
        final String url;
        final String startedAt;
        final String endedAt;

        public Maintenance(String message, String url, String startedAt, String endedAt, String... stores) {
            this.stores = List.of(stores);
            this.message = message;
            this.url = url;
            this.startedAt = startedAt;
            this.endedAt = endedAt;
        }
    }

    /** An app update: store "" is every store. */
    public static class Update {
        final String store;
        final String version;
        final int versionCode;
        final boolean force;
        final String url;

        public Update(String store, String version, int versionCode, boolean force, String url) {
            this.store = store;
            this.version = version;
            this.versionCode = versionCode;
            this.force = force;
            this.url = url;
        }
    }

    /** An in-app item on sale in one store. */
    public static class Item {
        final String store;
        final String storeItemId;
        final String name;
        final String currency;
        final String price;

        public Item(String store, String storeItemId, String name, String currency, String price) {
            this.store = store;
            this.storeItemId = storeItemId;
            this.name = name;
            this.currency = currency;
            this.price = price;
        }
    }

    /** A notice of the notice board: store "" is every store. */
    public static class Notice {
        final String store;
        final String type;
        final String imgUrl;
        final String url;
        final String scheme;

        public Notice(String store, String type, String imgUrl, String url, String scheme) {
            this.store = store;
            this.type = type;
            this.imgUrl = imgUrl;
            this.url = url;
            this.scheme = scheme;
        }
    }

    /** A member as sign-up, sign-in and setMember leave it. */
    static class Member {
        final String id;
        /** null for a member made by a third-party SDK until its first sign-in sets it. */
        String password;
        String username;
        String thirdPartyId;
        boolean push = true;
        boolean night = true;
        boolean ad = true;
        Boolean agreeTermsOfUse;
        Boolean agreePrivacyPolicy;
        String agreeTermsOfUseAt;
        String agreePrivacyPolicyAt;
        /** Consented GDPR story keys; null until the member has given consent. */
        List<String> gdpr;
        String userdata;
        final Map<String, String> device = new LinkedHashMap<>();
        /** Voided (refunded) purchases not yet bought again: sign-in answers 408 while there are some. */
        final List<Purchase> voideds = new ArrayList<>();

        Member(String id) {
            this.id = id;
        }
    }

    /** A member's sign-in with a social account. */
    static class Linking {
        final String id;
        final String memberId;
        final String provider;
        final String username;
        String email;

        Linking(String id, String memberId, String provider, String username, String email) {
            this.id = id;
            this.memberId = memberId;
            this.provider = provider;
            this.username = username;
            this.email = email;
        }
    }

    /** A purchase the server accepted, by the store's order id. */
    static class Purchase {
        final String id;
        final String memberId;
        final String orderId;
        final String productId;

        Purchase(String id, String memberId, String orderId, String productId) {
            this.id = id;
            this.memberId = memberId;
            this.orderId = orderId;
            this.productId = productId;
        }
    }

    private static final String[] STORES = {"google", "one", "galaxy"};

    private final String baseUrl;
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    /** Plain HTTP routes ("METHOD /path") beside POST /graphql: the plug-in REST calls and web pages. */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    interface Route {
        void answer(HttpExchange exchange, String body) throws IOException;
    }
    final Map<String, Project> projects = new ConcurrentHashMap<>();
    private final String appProjectId;
    /** Members by plain id, as operations that create them store them. */
    final Map<String, Member> members = new ConcurrentHashMap<>();
    /** Session tokens to member ids. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Tokens of the GDPR consent page (from a 420) to member ids. */
    final Map<String, String> gdprTokens = new ConcurrentHashMap<>();
    final Map<String, Linking> linkings = new ConcurrentHashMap<>();
    /** Accepted purchases by the store's order id (from the receipt) or the third-party transaction id. */
    final Map<String, Purchase> purchases = new ConcurrentHashMap<>();
    /** Coupon numbers to the item they give; a used coupon is removed. */
    final Map<String, String> coupons = new ConcurrentHashMap<>();
    /** GDPR mail: e-mail address to {key, expiry in epoch seconds}. */
    final Map<String, String[]> gdprMails = new ConcurrentHashMap<>();
    /** Auth codes CreateAuthCode handed out, to their product ids. */
    final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private volatile boolean reachable = true;
    private static LorreRelServer running;

    LorreRelServer(String baseUrl, String projectId, String packageName) {
        this.baseUrl = baseUrl;
        Project project = new Project(projectId, packageName);
        project.config.put("season", "2024");
        project.items.add(new Item("google", "kbo3_gem_100", "젬 100개", "USD", "1.00"));
        project.items.add(new Item("google", "kbo3_gem_500", "젬 500개", "USD", "1.00"));
        project.items.add(new Item("one", "kbo3_gem_100", "젬 100개", "USD", "1.00"));
        project.items.add(new Item("galaxy", "kbo3_gem_100", "젬 100개", "USD", "1.00"));
        projects.put(projectId, project);
        appProjectId = projectId;

        routes.put("GET /v1/auth/apple/login", this::appleLogin);
        routes.put("GET /v1/auth/apple/authorize", this::appleAuthorize);
        routes.put("GET /v1/auth/apple/callback", this::appleCallback);
        routes.put("GET /v1/auth/apple/done", this::appleDone);
        routes.put("GET /v1/auth/apple/refresh", this::appleRefresh);
        routes.put("POST /v1/auth/external", this::external);
        operations.put("InitializeV2", this::initializeV2);
        operations.put("InitializeGDPR", this::initializeGDPR);
        operations.put("InitializeUrls", this::initializeUrls);
        operations.put("ProjectInfo", this::projectInfo);
        operations.put("CCUEnable", this::ccuEnable);
        operations.put("Configs", this::configs);
        operations.put("CreateMember", this::createMember);
        operations.put("CreateMemberByThirdPartySDK", this::createMemberByThirdPartySDK);
        operations.put("signIn", call -> new JSONObject().put("signIn", signIn(call, false)));
        operations.put("signInV2", call -> new JSONObject().put("signInV2", signIn(call, true)));
        operations.put("signOut", this::signOut);
        operations.put("DeleteMember", this::deleteMember);
        operations.put("setMember", this::setMember);
        operations.put("UserData", this::userData);
        operations.put("SetUserData", this::setUserData);
        operations.put("LinkingByUser", this::linkingByUser);
        operations.put("Linkings", this::linkingsOf);
        operations.put("CreateLinking", this::createLinking);
        operations.put("UpdateLinking", this::updateLinking);
        operations.put("DeleteLinking", this::deleteLinking);
        operations.put("CheckAppStatus", this::checkAppStatus);
        operations.put("CheckAppStatusUpdateUrl", this::checkAppStatusUpdateUrl);
        operations.put("Items", this::items);
        operations.put("getNcpSignature", this::ncpSignature);
        operations.put("Initialize", call -> new JSONObject().put("initialize", initializeV2(call).get("initializeV2")));
        operations.put("CheckPurchase", this::checkPurchase);
        operations.put("CreatePurchase", this::createPurchase);
        operations.put("CreatePurchaseVoided", this::createPurchaseVoided);
        operations.put("CreatePurchaseByThirdPartySDK", this::createPurchaseByThirdPartySDK);
        operations.put("CreateAuthCode", this::createAuthCode);
        operations.put("Voideds", this::voideds);
        operations.put("UseCoupon", this::useCoupon);
        operations.put("NoticeCount", this::notices);
        operations.put("NoticeType", this::notices);
        operations.put("RequestGDPRMail", this::requestGDPRMail);
        operations.put("VerifyGDPRMail", this::verifyGDPRMail);
        // the third-party checkout (dash url + the project's ncp id, which is its id)
        routes.put("GET /dash/" + projectId + "/pay", this::checkoutPage);
        routes.put("POST /dash/" + projectId + "/pay", this::checkoutPay);
        routes.put("GET /push/image.png", this::pushImage);
        // the pages the web view dialogs load (InitializeUrls, the old dash pages under the
        // project's NCP id, the GDPR consent page under dashapi) and the notices' images
        String dash = "/dash/" + projectId;
        routes.put("GET " + dash + "/policy/terms", (exchange, body) -> policy(exchange, "이용약관"));
        routes.put("GET " + dash + "/policy/privacy", (exchange, body) -> policy(exchange, "개인정보 처리방침"));
        routes.put("GET " + dash + "/policy/refund", (exchange, body) -> policy(exchange, "환불 정책"));
        routes.put("GET " + dash + "/cs/faq", (exchange, body) -> faq(exchange));
        routes.put("GET " + dash + "/cs/question", this::question);
        routes.put("POST " + dash + "/cs/question", this::question);
        routes.put("GET /dashapi/gdpr", (exchange, body) -> gdprPage(exchange));
        routes.put("POST /dashapi/gdpr", this::gdprConsent);
        routes.put("GET /notice", (exchange, body) -> notice(exchange));
        routes.put("GET /notice/image", (exchange, body) -> image(exchange));
    }

    /**
     * Serves at the app's lorrerel_api_url, knowing the app's project (lorrerel_project_id), once
     * per process; returns the running server, whose hooks tests use.
     */
    public static synchronized LorreRelServer start(Context context) {
        if (running == null) {
            String url = context.getString(R.string.lorrerel_api_url);
            running = new LorreRelServer(url, context.getString(R.string.lorrerel_project_id), context.getPackageName());
            serve(url, running);
        }
        return running;
    }

    /** The app's project, whose public fields set what the server answers. */
    public Project project() {
        return projects.get(appProjectId);
    }

    /**
     * The store refunded the purchase of this order id: its member now has a voided purchase, so
     * sign-in answers 408 until CreatePurchaseVoided buys it again. False for an unknown order.
     */
    public synchronized boolean voidPurchase(String orderId) {
        Purchase purchase = purchases.get(orderId);
        Member member = purchase == null ? null : members.get(purchase.memberId);
        if (member == null) {
            return false;
        }
        member.voideds.add(new Purchase(newId(), member.id, orderId, purchase.productId));
        return true;
    }

    /** Issues a coupon for an item; returns its number, which UseCoupon takes once. */
    public synchronized String issueCoupon(String itemId) {
        String number = UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
        coupons.put(number, itemId);
        return number;
    }

    /**
     * What the GDPR consent page records: the member of a consent-page token (from a 420) consents
     * to these story keys. False for an unknown token.
     */
    public synchronized boolean giveConsent(String gdprToken, List<String> storyKeys) {
        Member member = members.get(String.valueOf(gdprTokens.get(gdprToken)));
        if (member == null) {
            return false;
        }
        member.gdpr = new ArrayList<>(storyKeys);
        return true;
    }

    /** While false, every request's connection is dropped unanswered, as by a server that is down. */
    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        if (route != null) {
            route.answer(exchange, body);
            return;
        }
        if (!reachable) {
            exchange.getResponseBody().close();
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !"/graphql".equals(exchange.getRequestURI().getPath())) {
            respond(exchange, 404, "text/plain", "not found");
            return;
        }
        String answer;
        try {
            answer = answer(new JSONObject(body), exchange).toString();
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", "bad request: " + e.getMessage());
            return;
        }
        respond(exchange, 200, "application/json", answer);
    }

    /** {"data":..} from the named operation, or {"errors":[..]} when it refuses. */
    private synchronized JSONObject answer(JSONObject request, HttpExchange exchange) throws JSONException {
        String name = request.optString("operationName");
        JSONObject variables = request.optJSONObject("variables");
        try {
            Operation operation = operations.get(name);
            if (operation == null) {
                throw new GraphQLError(400, "unknown operation " + name);
            }
            return new JSONObject().put("data", operation.answer(new Call(variables == null ? new JSONObject() : variables, exchange)));
        } catch (GraphQLError e) {
            return new JSONObject().put("data", JSONObject.NULL).put("errors", new JSONArray()
                    .put(new JSONObject().put("message", e.getMessage()).put("code", e.code)));
        }
    }

    /** A GraphQL global id: base64 of "Type:id". */
    static String globalId(String type, String id) {
        return Base64.encodeToString((type + ":" + id).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    Project project(Call call, String variable) throws GraphQLError {
        String id = call.variable(variable);
        Project project = id == null ? null : projects.get(id);
        if (project == null) {
            throw new GraphQLError(404, "project not found: " + id);
        }
        return project;
    }

    private static JSONObject typed(String typename) throws JSONException {
        return new JSONObject().put("__typename", typename);
    }

    private JSONObject initializeV2(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        JSONObject appId = typed("AppId");
        JSONObject itemlist = typed("ItemList");
        for (String store : STORES) {
            appId.put(store, project.packageName);
            JSONArray items = new JSONArray();
            for (Item item : project.items) {
                if (item.store.equals(store)) {
                    items.put(typed("Item").put("store_item_id", item.storeItemId));
                }
            }
            itemlist.put(store, items);
        }
        JSONArray config = new JSONArray();
        for (Map.Entry<String, String> entry : project.config.entrySet()) {
            config.put(typed("Config").put("key", entry.getKey()).put("value", entry.getValue()));
        }
        JSONObject data = typed("InitializeV2")
                .put("platform", call.header("platform"))
                .put("country", project.country)
                .put("language", call.header("language"))
                .put("remote_ip", call.remoteIp())
                .put("sendbox", project.sandbox)
                .put("project", typed("Project")
                        .put("app_id", appId)
                        .put("public_key", typed("PublicKey").put("google", "").put("one", ""))
                        // no push service of the cloud: the client then starts no SENS client
                        .put("ncp", typed("Ncp").put("objectstorage_access_key", "").put("sens_push_service_id", ""))
                        .put("hash_key", project.hashKey)
                        // the plug-in server (member migration, /v1/auth/external) is this server
                        .put("plugin", typed("Plugin").put("url", baseUrl).put("member_migration", true)))
                .put("maintenance", orNull(maintenance(project, call)))
                .put("update", orNull(update(project, call.variable("storeId"))))
                .put("itemlist", itemlist)
                .put("config", config);
        return new JSONObject().put("initializeV2", data);
    }

    private JSONObject initializeGDPR(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        String policy = baseUrl + "/dash/" + project.id + "/policy/";
        JSONArray stories = new JSONArray()
                .put(story(true, "이용약관", policy + "terms", "gdpr_term"))
                .put(story(true, "개인정보 처리방침", policy + "privacy", "gdpr_privacy"))
                .put(story(false, "푸시 알림", "", "gdpr_push_normal"))
                .put(story(false, "야간 푸시 알림", "", "gdpr_push_night"));
        JSONObject data = typed("InitializeGDPR")
                .put("enable", true)
                .put("isAdApp", false)
                .put("eu", "0")
                .put("country", project.country)
                .put("remoteIp", call.remoteIp())
                .put("gdprStory", stories);
        return new JSONObject().put("initializeGDPR", data);
    }

    private static JSONObject story(boolean required, String title, String detailUrl, String key) throws JSONException {
        return typed("GDPRStory").put("required", required).put("title", title).put("detailUrl", detailUrl).put("key", key);
    }

    private JSONObject initializeUrls(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        String policy = baseUrl + "/dash/" + project.id + "/policy/";
        JSONObject data = typed("InitializeUrls")
                .put("cs_term", policy + "terms")
                .put("cs_privacy", policy + "privacy")
                .put("cs_refund", policy + "refund");
        return new JSONObject().put("initializeUrls", data);
    }

    private static Object orNull(Object value) {
        return value == null ? JSONObject.NULL : value;
    }

    private String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    /** The plain id of an id variable, which the client sends plain or as a global id. */
    static String rawId(String id) {
        if (id == null) {
            return null;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.NO_WRAP), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            if (colon > 0 && decoded.substring(0, colon).matches("[A-Za-z]+")) {
                return decoded.substring(colon + 1);
            }
        } catch (IllegalArgumentException e) {
            // a plain id
        }
        return id;
    }

    private static String bearer(Call call) {
        return call.header("Authorization").replaceFirst("^Bearer ", "");
    }

    /** The member of the request's session token; 401 without one. */
    Member signedIn(Call call) throws GraphQLError {
        String memberId = tokens.get(bearer(call));
        Member member = memberId == null ? null : members.get(memberId);
        if (member == null) {
            throw new GraphQLError(401, "not signed in");
        }
        return member;
    }

    /** The signed-in member, who must be the one the variable names; 403 for another. */
    Member signedIn(Call call, String memberVariable) throws GraphQLError {
        Member member = signedIn(call);
        if (!member.id.equals(rawId(call.variable(memberVariable)))) {
            throw new GraphQLError(403, "not this member's session");
        }
        return member;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static JSONArray page(List<JSONObject> nodes, Call call) throws JSONException {
        int offset = call.variables.optInt("offset", 0);
        int perPage = call.variables.optInt("per_page", Integer.MAX_VALUE);
        JSONArray edges = new JSONArray();
        for (int i = Math.max(offset, 0); i < nodes.size() && edges.length() < perPage; i++) {
            edges.put(new JSONObject().put("__typename", "Edge").put("node", nodes.get(i)));
        }
        return edges;
    }

    private JSONObject maintenance(Project project, Call call) throws JSONException {
        Maintenance m = project.maintenance;
        if (m == null) {
            return null;
        }
        JSONObject stores = typed("MaintenanceStore");
        for (String store : STORES) {
            stores.put(store, m.stores.contains(store) ? "1" : "0");
        }
        return typed("Maintenance")
                .put("store", stores)
                .put("store_id", String.join(",", m.stores))
                .put("message", new JSONArray().put(typed("Message").put("default", true).put("lang", call.header("language")).put("value", m.message)))
                .put("url", m.url)
                .put("startedAt", m.startedAt)
                .put("endedAt", m.endedAt);
    }

    private JSONObject update(Project project, String store) throws JSONException {
        Update u = project.update;
        if (u == null || !(u.store.isEmpty() || u.store.equals(store))) {
            return null;
        }
        JSONObject appId = typed("AppId");
        for (String s : STORES) {
            appId.put(s, project.packageName);
        }
        return typed("Update")
                .put("store_id", u.store)
                .put("version", u.version)
                .put("version_code", String.valueOf(u.versionCode))
                .put("is_force", u.force)
                .put("url", u.url)
                .put("project_id", typed("Project").put("app_id", appId));
    }

    private JSONObject projectInfo(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "id");
        return new JSONObject().put("project", typed("Project").put("ncp_project_id", project.id).put("extra_permission", project.extraPermission));
    }

    private JSONObject ccuEnable(Call call) throws GraphQLError, JSONException {
        return new JSONObject().put("project", typed("Project").put("ccu_enable", project(call, "id").ccuEnable));
    }

    private JSONObject configs(Call call) throws GraphQLError, JSONException {
        signedIn(call);
        return new JSONObject().put("configs", typed("ConfigConnection"));
    }

    private JSONObject checkAppStatus(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        return new JSONObject()
                .put("maintenanceApp", orNull(maintenance(project, call)))
                .put("updateApp", orNull(update(project, call.variable("storeId"))));
    }

    private JSONObject checkAppStatusUpdateUrl(Call call) throws GraphQLError, JSONException {
        JSONObject update = update(project(call, "projectId"), call.variable("storeId"));
        return new JSONObject().put("updateApp", update == null ? JSONObject.NULL : typed("Update").put("url", update.get("url")));
    }

    /** Items of the project filtered as asked (type "inapp"; search = the field compared with query). */
    private JSONObject items(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        String type = call.variable("type");
        String search = call.variable("search");
        String query = call.variable("query");
        boolean deleted = call.variables.optBoolean("deleted", false);
        List<JSONObject> nodes = new ArrayList<>();
        for (Item item : project.items) {
            String value = "store_id".equals(search) ? item.store : "store_item_id".equals(search) ? item.storeItemId
                    : "name".equals(search) ? item.name : null;
            if (deleted || (type != null && !type.equals("inapp")) || (search != null && !String.valueOf(query).equals(value))) {
                continue;
            }
            String print = ("USD".equals(item.currency) ? "$" : item.currency + " ") + item.price;
            nodes.add(typed("Item").put("store_item_id", item.storeItemId).put("name", item.name)
                    .put("prices", new JSONArray().put(typed("Price").put("currency", item.currency).put("price", item.price).put("printPrice", print))));
        }
        return new JSONObject().put("items", typed("ItemConnection").put("edges", page(nodes, call)));
    }

    /** The push cloud's request signature: HMAC-SHA256 of "METHOD url\ntimestamp\naccesskey" with the project's secret. */
    private JSONObject ncpSignature(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        signedIn(call);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String message = call.variable("method") + " " + call.variable("url") + "\n" + timestamp + "\n" + project.ncpAccessKey;
        String signature;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(project.ncpSecretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            signature = Base64.encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new GraphQLError(500, e.toString());
        }
        return new JSONObject().put("getNcpSignature", typed("NcpSignature")
                .put("signature", signature).put("accesskey", project.ncpAccessKey).put("timestamp", timestamp));
    }

    private static JSONObject memberId(Member member) throws JSONException {
        return typed("Member").put("id", globalId("Member", member.id));
    }

    private JSONObject createMember(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = new Member(newId());
        member.password = call.variable("password");
        member.username = call.variable("username");
        members.put(member.id, member);
        return new JSONObject().put("createMember", typed("CreateMemberPayload").put("member", memberId(member)));
    }

    /** The member of a third-party SDK's user id, made on first sight. */
    private JSONObject createMemberByThirdPartySDK(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        String thirdPartyId = call.variable("id");
        Member member = null;
        for (Member m : members.values()) {
            if (m.thirdPartyId != null && m.thirdPartyId.equals(thirdPartyId)) {
                member = m;
            }
        }
        if (member == null) {
            member = new Member(newId());
            member.thirdPartyId = thirdPartyId;
            members.put(member.id, member);
        }
        return new JSONObject().put("createMemberByThirdPartySDK", typed("CreateMemberPayload").put("member", memberId(member)));
    }

    private Linking linking(String provider, String username) {
        for (Linking linking : linkings.values()) {
            if (linking.provider.equals(provider) && linking.username.equals(username)) {
                return linking;
            }
        }
        return null;
    }

    /**
     * Sign-in of a member: by its password, or (password "") by a linking of the member that the
     * loginchannel/channelid headers name; a third-party SDK's member takes any password.
     * 411 under maintenance, 406 for an unknown member, 408 (message: a token) while voided
     * purchases are unpaid, 420 (message: the consent page's data) while GDPR consent is missing.
     */
    private JSONObject signIn(Call call, boolean withPassword) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        Maintenance m = project.maintenance;
        if (m != null && m.stores.contains(call.variable("storeId"))) {
            throw new GraphQLError(411, new JSONObject().put("localeMessage", m.message).put("url", m.url)
                    .put("startedAt", m.startedAt).put("endedAt", m.endedAt).toString());
        }
        Member member = members.get(String.valueOf(rawId(call.variable("memberId"))));
        if (member == null) {
            member = migratedGuest(call.variable("memberId"), call.variable("password"));
        }
        if (member == null) {
            throw new GraphQLError(406, "member not found");
        }
        Linking linking = linking(call.header("loginchannel"), call.header("channelid"));
        String password = withPassword ? call.variable("password") : null;
        if (!(linking != null && linking.memberId.equals(member.id)) && member.thirdPartyId == null
                && (password == null || !password.equals(member.password))) {
            throw new GraphQLError(401, "wrong password");
        }
        String token = UUID.randomUUID().toString();
        if (!member.voideds.isEmpty()) {
            tokens.put(token, member.id);
            throw new GraphQLError(408, token);
        }
        if (project.gdprConsentRequired && member.gdpr == null) {
            gdprTokens.put(token, member.id);
            throw new GraphQLError(420, new JSONObject().put("url", "").put("eu", true).put("country", project.country)
                    .put("remoteip", call.remoteIp()).put("memberid", member.id).put("token", token).toString());
        }
        tokens.put(token, member.id);
        return typed("SignInPayload").put("token", token).put("member", typed("Member")
                .put("push", member.push).put("night", member.night).put("ad", member.ad)
                .put("gdpr", member.gdpr == null ? JSONObject.NULL
                        : typed("GDPR").put("checked_story_category_ids", new JSONArray(member.gdpr))));
    }

    private JSONObject signOut(Call call) throws GraphQLError, JSONException {
        signedIn(call, "memberId");
        tokens.remove(bearer(call));
        return new JSONObject().put("signOut", typed("SignOutPayload"));
    }

    /** Deletes the signed-in member with its linkings and sessions. */
    private JSONObject deleteMember(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call, "id");
        members.remove(member.id);
        linkings.values().removeIf(linking -> linking.memberId.equals(member.id));
        tokens.values().removeIf(id -> id.equals(member.id));
        gdprTokens.values().removeIf(id -> id.equals(member.id));
        return new JSONObject().put("deleteMember", typed("DeleteMemberPayload"));
    }

    /** Sets on the signed-in member (or the one of a consent-page token) only the fields the request carries. */
    private JSONObject setMember(Call call) throws GraphQLError, JSONException {
        String memberId = tokens.containsKey(bearer(call)) ? tokens.get(bearer(call)) : gdprTokens.get(bearer(call));
        Member member = memberId == null ? null : members.get(memberId);
        if (member == null) {
            throw new GraphQLError(401, "not signed in");
        }
        JSONObject v = call.variables;
        for (String key : new String[] {"adid", "device", "network", "version", "model", "token"}) {
            if (v.has(key)) {
                member.device.put(key, call.variable(key));
            }
        }
        member.push = v.optBoolean("push", member.push);
        member.night = v.optBoolean("night", member.night);
        member.ad = v.optBoolean("ad", member.ad);
        if (v.has("agree_termsofuse")) {
            member.agreeTermsOfUse = v.optBoolean("agree_termsofuse");
            member.agreeTermsOfUseAt = now();
        }
        if (v.has("agree_privacypolicy")) {
            member.agreePrivacyPolicy = v.optBoolean("agree_privacypolicy");
            member.agreePrivacyPolicyAt = now();
        }
        JSONObject gdpr = v.optJSONObject("gdpr");
        if (gdpr != null) {
            JSONArray ids = gdpr.optJSONArray("checked_story_category_ids");
            member.gdpr = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                member.gdpr.add(ids.getString(i));
            }
        }
        JSONObject agree = typed("Agree")
                .put("termsofuse", orNull(member.agreeTermsOfUse)).put("privacypolicy", orNull(member.agreePrivacyPolicy))
                .put("termsofuseAt", orNull(member.agreeTermsOfUseAt)).put("privacypolicyAt", orNull(member.agreePrivacyPolicyAt));
        return new JSONObject().put("setMember", typed("SetMemberPayload").put("member", memberId(member)
                .put("push", member.push).put("night", member.night).put("ad", member.ad).put("agree", agree)));
    }

    private JSONObject userData(Call call) throws GraphQLError, JSONException {
        Member member = signedIn(call);
        return new JSONObject().put("member", typed("Member").put("userdata", orNull(member.userdata)));
    }

    private JSONObject setUserData(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        signedIn(call).userdata = call.variable("userdata");
        return new JSONObject().put("setUserData", typed("SetUserDataPayload"));
    }

    private JSONObject linkingByUser(Call call) throws GraphQLError, JSONException {
        project(call, "project_id");
        Linking linking = linking(call.variable("provider"), call.variable("username"));
        return new JSONObject().put("linkingByUser", linking == null ? JSONObject.NULL
                : typed("Linking").put("member_id", typed("Member").put("id", globalId("Member", linking.memberId))));
    }

    /** The signed-in member's linkings. */
    private JSONObject linkingsOf(Call call) throws GraphQLError, JSONException {
        Member member = signedIn(call);
        List<JSONObject> nodes = new ArrayList<>();
        for (Linking linking : linkings.values()) {
            if (linking.memberId.equals(member.id)) {
                nodes.add(typed("Linking").put("id", globalId("Linking", linking.id)).put("provider", linking.provider));
            }
        }
        return new JSONObject().put("linkings", typed("LinkingConnection").put("edges", page(nodes, call)));
    }

    /** Links a social account to the signed-in member; 409 when the account or the provider is already linked. */
    private JSONObject createLinking(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call, "memberId");
        String provider = call.variable("provider");
        String username = call.variable("username");
        if (username == null || username.isEmpty()) {
            throw new GraphQLError(400, "username is empty");
        }
        if (linking(provider, username) != null) {
            throw new GraphQLError(409, "this " + provider + " account is linked already");
        }
        for (Linking linking : linkings.values()) {
            if (linking.memberId.equals(member.id) && linking.provider.equals(provider)) {
                throw new GraphQLError(409, "a " + provider + " account is linked to this member already");
            }
        }
        Linking linking = new Linking(newId(), member.id, provider, username, call.variable("email"));
        linkings.put(linking.id, linking);
        return new JSONObject().put("createLinking", typed("CreateLinkingPayload"));
    }

    private JSONObject updateLinking(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call, "memberId");
        Linking linking = linking(call.variable("provider"), call.variable("username"));
        if (linking == null || !linking.memberId.equals(member.id)) {
            throw new GraphQLError(404, "linking not found");
        }
        if (call.variable("email") != null) {
            linking.email = call.variable("email");
        }
        return new JSONObject().put("updateLinking", typed("UpdateLinkingPayload"));
    }

    private JSONObject deleteLinking(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call);
        Linking linking = linkings.get(String.valueOf(rawId(call.variable("id"))));
        if (linking == null || !linking.memberId.equals(member.id)) {
            throw new GraphQLError(404, "linking not found");
        }
        linkings.remove(linking.id);
        return new JSONObject().put("deleteLinking", typed("DeleteLinkingPayload"));
    }

    /** Status 1 when the store sells the product (a purchase may start), else 0. */
    private JSONObject checkPurchase(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        signedIn(call);
        int status = 0;
        for (Item item : project.items) {
            if (item.store.equals(call.variable("storeId")) && item.storeItemId.equals(call.variable("productId"))) {
                status = 1;
            }
        }
        return new JSONObject().put("checkPurchase", typed("CheckPurchasePayload").put("status", status).put("code", JSONObject.NULL));
    }

    /**
     * Checks a store receipt as the store stand-ins write them (JSON, unsigned: orderId/productId,
     * Galaxy's mPurchaseId/mItemId) for this app and item, and records it for the signed-in
     * member; 400 for a receipt that is not one, 405 for an order already handled.
     */
    private Purchase acceptReceipt(Call call, Project project) throws GraphQLError {
        Member member = signedIn(call);
        JSONObject receipt;
        try {
            receipt = new JSONObject(String.valueOf(call.variable("receipt")));
        } catch (JSONException e) {
            throw new GraphQLError(400, "receipt is not a store receipt");
        }
        String orderId = receipt.optString("orderId", receipt.optString("mPurchaseId"));
        String productId = receipt.optString("productId", receipt.optString("mItemId"));
        String packageName = receipt.optString("packageName", project.packageName);
        if (orderId.isEmpty() || !productId.equals(call.variable("itemId")) || !packageName.equals(project.packageName)) {
            throw new GraphQLError(400, "receipt is not for this app and item");
        }
        if (purchases.containsKey(orderId)) {
            throw new GraphQLError(405, "purchase " + orderId + " was handled already");
        }
        Purchase purchase = new Purchase(newId(), member.id, orderId, productId);
        purchases.put(orderId, purchase);
        return purchase;
    }

    private JSONObject createPurchase(Call call) throws GraphQLError, JSONException {
        acceptReceipt(call, project(call, "projectId"));
        return new JSONObject().put("createPurchase", typed("CreatePurchasePayload"));
    }

    /** Buys a voided purchase again: the receipt as for CreatePurchase, then the voided entry is settled. */
    private JSONObject createPurchaseVoided(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        Member member = signedIn(call);
        Purchase voided = null;
        for (Purchase p : member.voideds) {
            if (p.id.equals(call.variable("voidedId"))) {
                voided = p;
            }
        }
        if (voided == null) {
            throw new GraphQLError(404, "voided purchase not found");
        }
        acceptReceipt(call, project);
        member.voideds.remove(voided);
        return new JSONObject().put("createPurchaseVoided", typed("CreatePurchasePayload"));
    }

    /** A purchase another SDK made, by its transaction id; 405 for one already recorded. */
    private JSONObject createPurchaseByThirdPartySDK(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call);
        String transactionId = call.variable("transactionId");
        if (purchases.containsKey(transactionId)) {
            throw new GraphQLError(405, "purchase " + transactionId + " was handled already");
        }
        Purchase purchase = new Purchase(newId(), member.id, transactionId, call.variable("productId"));
        purchases.put(transactionId, purchase);
        return new JSONObject().put("createPurchaseByThirdPartySDK", typed("CreatePurchasePayload")
                .put("purchase", typed("Purchase").put("id", globalId("Purchase", purchase.id))));
    }

    private JSONObject createAuthCode(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        signedIn(call);
        String productId = call.variable("productId");
        boolean sold = false;
        for (Item item : project.items) {
            sold |= item.storeItemId.equals(productId);
        }
        if (!sold) {
            throw new GraphQLError(404, "item not found: " + productId);
        }
        String code = UUID.randomUUID().toString();
        authCodes.put(code, productId);
        return new JSONObject().put("createAuthCode", typed("AuthCode").put("code", code));
    }

    /** The signed-in member's voided purchases not yet bought again. */
    private JSONObject voideds(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        Member member = signedIn(call, "memberId");
        JSONArray edges = new JSONArray();
        for (Purchase voided : member.voideds) {
            edges.put(typed("Edge").put("node", typed("Voided").put("id", voided.id).put("product_id", voided.productId)));
        }
        return new JSONObject().put("voideds", typed("VoidedConnection").put("totalCount", edges.length()).put("edges", edges));
    }

    /** Takes a coupon the server issued, once; 404 for a number it never issued or one used. */
    private JSONObject useCoupon(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        signedIn(call);
        if (coupons.remove(String.valueOf(call.variable("number"))) == null) {
            throw new GraphQLError(404, "coupon not found or used");
        }
        return new JSONObject().put("useCoupon", typed("UseCouponPayload"));
    }

    /** The project's notices for the store (NoticeType: of one type). */
    private JSONObject notices(Call call) throws GraphQLError, JSONException {
        Project project = project(call, "projectId");
        String store = call.variable("storeId");
        String type = call.variable("type");
        JSONArray edges = new JSONArray();
        for (Notice notice : project.notices) {
            if ((notice.store.isEmpty() || notice.store.equals(store)) && (type == null || type.equals(notice.type))) {
                edges.put(typed("Edge").put("node", typed("Notice")
                        .put("img_url", notice.imgUrl).put("url", notice.url).put("scheme", notice.scheme)));
            }
        }
        return new JSONObject().put("noticeApp", typed("NoticeConnection").put("totalCount", edges.length()).put("edges", edges));
    }

    /** A confirmation key for the address, valid 10 minutes (no mail leaves this machine). */
    private JSONObject requestGDPRMail(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        String email = String.valueOf(call.variable("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new GraphQLError(400, "not an e-mail address: " + email);
        }
        long expiredAt = System.currentTimeMillis() / 1000 + 600;
        String key = UUID.randomUUID().toString();
        gdprMails.put(email, new String[] {key, String.valueOf(expiredAt)});
        return new JSONObject().put("requestGDPRMail", typed("GDPRMail").put("key", key).put("expiredAt", expiredAt));
    }

    /** Status 1 for the address's unexpired key; 404 for another key, 410 for an expired one. */
    private JSONObject verifyGDPRMail(Call call) throws GraphQLError, JSONException {
        project(call, "projectId");
        String[] mail = gdprMails.get(String.valueOf(call.variable("email")));
        int status;
        if (mail == null || !mail[0].equals(call.variable("key"))) {
            status = 404;
        } else if (Long.parseLong(mail[1]) < System.currentTimeMillis() / 1000) {
            status = 410;
        } else {
            status = 1;
        }
        return new JSONObject().put("verifyGDPRMail", typed("GDPRMailStatus").put("status", status));
    }

    // ---- the third-party checkout page (<dash url>/<ncp project id>/pay)

    private volatile boolean payNextCheckout;

    /** Test hook: the next checkout payment goes through; otherwise the payment is declined. */
    public void payNextCheckout() {
        payNextCheckout = true;
    }

    /** The page: the product, a pay button that posts the order here, a close button; both end through the app's bridge. */
    private void checkoutPage(HttpExchange exchange, String body) throws IOException {
        String product = query(exchange).getOrDefault("productid", "").replace("&", "&amp;").replace("<", "&lt;");
        respond(exchange, 200, "text/html", "<!doctype html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>결제</title></head><body>"
                + "<h3>" + product + "</h3>"
                + "<button id=\"pay\" onclick=\"pay()\">결제</button> "
                + "<button id=\"close\" onclick=\"LorreRelInterface.CloseWindow('')\">닫기</button>"
                + "<script>function pay(){fetch(location.href,{method:'POST'}).then(function(r){return r.text();})"
                + ".then(function(t){if(JSON.parse(t).errcode)LorreRelInterface.Failure(t);else LorreRelInterface.Success(t);})"
                + ".catch(function(e){LorreRelInterface.Failure(JSON.stringify({errcode:5000,message:String(e)}));});}</script>"
                + "</body></html>");
    }

    /**
     * A payment of the page: the product must be the project's and the member known; there is no
     * payment service here, so it is declined unless a test called payNextCheckout(). A paid one
     * answers the order as the page hands it to the app.
     */
    private void checkoutPay(HttpExchange exchange, String body) throws IOException {
        Map<String, String> q = query(exchange);
        Project project = projects.get(q.getOrDefault("projectid", ""));
        JSONObject answer = new JSONObject();
        try {
            Item item = null;
            for (int i = 0; project != null && i < project.items.size(); i++) {
                Item candidate = project.items.get(i);
                if (candidate.store.equals(q.get("storeid")) && candidate.storeItemId.equals(q.get("productid"))) {
                    item = candidate;
                }
            }
            if (item == null || !members.containsKey(String.valueOf(rawId(q.get("memberid"))))) {
                answer.put("errcode", 404).put("message", "unknown product or member");
            } else if (!payNextCheckout) {
                answer.put("errcode", 5000).put("message", "결제가 거절되었습니다.");
            } else {
                payNextCheckout = false;
                String orderId = "TP-" + UUID.randomUUID().toString().substring(0, 8);
                JSONObject order = new JSONObject().put("orderid", orderId).put("productid", q.get("productid"))
                        .put("memberid", q.get("memberid"));
                answer.put("orderid", orderId).put("gamepotorderid", orderId).put("productid", q.get("productid"))
                        .put("productname", item.name).put("price", item.price).put("currency", item.currency)
                        .put("uniqueid", q.get("uniqueid"))
                        .put("serverid", q.get("serverid")).put("playerid", q.get("playerid")).put("etc", q.get("etc"))
                        .put("signature", "").put("originaljson", order.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        respond(exchange, 200, "application/json", answer.toString());
    }

    // ---- web pages of the notice, terms, FAQ, CS and GDPR dialogs; notice images ----

    /** Questions sent through the CS page, by member id ("" when not signed in). */
    final Map<String, List<String>> questions = new ConcurrentHashMap<>();

    private static void html(HttpExchange exchange, String title, String body) throws IOException {
        respond(exchange, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void policy(HttpExchange exchange, String title) throws IOException {
        html(exchange, title, "<p>" + title + " (" + escape(exchange.getRequestURI().getPath()) + ")</p>");
    }

    private void faq(HttpExchange exchange) throws IOException {
        html(exchange, "자주 묻는 질문", "<dl><dt>계정을 옮기려면?</dt><dd>게임 설정에서 계정을 연동하세요.</dd>"
                + "<dt>결제한 아이템이 오지 않으면?</dt><dd>1:1 문의로 주문 번호를 알려 주세요.</dd></dl>");
    }

    /** The CS page: a form for a question, and the questions this member sent before. */
    private void question(HttpExchange exchange, String body) throws IOException {
        Map<String, String> params = query(exchange);
        String memberId = params.getOrDefault("memberid", "");
        List<String> sent = questions.computeIfAbsent(memberId, key -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if ("POST".equals(exchange.getRequestMethod())) {
            String text = java.net.URLDecoder.decode(body.replaceFirst("^question=", ""), StandardCharsets.UTF_8);
            if (!text.isEmpty()) sent.add(text);
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (String question : sent) list.append("<li>").append(escape(question)).append("</li>");
        html(exchange, "1:1 문의", "<form method=\"post\" action=\"" + escape(exchange.getRequestURI().toString())
                + "\"><textarea name=\"question\"></textarea><button>보내기</button></form>" + list + "</ul>");
    }

    /** The GDPR stories of the consent page: key, title, required. */
    private static final String[][] GDPR_STORIES = {{"gdpr_term", "이용약관", "true"}, {"gdpr_privacy", "개인정보 처리방침", "true"},
            {"gdpr_push_normal", "푸시 알림", "false"}, {"gdpr_push_night", "야간 푸시 알림", "false"}};

    /**
     * The consent page a sign-in 420 opens: the member ticks the stories; the page posts them here
     * and hands them to the app through LorreRelInterface.Success.
     */
    private void gdprPage(HttpExchange exchange) throws IOException {
        StringBuilder form = new StringBuilder("<form id=\"consent\">");
        for (String[] story : GDPR_STORIES) {
            form.append("<label><input type=\"checkbox\" value=\"").append(story[0]).append('"')
                    .append(Boolean.parseBoolean(story[2]) ? " required" : "").append("> ").append(story[1]).append("</label><br>");
        }
        html(exchange, "개인정보 수집 동의", form + "<button>동의</button></form><script>"
                + "document.getElementById('consent').onsubmit = function (e) { e.preventDefault();"
                + " var ids = [].map.call(document.querySelectorAll('input:checked'), function (c) { return c.value; });"
                + " var post = new XMLHttpRequest(); post.open('POST', location.pathname + location.search);"
                + " post.onload = function () { LorreRelInterface.Success(JSON.stringify({checkedCategoryIds: ids})); };"
                + " post.send('checked=' + ids.join(',')); };</script>");
    }

    /** The consent page's post: the member's consented stories (all required ones, or 400). */
    private void gdprConsent(HttpExchange exchange, String body) throws IOException {
        Member member = members.get(query(exchange).getOrDefault("memberid", ""));
        if (member == null) {
            respond(exchange, 404, "text/plain", "member not found");
            return;
        }
        String checked = body.replaceFirst("^checked=", "");
        List<String> ids = checked.isEmpty() ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(checked.split(",")));
        for (String[] story : GDPR_STORIES) {
            if (Boolean.parseBoolean(story[2]) && !ids.contains(story[0])) {
                respond(exchange, 400, "text/plain", "required: " + story[0]);
                return;
            }
        }
        member.gdpr = ids;
        respond(exchange, 200, "application/json", new JSONArray(ids).toString());
    }

    /** The notice page (the INTRO web view): the images of the project's notices for the store, each a link to its page. */
    private void notice(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        Project project = projects.get(params.getOrDefault("projectid", ""));
        if (project == null) {
            respond(exchange, 404, "text/plain", "project not found");
            return;
        }
        StringBuilder list = new StringBuilder();
        for (Notice notice : project.notices) {
            if (notice.store.isEmpty() || notice.store.equals(params.get("storeid"))) {
                list.append("<a href=\"").append(escape(notice.url == null ? "#" : notice.url)).append("\"><img src=\"")
                        .append(escape(notice.imgUrl)).append("\" width=\"100%\"></a>");
            }
        }
        html(exchange, "공지사항", list.length() == 0 ? "<p>공지사항이 없습니다.</p>" : list.toString());
    }

    /** A notice image: a 320x180 PNG of one colour, chosen by the id. */
    private static void image(HttpExchange exchange) throws IOException {
        int id;
        try {
            id = Integer.parseInt(query(exchange).getOrDefault("id", ""));
        } catch (NumberFormatException e) {
            respond(exchange, 404, "text/plain", "no such image");
            return;
        }
        int[] colours = {0x3F51B5, 0xE91E63, 0x009688, 0xFF9800};
        respondPng(exchange, 320, 180, colours[Math.floorMod(id, colours.length)]);
    }

    // the picture a push names in its "imageUrl"

    /** A plain placeholder picture: one solid square, as PNG. */
    private void pushImage(HttpExchange exchange, String body) throws IOException {
        respondPng(exchange, 96, 96, 0x2E7D32);
    }

    // Apple sign-in and the plug-in REST calls

    /**
     * A guest of the older platform (the ralvatix generation) that signs in here for the first time
     * under its UserKey: it becomes a member of that id, with the password it brings; else null.
     */
    private Member migratedGuest(String userKey, String password) {
        if (userKey == null || password == null || !RalvatixServer.isUserKey(userKey)) {
            return null;
        }
        Member member = new Member(userKey);
        member.password = password;
        members.put(member.id, member);
        return member;
    }

    /** Apple refresh tokens this server issued, to the Apple user id they were issued for. */
    private final Map<String, String> appleRefreshTokens = new ConcurrentHashMap<>();

    private static void respondJson(HttpExchange exchange, JSONObject json) throws IOException {
        respond(exchange, 200, "application/json", json.toString());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** {status:1, url} of the Apple sign-in page for a known project; else status 0 and a message. */
    private void appleLogin(HttpExchange exchange, String body) throws IOException {
        String projectId = query(exchange).get("projectid");
        try {
            respondJson(exchange, projectId != null && projects.containsKey(projectId)
                    ? new JSONObject().put("status", 1).put("url", baseUrl + "/v1/auth/apple/authorize?projectid=" + encode(projectId))
                    : new JSONObject().put("status", 0).put("message", "project not found: " + projectId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Apple's sign-in page, in the stand-in Apple ID of this device: continue, or cancel. */
    private void appleAuthorize(HttpExchange exchange, String body) throws IOException {
        String callback = baseUrl + "/v1/auth/apple/callback?projectid=" + encode(query(exchange).get("projectid"));
        respond(exchange, 200, "text/html", "<html><body><h1>Sign in with Apple</h1>"
                + "<a href=\"" + callback + "\">Continue</a> <a href=\"" + callback + "&amp;error=user_cancelled_authorize\">Cancel</a>"
                + "</body></html>");
    }

    /** Where Apple sends the user back: issues the tokens and sends the app to the done URL. */
    private void appleCallback(HttpExchange exchange, String body) throws IOException {
        Map<String, String> query = query(exchange);
        String done = baseUrl + "/v1/auth/apple/done?";
        if (query.containsKey("error")) {
            done += "status=0&message=" + encode(query.get("error"));
        } else if (!projects.containsKey(String.valueOf(query.get("projectid")))) {
            done += "status=0&message=" + encode("project not found: " + query.get("projectid"));
        } else {
            String id = "001" + Integer.toUnsignedString(query.get("projectid").hashCode()) + ".apple";
            String refreshToken = "r" + UUID.randomUUID().toString().replace("-", "");
            appleRefreshTokens.put(refreshToken, id);
            done += "status=1&access_token=" + encode("a" + UUID.randomUUID().toString().replace("-", "")) + "&refresh_token=" + refreshToken
                    + "&id=" + encode(id) + "&email=" + encode(id + "@privaterelay.appleid.com") + "&name=" + encode("Apple Player");
        }
        exchange.getResponseHeaders().set("Location", done);
        respond(exchange, 302, "text/plain", "");
    }

    private void appleDone(HttpExchange exchange, String body) throws IOException {
        respond(exchange, 200, "text/html", "<html><body>" + ("1".equals(query(exchange).get("status")) ? "Signed in." : "Not signed in.") + "</body></html>");
    }

    /** A new access token for a refresh token this server issued; else a message only. */
    private void appleRefresh(HttpExchange exchange, String body) throws IOException {
        String id = appleRefreshTokens.get(String.valueOf(query(exchange).get("refreshToken")));
        try {
            respondJson(exchange, id == null ? new JSONObject().put("message", "invalid_grant")
                    : new JSONObject().put("access_token", "a" + UUID.randomUUID().toString().replace("-", "")).put("token_type", "Bearer").put("expires_in", 3600));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plug-in's member lookup of an account of the older system: status 1 with its userId, 0
     * when it has none (this stand-in keeps no members of the older system), else a refusal.
     */
    private void external(HttpExchange exchange, String body) throws IOException {
        try {
            JSONObject request = new JSONObject(body);
            String projectId = exchange.getRequestHeaders().getFirst("projectId");
            JSONObject answer = new JSONObject();
            if (projectId == null || !projects.containsKey(projectId) || !projectId.equals(request.optString("projectId"))) {
                answer.put("status", 404).put("message", "project not found: " + projectId);
            } else if (request.optString("socialProvider").isEmpty() || request.optString("socialId").isEmpty()) {
                answer.put("status", 400).put("message", "socialProvider and socialId are required");
            } else {
                answer.put("status", 0).put("message", "no member of the older system");
            }
            respondJson(exchange, answer);
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", "bad request: " + e.getMessage());
        }
    }
}
