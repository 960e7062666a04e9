/*
 * Builds login, active and playtime log events as JSON and posts them asynchronously to a log
 * server whose host depends on the service mode. All state is static: the context given to
 * setContext, the mode, a one-time banner flag and an active flag. Each log method gets the URL
 * from getHostUrl. It fills a body with build type, log type, value, app version and, when
 * non-empty, the user id and device UUID, then logs the request outcome. logForActive and
 * logForPlaytime share the cached timestamps "active_1" and "active_2" and the isActived flag, so
 * a playtime entry follows an active call.
 */
package com.calsatra.log.manager;

import android.content.Context;

import com.calsatra.log.R;
import com.calsatra.log.core.Config;
import com.calsatra.log.core.GPLog;
import com.calsatra.log.core.Network;
import com.calsatra.log.core.Util;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDKManager
 * 로그 SDK 설정 및 로그 API 호출 관리 매니저
 * Version 1.0.2
 */
public class SDKManager {
    public static String TAG = "SDKManager";

    /**
     * Must be set through setContext before any log call, since getHostUrl returns an empty host
     * while it is null and the URL then holds only the path.
     */
    private static Context mContext;
    /**
     * Starts at -1 and is compared against the Config.ELogServiceMode constants by
     * getServiceModeString and getHostUrl.
     */
    private static int mServiceMode = -1;       // 0 : 버퍼(QA), 1 : 리얼, -1 : 알파,
    /**
     * Set as soon as the version banner is attempted, so the banner is written at most once per
     * process, even when the resources check after it fails.
     */
    private static boolean isVersionShow = false;

