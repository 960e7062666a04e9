/*
 * Stand-in for the ralvatix app-permission server (S20, a build gate that works like a licence
 * server): it permits no build on any device, so every check is refused with a message.
 */
package standin;

import android.content.Context;

import com.ralvatix.R;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class AppPermissionServer extends StandInServer {
    /** Code 1: the build is not permitted on the device; 400: the request names no build or device. */
    private static final int REFUSED = 1, BAD_REQUEST = 400;

    public static void start(Context context) {
        serve(context.getString(R.string.ralvatix_app_permission_url), new AppPermissionServer());
    }

    @Override
    protected void handle(HttpExchange exchange, String body) throws IOException {
        if (!exchange.getRequestURI().getPath().equals("/api/appPermission.aspx")) {
            respond(exchange, 404, "text/plain", "no such API");
            return;
        }
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            boolean named = !request.optString("build_id").isEmpty() && !request.optString("device_token").isEmpty();
            JSONObject answer = new JSONObject().put("code", named ? REFUSED : BAD_REQUEST)
                    .put("message", named ? "This build may not run on this device." : "No build or device given.");
            respond(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            respond(exchange, 400, "text/plain", String.valueOf(e));
        }
    }
}
