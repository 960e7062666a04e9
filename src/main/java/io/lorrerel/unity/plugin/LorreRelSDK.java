/*
 * Holds static bridge methods that Unity calls to reach the LorreRel SDK. login posts a channel
 * login to the UI thread of the stored activity, and setLanguage maps an integer to a Locale.
 * setAdjustData parses a JSON object into the shared adjustDatas map, which the purchase listener
 * in LorreRelSDKActivity reads later.
 */
package io.lorrerel.unity.plugin;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelPermission;

import java.util.Locale;
import java.util.Map;

public class LorreRelSDK implements Const {

    /**
     * All state here is static and shared. m_activity is set by LorreRelSDKActivity.onCreate, and
     * login dereferences it, so calling login before then throws a NullPointerException.
     */
    public static class SDK {

        protected static Activity m_activity;
        protected static Map<String, Object> adjustDatas;
        protected static LorreRelPermission mPermission;

        public static void setSandbox(boolean enabled) {

        }


        /**
         * @param channelType : channel to log in with
         * @param listener    : receives the login result
         */
        public static void login(final LorreRelChannelType channelType, final LorreRelChannelListener<String> listener) {

            // Login runs on the UI thread, and its result arrives through listener rather than as
            // a return value.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LorreRelChannel.getInstance().login(m_activity, channelType, listener);
                }
            });
        }


        public static void setLanguage(int language) {
            // Only 1 selects English; any other value, including 0 and out-of-range values such as
            // 5, yields Korean.
            Locale locale = Locale.KOREAN;
            switch (language) {
                case 0:
                    locale = Locale.KOREAN;
                    break;
                case 1:
                    locale = Locale.ENGLISH;
                    break;
                default:
                    locale = Locale.KOREAN;
                    break;
            }
            LorreRel.getInstance().setLanguage(locale);
        }

        public static void setAdjustData(String adjustJson) {
            // Parsing happens only when both the ad module and its Adjust module are present;
            // otherwise adjustDatas keeps its earlier value.
            if (!Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd") || !Common.getInstance().isUseLibrary("io.lorrerel.ad.adjust.LorreRelAdAdjust"))
                return;
            Gson gson = new Gson();
            try {
                // The parse replaces the whole map, and malformed JSON prints the exception and
                // leaves the earlier map in place. For example, {"gem_100":"abc"} maps product id
                // gem_100 to the string abc.
                adjustDatas = gson.fromJson(adjustJson, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public static void addAd(final String adID) {
            // Without the ad module the method returns before the switch.
            if (!Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd")) return;
            // no ad type is registered here
            switch (adID) {
                case "AD_FACEBOOK":
                    break;
                case "AD_ADJUST":
                    break;
                default:
                    break;
            }
        }


    }
}
