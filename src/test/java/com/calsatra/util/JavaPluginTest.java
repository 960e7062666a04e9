/*
 * Checks that javaOpenUrlLink starts a view intent only for web addresses. A market-scheme link
 * starts nothing, while an https link starts ACTION_VIEW carrying the exact URL. The Robolectric
 * shadow records started activities instead of launching them.
 */
package com.calsatra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JavaPluginTest {
    @Test
    public void opensWebUrlsInTheBrowserAndIgnoresOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        JavaPlugin.javaOpenUrlLink(activity, "market://details?id=x");
        // getNextStartedActivity also removes the entry it returns, so the check below sees only
        // the second call's intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        JavaPlugin.javaOpenUrlLink(activity, "https://www.example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.example.com/news", intent.getDataString());
    }
}
