/*
 * Carries either a maintenance notice or an update request, with the constructor used deciding
 * which. It serialises to JSON whose keys depend on that type. Every string field passes through
 * nonNull, so the JSON always holds strings, never nulls. Besides the url, the result payload is
 * the only field that can change after construction, and it is written out only when set.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A maintenance notice or an update request from the server. Its JSON form uses the keys that
 * Unity hands back to showAppStatusPopup.
 */
public class LorreRelAppStatus {

    public enum Type {
        MAINTENANCE,
        NEEDUPDATE
    }

    /**
     * Final and set only by the constructors: the two- and four-argument forms make MAINTENANCE,
     * and the six- and seven-argument forms make NEEDUPDATE.
     */
    private final Type type;
    private String message = "";
    private String url = "";
    private String startedAt = "";
    private String endedAt = "";
    private String currentAppVersion = "";
    private String updateAppVersion = "";
    /**
     * The version codes start at 0 and stay 0 for a maintenance status.
     */
    private int currentAppVersionCode;
    private int updateAppVersionCode;
    private boolean isForce;
    /**
     * Kept as an Object; toJSONString writes only its toString() form, so whatever type is set
     * here reaches the JSON as a string.
     */
    private Object resultPayload;

    /**
     * maintenance
     */
    public LorreRelAppStatus(String message, String url) {
        // Passes empty strings for the period, so startedAt and endedAt still appear in the JSON,
        // as "".
        this(message, url, "", "");
    }

    /**
     * maintenance with its period
     */
    public LorreRelAppStatus(String message, String url, String startedAt, String endedAt) {
        this.type = Type.MAINTENANCE;
        this.message = nonNull(message);
        this.url = nonNull(url);
        this.startedAt = nonNull(startedAt);
        this.endedAt = nonNull(endedAt);
    }

    /**
     * update
     */
    public LorreRelAppStatus(String message, String currentAppVersion, String updateAppVersion,
                             int currentAppVersionCode, int updateAppVersionCode, boolean isForce) {
        // Without a store url, the url key is still written, as an empty string.
        this(message, currentAppVersion, updateAppVersion, currentAppVersionCode, updateAppVersionCode, isForce, "");
    }

    /**
     * update with the store url
     */
    public LorreRelAppStatus(String message, String currentAppVersion, String updateAppVersion,
                             int currentAppVersionCode, int updateAppVersionCode, boolean isForce, String url) {
        this.type = Type.NEEDUPDATE;
        this.message = nonNull(message);
        this.currentAppVersion = nonNull(currentAppVersion);
        this.updateAppVersion = nonNull(updateAppVersion);
        this.currentAppVersionCode = currentAppVersionCode;
        this.updateAppVersionCode = updateAppVersionCode;
        this.isForce = isForce;
        this.url = nonNull(url);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = nonNull(url);
    }

    public boolean isForce() {
        return isForce;
    }

    public Object getResultPayload() {
        return resultPayload;
    }

    public void setResultPayload(Object resultPayload) {
        this.resultPayload = resultPayload;
    }

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The lowercased enum name gives "maintenance" or "needupdate" as the type value.
            jsonObject.put("type", type.name().toLowerCase());
            jsonObject.put("message", message);
            jsonObject.put("url", url);
            // Maintenance writes only its period and an update writes only the version fields, so
            // the two kinds never share those keys; message and url are written for both.
            if (type == Type.MAINTENANCE) {
                jsonObject.put("startedAt", startedAt);
                jsonObject.put("endedAt", endedAt);
            } else {
                jsonObject.put("currentAppVersion", currentAppVersion);
                jsonObject.put("updateAppVersion", updateAppVersion);
                jsonObject.put("currentAppVersionCode", currentAppVersionCode);
                jsonObject.put("updateAppVersionCode", updateAppVersionCode);
                jsonObject.put("isForce", isForce);
            }
            // A null payload leaves the key out instead of writing a null.
            if (resultPayload != null) {
                jsonObject.put("resultPayload", resultPayload.toString());
            }
        } catch (JSONException ex) {
            LorreRelLog.e("appstatus toJSONString fail!", ex);
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Delegates to toJSONString, so the text is the JSON prefixed with "appstatus".
        return "appstatus" + toJSONString();
    }
}
