/*
 * Checks the init that GameActivityXignCode's onCreate starts against a LorreRelServer. A
 * successful init caches the project values Unity reads, while an unknown project id, an
 * unreachable server or an app signature missing from the server's hash key list all leave
 * LorreRel not ready. loginGuest returns the messages a guest login with auto-agree off leads to,
 * which begin with onLoginFailure code 1 after a failed init. Once the server is reachable again,
 * the next login initializes first and then succeeds. Tests restore the server state they change
 * in finally blocks, since no @After resets it.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.preference.PreferenceManager;

import com.calsatra.kbo3.aos.google.kr.Host;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelUtils;
import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.LorreRelServer;

/** SDK init as GameActivityXignCode's onCreate starts it, against the stand-in server, and what Unity reads after it. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelInitTest {
    private Application app;
    private LorreRelServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // A fresh server for every test.
        server = LorreRelServer.start(app);
    }

    private void startGame() {
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        Host.settle(600, 20000);
    }

    /** The messages to Unity that a guest login leads to. */
    private static List<String> loginGuest() {
        int seen = Host.unityMessages().size();
        // Auto-agree is turned off so the login shows no agreement dialog and goes straight to its
        // result.
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
        LorreRelUnityPlugin.SDK.login("GUEST");
        Host.settle(600, 30000);
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    @Test
    public void initCachesProjectDataForUnity() {
        startGame();

        assertTrue(LorreRel.getInstance().isReady());
        // This toast with the version is shown by the successful init.
        assertEquals("개발 모드입니다. 1.0.0", ShadowToast.getTextOfLatestToast());
        assertEquals("kbo3-lorrerel", LorreRelUnityPlugin.SDK.getProjectID());
        assertEquals("2024", LorreRelUnityPlugin.SDK.getConfig("season"));
        assertEquals("KR", LorreRelUnityPlugin.SDK.getCountry());
        // The server runs locally, so the remote IP it reports is the loopback address.
        assertEquals("127.0.0.1", LorreRelUnityPlugin.SDK.getRemoteIP());
    }

    @Test
    public void initRefusedByTheServerLeavesTheSdkUnready() {
        // a project id the server does not know (Unity's setProjectID keeps it here): 404
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sample_project_projectid", "no-such-project").commit();
        startGame();

        assertFalse(LorreRel.getInstance().isReady());
        // A failed init makes a later login fail with code 1.
        assertTrue(loginGuest().get(0).startsWith("LorreRelAndroidManager.onLoginFailure({\"code\":1,"));
    }

    @Test
    public void initRetriedOnceTheServerIsBack() {
        // Restored in finally so a failing assertion cannot leave the server unreachable for the
        // login below.
        server.setReachable(false);
        try {
            startGame();
            assertFalse(LorreRel.getInstance().isReady());
            assertTrue(loginGuest().get(0).startsWith("LorreRelAndroidManager.onLoginFailure({\"code\":1,"));
        } finally {
            server.setReachable(true);
        }
        // the next request initializes first
        assertTrue(loginGuest().get(0).startsWith("LorreRelAndroidManager.onLoginSuccess("));
        assertTrue(LorreRel.getInstance().isReady());
    }

    @Test
    public void appSignatureMustBeOneTheServerLists() {
        // The package's signature is replaced, so the app's hash differs from otherApp.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("308201a2a003020102")};
        String otherApp = "Mj2Xb7hWcC9YB5nQ0nM4xZ1h3Yk=";
        try {
            server.project().hashKey = otherApp;
            startGame();
            assertFalse(LorreRel.getInstance().isReady());
            assertEquals("앱 서명이 등록된 해시 키와 맞지 않습니다.", ShadowToast.getTextOfLatestToast());

            // The list is comma-separated; adding the app's own signature, as LorreRelUtils
            // computes it, lets a second start initialize.
            server.project().hashKey = otherApp + "," + LorreRelUtils.getApplicationSignature(app);
            startGame();
            assertTrue(LorreRel.getInstance().isReady());
        } finally {
            server.project().hashKey = "";
        }
    }
}
