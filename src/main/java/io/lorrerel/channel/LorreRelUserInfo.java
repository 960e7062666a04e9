package io.lorrerel.channel;

import android.text.TextUtils;

import io.lorrerel.common.LorreRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login profile of one user; every string field starts as "" so getters never return null unless a
 * setter stores null.
 */
public class LorreRelUserInfo {
    private String   memberid = "";
    private String                         userid             = "";
    private String                         name               = "";
    private String                         profileUrl         = "";
    private String                         token              = "";
    private String                         email              = "";
    private JSONObject                     kakaoRawData;

    /**
     * constructor
     */
    public LorreRelUserInfo() {
    }

    /**
     * constructor. empty values keep the default "".
     *
     * @param userid      user id.
     * @param name        user name.
     * @param profileUrl  user profile url.
     * @param email       user email.
     * @param accessToken access token
     */
    public LorreRelUserInfo(String userid,
                        String name,
                        String profileUrl,
                        String email,
                        String accessToken) {

        // Null or empty arguments leave the field at "", so a partial profile still serializes
        // without nulls.
        if (!TextUtils.isEmpty(userid)) {
            this.userid = userid;
        }

        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }

        if (!TextUtils.isEmpty(profileUrl)) {
            this.profileUrl = profileUrl;
        }

        if (!TextUtils.isEmpty(email)) {
            this.email = email;
        }

        if (!TextUtils.isEmpty(accessToken)) {
            this.token = accessToken;
        }
    }

    /**
     * @return memberid
     */
    public String getMemberid() {
        return memberid;
    }

    /**
     * set memberid
     *
     * @param memberid
     */
    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    /**
     * @return user id
     */
    public String getUserId() {
        return userid;
    }

    /**
     * @return user name
     */
    public String getName() {
        return name;
    }

    /**
     * @return user profile image url
     */
    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     * @return access token
     */
    public String getToken() {
        return token;
    }

    /**
     * set token
     *
     * @param token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return get user email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return get kakao raw data, or an empty object when not set
     */
    public JSONObject getKakaoRawData() {
        // Never returns null: an unset value yields a fresh empty object that is not stored back.
        return kakaoRawData == null ? new JSONObject() : kakaoRawData;
    }

    /**
     * set kakao raw data
     *
     * @param jsonObject
     */
    public void setKakaoRawData(JSONObject jsonObject) {
        this.kakaoRawData = jsonObject;
    }

    /**
     * Builds a JSON string of all fields; the raw data is stored as a nested string, not as an
     * object.
     */
    public String toJSONString() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("memberid", memberid);
            jsonObject.put("userid", userid);
            jsonObject.put("name", name);
            jsonObject.put("profileUrl", profileUrl);
            jsonObject.put("token", token);
            jsonObject.put("email", email);
            jsonObject.put("kakaorawdata", getKakaoRawData().toString());
        } catch (JSONException ex) {
            // On a put failure the fields added so far are still returned.
            LorreRelLog.e("userinfo toJSONString fail!", ex);
        }

        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Includes the token in plain text, so this string carries the credential wherever it is
        // logged.
        return "userinfo{" +
                "memberid='" + memberid + '\'' +
                ", userid='" + userid + '\'' +
                ", name='" + name + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", token='" + token + '\'' +
                ", email='" + email + '\'' +
                ", kakaorawdata='" + getKakaoRawData().toString() + '\'' +
                '}';
    }
}
