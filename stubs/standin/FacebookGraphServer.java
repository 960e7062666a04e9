/*
 * Stand-in for the Facebook Graph API (a sign-in service, not rebuilt): GET /me answers the user
 * that the Facebook login stand-in issued the access token to, with the requested fields it knows.
 */
package standin;

import android.content.Context;

import com.facebook.login.FacebookActivity;
import com.ralvatix.R;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FacebookGraphServer extends StandInServer {
    public static void start(Context context) {
        serve(context.getString(R.string.facebook_graph_url), new FacebookGraphServer());
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        Map<String, String> query = query(exchange);
        String[] user = FacebookActivity.userOf(query.get("access_token"));
        try {
            if (!exchange.getRequestURI().getPath().equals("/me")) {
                respond(exchange, 404, "application/json", error("Unknown path components", 2500));
            } else if (user == null) {
                respond(exchange, 400, "application/json", error("Invalid OAuth access token.", 190));
            } else {
                // Fields other than id, name and email are dropped here, whereas the Graph API
                // also answers fields such as first_name or picture.
                List<String> fields = Arrays.asList(query.getOrDefault("fields", "name").split(","));
                JSONObject me = new JSONObject().put("id", user[0]);
                if (fields.contains("name")) me.put("name", user[1]);
                if (fields.contains("email")) me.put("email", user[2]);
                respond(exchange, 200, "application/json", me.toString());
            }
        } catch (JSONException e) {
            respond(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String error(String message, int code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", message)
                .put("type", "OAuthException").put("code", code)).toString();
    }
}