    /**
     * Raised by logForActive and consumed by logForPlaytime, so each playtime report needs at
     * least one active call before it.
     */
    private static boolean isActived = false;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        SDKManager.mContext = context;
    }


    /**
     * 작업 모드를 가져옵니다.
     */
    public static int getServiceMode() {
        return mServiceMode;
    }

    /**
     * 작업 모드를 설정합니다.
     * void setServiceMode(int serviceMode)
     * @param serviceMode 0 : 버퍼(QA), 1 : 리얼
     */
    public static void setServiceMode(int serviceMode) {
        mServiceMode = serviceMode;
        GPLog.pushLog("[setServiceMode] serviceMode : " + serviceMode);
    }

    private static String getServiceModeString() {
        // Any mode that matches neither the Alpha nor the Beta constant, unexpected values
        // included, is reported as REAL.
        String strMode = "REAL";
        if(mServiceMode == Config.ELogServiceMode.ELogServiceModeAlpha) {
            strMode = "ALPHA";
        } else if(mServiceMode == Config.ELogServiceMode.ELogServiceModeBeta) {
            strMode = "BETA";
        }
        return strMode;
    }

    // 기본 호스트 URL 가져오기
    private static String getHostUrl() {

        // SDK 버전 표시
        if (!isVersionShow) {
            if(mContext == null) return "";
            // The flag is set before the resources check, so if resources are null the banner is
            // skipped for good and this call returns an empty host.
            isVersionShow = true;
            // Seeds Util's context only when it has none, so a context Util already holds is kept.
            if(Util.getContext() == null) {
                Util.setContext(mContext);
            }
            if(mContext.getResources() == null) return "";
            // Throws NumberFormatException if the sdk_version resource is not a plain integer.
            int SDKVer = Integer.parseInt(mContext.getResources().getString(R.string.sdk_version));
            String strSDKVersion = String.format("%s", "1.0.2");
            GPLog.pushLog("--------------------- LOGSDK -----------------------");
            GPLog.pushLog(String.format("SDK Version : %s(%d)", strSDKVersion, SDKVer));
            GPLog.pushLog(String.format("Service Mode : %s", getServiceModeString()));
            GPLog.pushLog("----------------------------------------------------");
        }

        // The alpha host is read from a string resource, while Beta and every other mode use fixed
        // hosts.
        if(mServiceMode == Config.ELogServiceMode.ELogServiceModeAlpha) return mContext.getString(R.string.logsdk_alpha_host);
        else if(mServiceMode == Config.ELogServiceMode.ELogServiceModeBeta) return "https://qa.logsdk.example";
        else return "https://logsdk.example";
    }

    /**
     * 로그인 로그 전송
     * static void logForLogin(String inGameUserId)
     * @param inGameUserId 인게임 유저아이디
     */
    public static void logForLogin(String inGameUserId) {
        String api = "/api/log.aspx";
        String url = String.format("%s%s" , getHostUrl(), api);

        String deviceUUID = "";

        JSONObject jsonObjBody = new JSONObject();
        try {
            deviceUUID = Util.getDeviceUUID(mContext);
            jsonObjBody.put("build_type", "android");
            jsonObjBody.put("log_type", "login");
            jsonObjBody.put("log_value", "");
            jsonObjBody.put("app_version", Util.getVersionName(mContext));
            // inGameUserId must be non-null because length() is called on it; an empty id just
            // leaves build_id out of the body.
            if(inGameUserId.length() > 0) {
                jsonObjBody.put("build_id", inGameUserId);
            }
            if(deviceUUID.length() > 0) {
                jsonObjBody.put("uuid", deviceUUID);
            }
        } catch(JSONException e) {
            // If a put fails, the request still goes out with whatever fields were added before
            // the failure.
            e.printStackTrace();
        }

        GPLog.pushLog("[logForLogin] url : " + url + " body : " + jsonObjBody.toString());
        Network.sendAsyncRequestJSON(url, "POST", jsonObjBody.toString(), new Network.NetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[logForLogin] result : " + result + " response : " + response);

                try {
                    // The reply is parsed only to detect and log a non-JSON response; the parsed
                    // object is discarded.
                    new JSONObject(result);
                } catch (JSONException e) {
                    GPLog.pushLog("[logForLogin] exception : " + e);
                    e.printStackTrace();
                }

            }

            @Override
            public void didFailed(String error) {
                GPLog.pushLog("[logForLogin] error : " + error);
            }
        });
    }

    /**
     * 사용자 접속 시간 로그 전송
     * static void logForActive(String inGameUserId)
     * @param inGameUserId 인게임 유저아이디
     */
    public static void logForActive(String inGameUserId) {


        // active 상태 표시 (logForPlaytime 통과 조건)
        isActived = true;

        String api = "/api/log.aspx";
        String url = String.format("%s%s" , getHostUrl(), api);

        // active_1 is refreshed before the throttle check, so even a throttled call moves the
        // start point that logForPlaytime measures from.
        Long ts = Util.getCurrentTimestamp();

        // 1번 캐시 timestamp 새로운 시간으로 업데이트
        Util.setCacheDataLong("active_1", ts);

        // 캐시에서 2번 timestamp 가지고 오기
        Long ts2 = Util.getCacheDataLong("active_2");

        GPLog.pushLog("[logForActive] ts : " + ts);

        // 2번 이전 시간 cache 값 > 0 (디바이스에 캐시값이 존재)
        if(ts2 > 0L) {
            // ts비교해서 1분 이내는 통과시키지 않음(중복 API 호출 막기위함)
            if(ts - ts2 <= Config.ACTIVE_LOG_INTERVAL) {
                // Reached when ts minus active_2 is at most ACTIVE_LOG_INTERVAL. For example, with
                // active_2 at 1000 and ts at 1000 plus the interval, the call returns without
                // sending, and one unit later it passes.
                GPLog.pushLog("[logForActive] Duplicate APIs will not be called within 1 minute.");
                return;
            }
        }

        // 2번 최신 값으로 업데이트
        Util.setCacheDataLong("active_2", ts);

        // active_2 has just been updated, and only on this path, so it holds the time of the last
        // active log that was actually sent.
        String deviceUUID = "";

        JSONObject jsonObjBody = new JSONObject();
        try {
            deviceUUID = Util.getDeviceUUID(mContext);
            jsonObjBody.put("build_type", "android");
            jsonObjBody.put("log_type", "active");
            jsonObjBody.put("log_value", "");
            jsonObjBody.put("app_version", Util.getVersionName(mContext));
            if(inGameUserId.length() > 0) {
                jsonObjBody.put("build_id", inGameUserId);
            }
            if(deviceUUID.length() > 0) {
                jsonObjBody.put("uuid", deviceUUID);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        GPLog.pushLog("[logForActive] url : " + url + " body : " + jsonObjBody.toString());
        Network.sendAsyncRequestJSON(url, "POST", jsonObjBody.toString(), new Network.NetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[logForActive] result : " + result + " response : " + response);

                try {
                    new JSONObject(result);
                } catch (JSONException e) {
                    GPLog.pushLog("[logForActive] exception : " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void didFailed(String error) {
                GPLog.pushLog("[logForActive] error : " + error);
            }
        });
    }

    /**
     * 사용자 종료 시간 로그 전송
     * static void logForPlaytime(String inGameUserId)
     * @param inGameUserId 인게임 유저아이디
     */
    public static void logForPlaytime(String inGameUserId) {

        // active 신호가 들어오는 경우만 통과
        if(!isActived) return;
        // Cleared at once, so a second call without a new logForActive returns immediately, even
        // when this call exits early below.
        isActived = false;

        String api = "/api/log.aspx";
        String url = String.format("%s%s" , getHostUrl(), api);

        // 현재 시간값
        Long ts = Util.getCurrentTimestamp();

        // 캐시에서 구해올 수 있는 종료시간값
        Long ts2 = Util.getCacheDataLong("active_1");

        // 최초로 쌓여야 할 데이터가 없다면 걍 패스
        if(ts2 <= 0L) {
            // A non-positive active_1 means no active start was recorded, so nothing is sent and
            // the cache is left untouched.
            GPLog.pushLog("[logForPlaytime] ts2 is lower than 0.");
            return;
        }
        // 캐시구한 ts2값이 현재 시간값을 상회하는 경우는 update만 하고 로그는 보내지 않음.
        else if(ts2 > ts) {
            // 캐시 업데이트
            Util.setCacheDataLong("active_1", ts);
            // The cached start lay after the current time, so active_1 has been reset to now and
            // no playtime is reported for this interval.
            GPLog.pushLog("[logForPlaytime] ts2 is higher than ts.");
            return;
        }

        // diff 시간 구하기
        Long diff = ts - ts2;

        // Example: with active_1 at 5000 and ts at 8000, diff is 3000, which is sent as the string
        // "3000" in log_value.
        GPLog.pushLog("[logForPlaytime] ts : " + ts);
        GPLog.pushLog("[logForPlaytime] ts2 : " + ts2);
        GPLog.pushLog("[logForPlaytime] diff : " + diff);

        // 캐시에서 구해온 시간값이 존재하지 않으면 그만!
        if(ts2 <= 0L) {
            GPLog.pushLog("[logForPlaytime] ts2 is none.");
            return;
        }

        // 시간 업데이트
        Util.setCacheDataLong("active_1", ts);

        // active_1 now holds the current time, so a later playtime report measures from this point
        // unless logForActive refreshes it first.
        String deviceUUID = "";

        JSONObject jsonObjBody = new JSONObject();
        try {
            deviceUUID = Util.getDeviceUUID(mContext);
            jsonObjBody.put("build_type", "android");
            jsonObjBody.put("log_type", "playtime");
            jsonObjBody.put("log_value", diff.toString());
            jsonObjBody.put("app_version", Util.getVersionName(mContext));
            if(inGameUserId.length() > 0) {
                jsonObjBody.put("build_id", inGameUserId);
            }
            if(deviceUUID.length() > 0) {
                jsonObjBody.put("uuid", deviceUUID);
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        GPLog.pushLog("[logForPlaytime] url : " + url + " body : " + jsonObjBody.toString());

        // The callbacks only log. Nothing retries and the cache is not rolled back on failure, so
        // a failed send still uses up the measured interval.
        Network.sendAsyncRequestJSON(url, "POST", jsonObjBody.toString(), new Network.NetworkListener() {
            @Override
            public void didFinished(HttpResponse response, String result) {
                GPLog.pushLog("[logForPlaytime] result : " + result + " response : " + response);

                try {
                    new JSONObject(result);
                } catch (JSONException e) {
                    GPLog.pushLog("[logForPlaytime] exception : " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void didFailed(String error) {
                GPLog.pushLog("[logForPlaytime] error : " + error);
            }
        });
    }

}
