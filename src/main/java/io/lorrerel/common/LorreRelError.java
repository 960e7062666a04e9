/*
 * Immutable error value passed to listeners. A null message is stored as empty, so callers never
 * see null. toJSONString serialises the error for Unity and toString formats it for logs.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error reported to a listener: a numeric code (the server's own code, or one of the SDK's)
 * and a message.
 */
public class LorreRelError {
    private final int code;
    private final String message;

    public LorreRelError(int code, String message) {
        this.code = code;
        this.message = message == null ? "" : message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The form Unity receives: {"code":..,"message":..}.
     */
    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("message", message);
        } catch (JSONException ex) {
            LorreRelLog.e("error toJSONString fail!", ex);
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "error{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
