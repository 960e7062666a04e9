/*
 * Holds the consent flags and GDPR choice and converts them to and from a flat JSON object. The
 * values can be built from dialog results or parsed from a string, and are later written back out.
 * The JSON constructor and toJSONString use the same keys, so a round trip keeps every field, with
 * the GDPR list travelling as one comma-joined string.
 */
package io.lorrerel.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's consent from the agreement dialog (or handed in by Unity). Its JSON form is what Unity
 * receives and hands back: agreeGDPR is the comma-joined list of agreed GDPR story keys and is left
 * out while no GDPR list was recorded (null); agreeGDPRStatus is -1 when no GDPR choice was made,
 * 3 over age, 4 under 16.
 */
public class LorreRelAgreeInfo {
    private boolean agree;
    private boolean agreePush;
    private boolean agreeNight;
    private String emailVerified;
    /**
     * Null means no GDPR list was recorded, which is not the same as an empty list; toJSONString
     * writes the key only for a non-null list.
     */
    private List<String> agreeGDPR = null;
    private int agreeGDPRStatus = -1;

    public LorreRelAgreeInfo(boolean agree, boolean agreePush, boolean agreeNight, String emailVerified) {
        this.agree = agree;
        this.agreePush = agreePush;
        this.agreeNight = agreeNight;
        // A null argument becomes an empty string, so toJSONString and toString never carry a null
        // here.
        this.emailVerified = emailVerified == null ? "" : emailVerified;
    }

    public LorreRelAgreeInfo(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // optBoolean gives false for a missing or non-boolean key, so a partial object reads as no
        // consent instead of failing; only malformed JSON throws.
        agree = obj.optBoolean("agree");
        agreePush = obj.optBoolean("agreePush");
        agreeNight = obj.optBoolean("agreeNight");
        emailVerified = obj.optString("emailVerified");
        // A missing status falls back to -1, the same no-choice value the field starts with.
        agreeGDPRStatus = obj.optInt("agreeGDPRStatus", -1);
        // Whether a list exists depends only on the key being present, so an absent key keeps the
        // list null. Example: "a,b" gives [a, b].
        if (obj.has("agreeGDPR")) {
            String joined = obj.optString("agreeGDPR");
            // The empty check is needed because splitting an empty string on a comma yields one
            // empty element, which would come back as a single blank key instead of an empty list.
            agreeGDPR = TextUtils.isEmpty(joined) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
        }
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public void setAgreePush(boolean agreePush) {
        this.agreePush = agreePush;
    }

    public void setAgreeNight(boolean agreeNight) {
        this.agreeNight = agreeNight;
    }

    public boolean isAgreePush() {
        return agreePush;
    }

    public boolean isAgreeNight() {
        return agreeNight;
    }

    public void setAgreeGDPR(List<String> agreeGDPR) {
        this.agreeGDPR = agreeGDPR;
    }

    public List<String> getAgreeGDPR() {
        return agreeGDPR;
    }

    public void setAgreeGDPRStatus(int agreeGDPRStatus) {
        this.agreeGDPRStatus = agreeGDPRStatus;
    }

    public int getAgreeGDPRStatus() {
        return agreeGDPRStatus;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String toJSONString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("agree", agree);
            obj.put("agreePush", agreePush);
            obj.put("agreeNight", agreeNight);
            obj.put("emailVerified", emailVerified);
            obj.put("agreeGDPRStatus", agreeGDPRStatus);
            // Leaving the key out for a null list lets the JSON constructor restore null; an empty
            // list is written as an empty string and comes back as an empty list.
            if (agreeGDPR != null) obj.put("agreeGDPR", TextUtils.join(",", agreeGDPR));
        } catch (JSONException e) {
            // A put failure is only logged, and the object is still returned with whatever keys
            // were added before it.
            LorreRelLog.e("agreeInfo toJSONString fail!", e);
        }
        return obj.toString();
    }

    @Override
    public String toString() {
        return "agreeInfo{" +
                "agree=" + agree +
                ", agreePush=" + agreePush +
                ", agreeNight=" + agreeNight +
                ", emailVerified='" + emailVerified + '\'' +
                ", agreeGDPR=" + agreeGDPR +
                ", agreeGDPRStatus=" + agreeGDPRStatus +
                '}';
    }
}
