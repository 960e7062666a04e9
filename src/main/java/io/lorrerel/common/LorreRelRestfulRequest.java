/*
 * Sends GET, POST and DELETE requests to paths under a fixed prefix through one shared OkHttp
 * client. Each call builds a request, and send stamps a Content-MD5 header computed from the query
 * string or JSON body, then enqueues the call. The outcome becomes a listener call posted to the
 * main thread. Subclasses can add headers by overriding appendHeader, which runs before the
 * request is built.
 */
package io.lorrerel.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON calls to a REST server under one URL prefix. The listener gets the response body on the
 * main thread; an HTTP error status is code 4001 with the body as message, no connection is 4002.
 */
public class LorreRelRestfulRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    private final String urlPrefix;
    private final boolean debugMode;
    /**
     * Bound to the main looper, so answer delivers results on the UI thread whichever OkHttp
     * thread finishes the call.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public LorreRelRestfulRequest(String urlPrefix, boolean debugMode) {
        this.urlPrefix = urlPrefix;
        this.debugMode = debugMode;
    }

    public void get(String path, Map<String, String> params, LorreRelListener<String> listener) {
        // An unparsable prefix plus path fails at once with 4002, synchronously on the caller's
        // thread rather than through uiHandler.
        HttpUrl parsed = HttpUrl.parse(urlPrefix + path);
        if (parsed == null) {
            listener.onFailure(new LorreRelError(4002, "wrong url - " + urlPrefix + path));
            return;
        }
        HttpUrl.Builder url = parsed.newBuilder();
        // Null params sends the URL as it is; each entry is added and percent-encoded by the
        // builder.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        HttpUrl built = url.build();
        // The hashed payload is the encoded query in the map's iteration order, e.g. "a=1&b=2", or
        // "" when there are no parameters.
        String query = built.encodedQuery();
        send(new Request.Builder().url(built).get(), built.toString(), query == null ? "" : query, listener);
    }

    public void post(String path, String body, LorreRelListener<String> listener) {
        // The same body string is sent as UTF-8 JSON and hashed as UTF-8, so the header matches
        // the bytes sent.
        send(new Request.Builder().url(urlPrefix + path).post(RequestBody.create(JSON, body)), urlPrefix + path, body, listener);
    }

    public void delete(String path, String body, LorreRelListener<String> listener) {
        send(new Request.Builder().url(urlPrefix + path).delete(RequestBody.create(JSON, body)), urlPrefix + path, body, listener);
    }

    /**
     * Headers of each request; paramMD5 is the base64 MD5 of its query or body.
     */
    protected void appendHeader(Request.Builder reqBuilder, String url, String paramMD5) {
        // An override that skips super drops this header; url is passed for overrides that need
        // it.
        reqBuilder.header("Content-MD5", paramMD5);
    }

    private void send(Request.Builder builder, final String url, String payload, final LorreRelListener<String> listener) {
        try {
            appendHeader(builder, url, md5(payload));
            final Request request = builder.build();
            if (debugMode) {
                LorreRelLog.d("rest --> " + request.method() + " " + url + " " + payload);
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LorreRelLog.e("rest failure - " + url, e);
                    answer(listener, null, new LorreRelError(4002, e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body;
                    try {
                        // A missing body counts as an empty string; string() reads the whole body
                        // into memory.
                        body = response.body() != null ? response.body().string() : "";
                    } catch (IOException e) {
                        // A failed body read is reported like a network failure, code 4002, and
                        // the response is still closed.
                        onFailure(call, e);
                        response.close();
                        return;
                    }
                    if (debugMode) {
                        LorreRelLog.d("rest <-- " + response.code() + " " + url + " " + body);
                    }
                    // isSuccessful covers status 200 to 299; any other status, e.g. 404, becomes
                    // 4001 with the server's body text as message.
                    if (response.isSuccessful()) {
                        answer(listener, body, null);
                    } else {
                        answer(listener, null, new LorreRelError(4001, body));
                    }
                    response.close();
                }
            });
        } catch (Exception e) {
            // Anything thrown while adding headers or building, before the call is queued, is
            // reported as 4002.
            LorreRelLog.e("rest request error - " + url, e);
            answer(listener, null, new LorreRelError(4002, e.getMessage()));
        }
    }

    private void answer(final LorreRelListener<String> listener, final String body, final LorreRelError error) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(body);
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }

    private static String md5(String payload) {
        try {
            // Base64 without line breaks, since the value goes in one header line; a 16-byte MD5
            // digest always gives 24 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(payload.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null payload, gives an empty header instead of failing the
            // request.
            return "";
        }
    }
}
