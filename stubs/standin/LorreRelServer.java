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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

    /** A project's settings as its console would hold them. */
    static class Project {
        final String id;
        final String packageName;
        /** Registered app-signing hashes, comma-separated; "" when none is registered. */
        String hashKey = "";
        boolean sandbox = true;
        String country = "KR";
        final Map<String, String> config = new LinkedHashMap<>();
        final Map<String, String[]> items = new LinkedHashMap<>();

        Project(String id, String packageName) {
            this.id = id;
            this.packageName = packageName;
        }
    }

    private final String baseUrl;
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    /** Plain HTTP routes ("METHOD /path") beside POST /graphql: the plug-in REST calls and web pages. */
    private final Map<String, Route> routes = new LinkedHashMap<>();

    interface Route {
        void answer(HttpExchange exchange, String body) throws IOException;
    }
    final Map<String, Project> projects = new ConcurrentHashMap<>();
    /** Members by plain id, as operations that create them store them. */
    final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    /** Session tokens to member ids. */
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    LorreRelServer(String baseUrl, String projectId, String packageName) {
        this.baseUrl = baseUrl;
        Project project = new Project(projectId, packageName);
        project.config.put("season", "2024");
        project.items.put("google", new String[] {"kbo3_gem_100", "kbo3_gem_500"});
        project.items.put("one", new String[] {"kbo3_gem_100"});
        project.items.put("galaxy", new String[] {"kbo3_gem_100"});
        projects.put(projectId, project);

        operations.put("InitializeV2", this::initializeV2);
        operations.put("InitializeGDPR", this::initializeGDPR);
        operations.put("InitializeUrls", this::initializeUrls);

        routes.put("GET /v1/auth/apple/login", this::appleLogin);
        routes.put("GET /v1/auth/apple/authorize", this::appleAuthorize);
        routes.put("GET /v1/auth/apple/callback", this::appleCallback);
        routes.put("GET /v1/auth/apple/done", this::appleDone);
        routes.put("GET /v1/auth/apple/refresh", this::appleRefresh);
        routes.put("POST /v1/auth/external", this::external);
    }

    /** Serves at the app's lorrerel_api_url, knowing the app's project (lorrerel_project_id). */
    public static void start(Context context) {
        String url = context.getString(R.string.lorrerel_api_url);
        serve(url, new LorreRelServer(url, context.getString(R.string.lorrerel_project_id), context.getPackageName()));
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        if (route != null) {
            route.answer(exchange, body);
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
    private JSONObject answer(JSONObject request, HttpExchange exchange) throws JSONException {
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

    /** The member whose session token the request carries, or null. */
    JSONObject member(Call call) {
        String token = call.header("Authorization").replaceFirst("^Bearer ", "");
        String memberId = tokens.get(token);
        return memberId == null ? null : members.get(memberId);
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
        for (Map.Entry<String, String[]> store : project.items.entrySet()) {
            appId.put(store.getKey(), project.packageName);
            JSONArray items = new JSONArray();
            for (String item : store.getValue()) {
                items.put(typed("Item").put("store_item_id", item));
            }
            itemlist.put(store.getKey(), items);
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
                .put("maintenance", JSONObject.NULL)
                .put("update", JSONObject.NULL)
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

    // issue 10: Apple sign-in and the plug-in REST calls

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
