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
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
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
                        // no plug-in server: member lookups stay on this server
                        .put("plugin", typed("Plugin").put("url", "").put("member_migration", false)))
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

    // ---- issue 12: the third-party checkout page (<dash url>/<ncp project id>/pay)

    private static volatile boolean payNextCheckout;

    /** Test hook: the next checkout payment goes through; otherwise the payment is declined. */
    public static void payNextCheckout() {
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
            String[] items = project == null ? null : project.items.get(q.getOrDefault("storeid", ""));
            if (items == null || !java.util.Arrays.asList(items).contains(q.get("productid"))
                    || !members.containsKey(q.getOrDefault("memberid", ""))) {
                answer.put("errcode", 404).put("message", "unknown product or member");
            } else if (!payNextCheckout) {
                answer.put("errcode", 5000).put("message", "결제가 거절되었습니다.");
            } else {
                payNextCheckout = false;
                String orderId = "TP-" + java.util.UUID.randomUUID().toString().substring(0, 8);
                JSONObject order = new JSONObject().put("orderid", orderId).put("productid", q.get("productid"))
                        .put("memberid", q.get("memberid"));
                answer.put("orderid", orderId).put("gamepotorderid", orderId).put("productid", q.get("productid"))
                        .put("productname", q.get("productid")).put("uniqueid", q.get("uniqueid"))
                        .put("serverid", q.get("serverid")).put("playerid", q.get("playerid")).put("etc", q.get("etc"))
                        .put("signature", "").put("originaljson", order.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        respond(exchange, 200, "application/json", answer.toString());
    }
}
