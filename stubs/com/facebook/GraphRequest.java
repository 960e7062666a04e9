/*
 * Stand-in for the Facebook SDK's GraphRequest (a sign-in service, not rebuilt): the "me"
 * request answers with the profile of the stand-in user the access token was given to (the
 * requested fields only: id, name, email, picture); without a token it answers an error. The
 * callback runs on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        // Built at once on this thread without the network, unlike the real request; only the
        // callback goes to the main thread.
        final GraphResponse response = me();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse me() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
        }
        String id = accessToken.getUserId();
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                // Subfields and modifiers are dropped and unknown fields skipped, where the Graph
                // API honours the first and rejects the second.
                String name = field.split("[.(]")[0].trim();
                if (name.equals("id")) {
                    me.put("id", id);
                } else if (name.equals("name")) {
                    me.put("name", "Player " + id);
                } else if (name.equals("email")) {
                    me.put("email", "player" + id + "@example.com");
                } else if (name.equals("picture")) {
                    me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.com/" + id + "/picture?type=large")));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(me, null);
    }
}
