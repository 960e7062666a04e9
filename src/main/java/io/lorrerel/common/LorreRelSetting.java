/*
 * Keeps one user's session values in memory: ids and tokens from sign-in, linked accounts, push
 * switches, the push token, free-form user data and consent. Nearly every member is a plain getter
 * and setter with no checks. getGdprCheckedList is the only one that goes further, reading consent
 * back from the device preferences.
 */
package io.lorrerel.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelSetting {
    /**
     * Strings start empty rather than null, and all three push switches start on.
     */
    private String adid = "";
    private String memberId = "";
    private String token = "";
    private String channelToken = "";
    private String channelId = "";
    private String socialProvider = "";
    private String socialId = "";
    private String loginChannel = "";    // 가장 최근 로그인 채널
    /**
     * Null until setLinkings is called, so callers must handle null; userData below starts null as
     * well.
     */
    private List<LinkingsQuery.Edge> linkings = null;
    private boolean pushEnable = true;
    private boolean pushNightEnable = true;
    private boolean pushAdEnable = true;
    private String pushToken = "";
    private JSONObject userData = null;
    /**
     * Starts empty, but setGdprCheckedList may replace it with null, which getGdprCheckedList
     * allows for.
     */
    private List<String> gdprCheckedList = new ArrayList<>();
    private LorreRelAgreeInfo agreeResultInfo = null;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getSocialProvider() {
        return socialProvider;
    }

    public void setSocialProvider(String socialProvider) {
        this.socialProvider = socialProvider;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public List<LinkingsQuery.Edge> getLinkings() {
        return linkings;
    }

    public void setLinkings(List<LinkingsQuery.Edge> linkings) {
        this.linkings = linkings;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(boolean enable) {
        this.pushEnable = enable;
    }

    public boolean isNightPushEnable() {
        return pushNightEnable;
    }

    public void setNightPushEnable(boolean enable) {
        this.pushNightEnable = enable;
    }

    public boolean isAdPushEnable() {
        return pushAdEnable;
    }

    public void setAdPushEnable(boolean enable) {
        this.pushAdEnable = enable;
    }
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Source order: agreeResultInfo's list if set, else the agreeGDPR entry of the stored JSON split
     * on commas, else the in-memory list (the consent the server returned at sign-in), else empty.
     */
    public List<String> getGdprCheckedList() {
        // Used only when the info holds a non-null list; an info whose list is null falls through
        // to storage.
        if (agreeResultInfo != null && agreeResultInfo.getAgreeGDPR() != null)
            return agreeResultInfo.getAgreeGDPR();

        try {
            // The "{}" default makes a missing key parse as an empty object, whose optString gives
            // an empty string, so the code moves on.
            final String flag = LorreRelSharedPref.get(LorreRel.getInstance().getApplicationContext(),
                    LorreRelSharedPref.NAME_LORREREL_DEVICE,
                    LorreRelSharedPref.KEY_GDPR_CHECKED_INFO,
                    "{}");
            JSONObject jsonObject = new JSONObject(flag);
            String agreeGDPR = jsonObject.optString("agreeGDPR");
            // A non-empty value becomes a new list: "a,b" gives [a, b]; String.split drops
            // trailing empty parts, so "a,b," also gives [a, b], while "a,,b" keeps an empty
            // middle entry.
            if (!agreeGDPR.isEmpty())
                return new ArrayList<>(Arrays.asList(agreeGDPR.split(",")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (gdprCheckedList != null)
            return gdprCheckedList;

        // Reached only when setGdprCheckedList stored null; each call returns a new empty list.
        return new ArrayList<>();
    }

    /**
     * This list is read only when no consent list was given on this device.
     */
    public void setGdprCheckedList(List<String> gdprCheckedList) {
        this.gdprCheckedList = gdprCheckedList;
    }

    public LorreRelAgreeInfo getAgreeResultInfo() {
        return agreeResultInfo;
    }

    public void setAgreeResultInfo(LorreRelAgreeInfo agreeResultInfo) {
        this.agreeResultInfo = agreeResultInfo;
    }

    public JSONObject getUserData() {
        return userData;
    }

    public void setUserData(JSONObject userData) {
        this.userData = userData;
    }
}
