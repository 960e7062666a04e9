/*
 * Stand-in for the calsatra log SDK's log server (the game's own log collector): it takes each
 * JSON log POSTed to /api/log.aspx, keeps it, and answers with a JSON receipt (the log's type and
 * its number), which is all the SDK checks.
 */
package standin;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogServer extends StandInServer {
    private static final List<JSONObject> logs = new CopyOnWriteArrayList<>();

    public static void start(Context context) {
        serve(context.getString(com.calsatra.log.R.string.logsdk_alpha_host), new LogServer());
    }

    /** The logs received so far, oldest first. */
    public static List<JSONObject> logs() {
        return logs;
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/api/log.aspx".equals(exchange.getRequestURI().getPath())) {
            respond(exchange, 404, "text/plain", "");
            return;
        }
        try {
            JSONObject log = new JSONObject(body);
            logs.add(log);
            JSONObject receipt = new JSONObject().put("result", "ok")
                    .put("log_type", log.optString("log_type")).put("count", logs.size());
            respond(exchange, 200, "application/json", receipt.toString());
        } catch (JSONException e) {
            respond(exchange, 400, "application/json", "{\"result\":\"bad json\"}");
        }
    }
}
