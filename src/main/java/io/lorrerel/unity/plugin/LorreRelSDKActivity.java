/*
 * Serves as Unity's host activity and connects the LorreRel SDK to Android lifecycle events.
 * onCreate stores itself for LorreRelSDK.SDK, sets up LorreRel with a project id read from default
 * SharedPreferences, and registers each login channel whose library is present. It also installs a
 * purchase listener that sends results to Unity as JSON strings. Most other lifecycle overrides
 * call super first and then forward the event to LorreRelChannel, LorreRel or LorreRelChat.
 */
package io.lorrerel.unity.plugin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.apple.signin.LorreRelAppleSignin;
import io.lorrerel.channel.facebook.LorreRelFacebook;
import io.lorrerel.channel.google.playgame.LorreRelGooglePlaygame;
import io.lorrerel.channel.google.signin.LorreRelGoogleSignin;
import io.lorrerel.channel.line.LorreRelLine;
import io.lorrerel.channel.naver.LorreRelNaver;
import io.lorrerel.channel.twitter.LorreRelTwitter;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelChat;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelPurchaseInfo;
import io.lorrerel.common.LorreRelPurchaseListener;
import io.lorrerel.logger.LorreRelLogger;

import java.util.Set;

/**
 * Unity launches this activity. It wires the LorreRel SDK into the activity lifecycle and forwards
 * purchase results to the Unity object "LorreRelAndroidManager".
 */
public class LorreRelSDKActivity extends UnityPlayerActivity implements Const {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static reference read by LorreRelSDK.SDK; it points at the most recently created
        // instance.
        LorreRelSDK.SDK.m_activity = this;

        Log.i("version", "LorreRelUnityBridge : " + getResources().getString(R.string.lorrerel_unity_bridge_version));

        // The project id and beta flag come from the app's default SharedPreferences. When no id
        // is stored, setup receives an empty string, and the beta flag is only logged.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean unity_edit_flag_beta = prefs.getBoolean("sample_project_flag_beta", false);
        String unity_edit_projectid = prefs.getString("sample_project_projectid", "");


        Log.i("unity-bridge", "[LorreRelSDKActivity] initialize by projectid : " + unity_edit_projectid + " by flagBeta : " + unity_edit_flag_beta);
        LorreRel.getInstance().setup(getApplicationContext(), unity_edit_projectid, "");

        // Logger
        if (Common.getInstance().isUseLibrary("io.lorrerel.logger.LorreRelLogger")) {
            LorreRelLogger.init(this.getApplication());
        }

        // channel - googleplay
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.google.playgame.LorreRelGooglePlaygame")) {
            // Each channel is registered only when isUseLibrary reports its class name, so a build
            // without, e.g., the Naver library has no NAVER channel.
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.GOOGLEPLAY, new LorreRelGooglePlaygame());
            // Play Games is enabled only together with the GOOGLEPLAY channel.
            LorreRelChannel.getInstance().enableGPG(true);
        }
        // channel - apple
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.apple.signin.LorreRelAppleSignin")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.APPLE, new LorreRelAppleSignin());
        }

        // channel - google
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.google.signin.LorreRelGoogleSignin")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.GOOGLE, new LorreRelGoogleSignin());
        }


        // 가맹 SDK의 라이프사이클 함수 연결
        // 필요한 가맹만 등록하여 사용한다.

        // channel - facebook
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.facebook.LorreRelFacebook")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.FACEBOOK, new LorreRelFacebook());
        }


        // channel - naver
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.naver.LorreRelNaver")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.NAVER, new LorreRelNaver());
        }

        // channel - line
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.line.LorreRelLine")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.LINE, new LorreRelLine());
        }

        // channel - twitter
        if (Common.getInstance().isUseLibrary("io.lorrerel.channel.twitter.LorreRelTwitter")) {
            LorreRelChannel.getInstance().addChannel(this, LorreRelChannelType.TWITTER, new LorreRelTwitter());
        }

        // 결제 리스너 등록
        LorreRel.getInstance().setPurchaseListener(new LorreRelPurchaseListener<LorreRelPurchaseInfo>() {
            @Override
            public void onCancel() {
                // A cancel has no payload, so an empty message is sent.
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseCancel", "");
            }

            @Override
            public void onSuccess(LorreRelPurchaseInfo lorreRelPurchaseInfo) {

                // An Adjust key is attached only when both isUseLibrary checks pass.
                if (Common.getInstance().isUseLibrary("io.lorrerel.ad.LorreRelAd") && Common.getInstance().isUseLibrary("io.lorrerel.ad.igaworks.LorreRelAdIgaworks")) {
                    // adjustDatas stays null until setAdjustData has parsed JSON, so with no data
                    // this block is skipped.
                    if (LorreRelSDK.SDK.adjustDatas != null && LorreRelSDK.SDK.adjustDatas.size() > 0) {
                        Set<String> keys = LorreRelSDK.SDK.adjustDatas.keySet();
                        for (String key : keys) {
                            // Looks for the purchased product id among the map's keys. For
                            // example, with {"gem_100":"abc"} and product gem_100, the info gets
                            // adjust key abc; if nothing matches, the info is left unchanged.
                            if (lorreRelPurchaseInfo.getProductId().equals(key)) {
                                // toString turns whatever Gson parsed into text, and Gson reads
                                // JSON numbers as Double, so a value of 5 becomes "5.0".
                                lorreRelPurchaseInfo.setAdjustKey(LorreRelSDK.SDK.adjustDatas.get(key).toString());
                            }
                        }
                    }
                }

                // The info is serialised only after the adjust key step, so any key set above is
                // already on the object.
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseSuccess", lorreRelPurchaseInfo.toJSONString());
            }

            @Override
            public void onFailure(LorreRelError lorreRelError) {
                // Errors go to the same Unity object as JSON, under onPurchaseFailure.
                UnityPlayer.UnitySendMessage("LorreRelAndroidManager", "onPurchaseFailure", lorreRelError.toJSONString());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the channels and the core SDK see every result, because request codes are not
        // filtered here.
        LorreRelChannel.getInstance().onActivityResult(this, requestCode, resultCode, data);
        LorreRel.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Chat starts in onStart and stops in onStop, so it runs only while the activity is
        // visible.
        LorreRelChat.getInstance().start();
        LorreRel.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LorreRel.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LorreRelChat.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Channels are shut down before the core SDK, and both happen after super.onDestroy.
        LorreRelChannel.getInstance().onDestroy();
        LorreRel.getInstance().onDestroy();
    }

}
