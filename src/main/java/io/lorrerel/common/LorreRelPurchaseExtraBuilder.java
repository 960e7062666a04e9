/*
 * Carries a purchase's game ids through a JSON round trip. The four-argument constructor and
 * setVoidedId fill it, build writes the JSON, and the string constructor reads it back. Every
 * field is kept non-null, so build always writes the four base keys.
 */
package io.lorrerel.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's ids that travel with a purchase (unique id, server id, player id, etc, and the voided
 * id of a repurchase), as one JSON text: kept with the store purchase and sent to the server.
 */
public class LorreRelPurchaseExtraBuilder {
    private String uniqueId;
    private String serverId;
    private String playerId;
    private String etc;
    private String voidedId;

    public LorreRelPurchaseExtraBuilder(String uniqueId, String serverId, String playerId, String etc) {
        this.uniqueId = orEmpty(uniqueId);
        this.serverId = orEmpty(serverId);
        this.playerId = orEmpty(playerId);
        this.etc = orEmpty(etc);
        this.voidedId = "";
    }

    /** Reads what build() wrote; text that is empty or not JSON gives empty values. */
    public LorreRelPurchaseExtraBuilder(String built) {
        JSONObject json;
        try {
            // A null input becomes "", which JSONObject rejects, so it ends in the catch with an
            // empty object.
            json = new JSONObject(orEmpty(built));
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // optString returns "" for a missing key, so text without voidedId gives an empty
        // voidedId, just as the other constructor does.
        uniqueId = json.optString("uniqueId");
        serverId = json.optString("serverId");
        playerId = json.optString("playerId");
        etc = json.optString("etc");
        voidedId = json.optString("voidedId");
    }

    public LorreRelPurchaseExtraBuilder setVoidedId(String voidedId) {
        this.voidedId = orEmpty(voidedId);
        return this;
    }

    public String build() {
        return toJSONString();
    }

    public String toJSONString() {
        JSONObject json = new JSONObject();
        try {
            json.put("uniqueId", uniqueId);
            json.put("serverId", serverId);
            json.put("playerId", playerId);
            json.put("etc", etc);
            // voidedId is written only when set, so a plain purchase's JSON has no such key.
            // Setting "v1" adds "voidedId":"v1".
            if (!voidedId.isEmpty()) json.put("voidedId", voidedId);
        } catch (JSONException e) {
            LorreRelLog.e("extra toJSONString fail!", e);
        }
        return json.toString();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getEtc() {
        return etc;
    }

    public String getVoidedId() {
        return voidedId;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
