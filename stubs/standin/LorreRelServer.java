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

        // issue 11: the pages the web view dialogs load (InitializeUrls, the old dash pages under the
        // project's NCP id, the help desk and GDPR pages under dashapi) and the notices' images
        String dash = "/dash/" + projectId;
        routes.put("GET " + dash + "/policy/terms", (exchange, body) -> policy(exchange, "이용약관"));
        routes.put("GET " + dash + "/policy/privacy", (exchange, body) -> policy(exchange, "개인정보 처리방침"));
        routes.put("GET " + dash + "/policy/refund", (exchange, body) -> policy(exchange, "환불 정책"));
        routes.put("GET " + dash + "/cs/faq", (exchange, body) -> faq(exchange));
        routes.put("GET " + dash + "/cs/question", this::question);
        routes.put("POST " + dash + "/cs/question", this::question);
        routes.put("GET /dashapi/v2/cs", (exchange, body) -> {
            if ("faq".equals(query(exchange).get("mode"))) faq(exchange);
            else question(exchange, "");
        });
        routes.put("GET /notice", (exchange, body) -> notice(exchange));
        routes.put("GET /notice/image", (exchange, body) -> image(exchange));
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

    // ---- issue 11: web pages of the notice, terms, FAQ, CS and GDPR dialogs; notice images ----

    /** Questions sent through the CS page, by member id ("" when not signed in). */
    final Map<String, java.util.List<String>> questions = new ConcurrentHashMap<>();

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
        java.util.List<String> sent = questions.computeIfAbsent(memberId, key -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if ("POST".equals(exchange.getRequestMethod())) {
            String text = java.net.URLDecoder.decode(body.replaceFirst("^question=", ""), StandardCharsets.UTF_8);
            if (!text.isEmpty()) sent.add(text);
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (String question : sent) list.append("<li>").append(escape(question)).append("</li>");
        html(exchange, "1:1 문의", "<form method=\"post\" action=\"" + escape(exchange.getRequestURI().toString())
                + "\"><textarea name=\"question\"></textarea><button>보내기</button></form>" + list + "</ul>");
    }

    /** The notice page (the INTRO web view): the project's notice images. */
    private void notice(HttpExchange exchange) throws IOException {
        String projectId = query(exchange).getOrDefault("projectid", "");
        if (!projects.containsKey(projectId)) {
            respond(exchange, 404, "text/plain", "project not found: " + projectId);
            return;
        }
        html(exchange, "공지사항", "<img src=\"" + baseUrl + "/notice/image?id=1\" width=\"100%\">");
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
        int[] colours = {0xFF3F51B5, 0xFFE91E63, 0xFF009688, 0xFFFF9800};
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 320; x++) picture.setRGB(x, y, colours[Math.floorMod(id, colours.length)]);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
