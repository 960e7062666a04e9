/*
 * Robolectric checks on the game's entry activity. The launcher intent must resolve to
 * MainActivity, and starting it must put a UnityPlayer at the root of the content view. That same
 * player and activity must be registered in RALVATIX and UnityPlayer. The Xigncode cookie getters
 * must forward to the XigncodeClient singleton, and a hack report must surface as a toast.
 * Host.start launches the activity, and Host.settle lets the work it queues run before anything is
 * read.
 */
package com.calsatra.kob3.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.ralvatix.interfaces.RALVATIX;
import com.unity3d.player.UnityPlayer;
import com.wellbia.xigncode.XigncodeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherStartsTheUnityHostWithTheSdkAndRefusedXigncode() {
        // The intent comes from the manifest's launcher entry, so this fails if another activity
        // becomes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Host.start(MainActivity.class, launch);
        // Startup posts its SDK and Xigncode work asynchronously, so the view tree and the static
        // fields are only read after settling.
        Host.settle(300, 3000);

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The player must be the very instance the SDK holds, not just an equal one.
        assertSame(content.getChildAt(0), RALVATIX.mUnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        assertNotNull(RALVATIX.getMainListener());
        assertSame(activity, RALVATIX.getContext());
        assertNotNull(RALVATIX.getUser());
        // The text is compared verbatim, spelling included, and must be the latest toast left by
        // the refused Xigncode start.
        assertEquals("OnHacekDetected Type default", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void xigncodeCookiesComeFromTheClientForUnity() {
        Host.start(MainActivity.class, new Intent());

        String cookie = MainActivity._GetXigncodeCookie();
        assertFalse(cookie.isEmpty());
        assertEquals(XigncodeClient.getInstance().getCookie(), cookie);
        // The seeded getter must pass its seed through, so both sides are asked with the same
        // seed.
        assertEquals(XigncodeClient.getInstance().getCookie2("seed-7"), MainActivity._GetXigncodeCookieWithSeed("seed-7"));
    }

    @Test
    public void hackCodeFromTheClientThreadShowsItsToast() throws Exception {
        MainActivity activity = Host.start(MainActivity.class, new Intent());

        // The hack code is reported from a thread other than the main one, so the toast appears
        // only after the activity hands the work to the UI thread. Join and settle let that posted
        // work run before the toast is read.
        Thread client = new Thread(() -> activity.OnHackDetected(0xE0801001, ""));
        client.start();
        client.join();
        Host.settle(300, 3000);
        assertEquals("OnHacekDetected Rooting", ShadowToast.getTextOfLatestToast());
    }
}
