package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.facebook.login.LoginManager;

import io.lorrerel.unity.plugin.xigncode.GameActivityXignCode;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.LorreRelServer;

/** Login for each channel, logout, delete member, links, the login UI and Play Games, as Unity calls LorreRelUnityPlugin. */
@RunWith(RobolectricTestRunner.class)
public class LorreRelLoginTest {
    private static final String ANDROID = "LorreRelAndroidManager.";

    @Before
    public void startGame() {
        LoginManager.getInstance().logOut();
        Context app = RuntimeEnvironment.getApplication();
        LorreRelServer.start(app);
        Host.start(GameActivityXignCode.class, new Intent(app, GameActivityXignCode.class));
        Host.settle(600, 20000);
        // Unity's choice: no automatic agreement screen before the first login
        LorreRelUnityPlugin.SDK.setAutoAgree(false);
    }

    /** The messages to Unity that the call leads to. */
    private static List<String> unity(Runnable call) {
        int seen = Host.unityMessages().size();
        call.run();
        Host.settle(600, 20000);
        List<String> messages = Host.unityMessages();
        return messages.subList(seen, messages.size());
    }

    /** The one message to Unity that the call leads to: its method name and its JSON ("" as {}). */
    private static JSONObject answer(String method, Runnable call) throws Exception {
        List<String> messages = unity(call);
        assertEquals(messages.toString(), 1, messages.size());
        String message = messages.get(0);
        assertTrue(message, message.startsWith(ANDROID + method + "("));
        String payload = message.substring(ANDROID.length() + method.length() + 1, message.length() - 1);
        return new JSONObject(payload.isEmpty() ? "{}" : payload);
    }

    /** The WebView of the dialog on top (the Apple sign-in page). */
    private static WebView webView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (WebView) ((android.view.ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Loads url in the WebView as its client lets it, following redirects; the HTML it shows, or null once the client took the URL. */
    private static String load(WebView view, String url) throws Exception {
        WebViewClient client = shadowOf(view).getWebViewClient();
        while (!client.shouldOverrideUrlLoading(view, url)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (connection.getResponseCode() / 100 != 3) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString(StandardCharsets.UTF_8.name());
                }
            }
            url = connection.getHeaderField("Location");
        }
        Host.settle(600, 20000);
        return null;
    }

    /** Taps the link of the page that reads text. */
    private static String tap(WebView view, String page, String text) throws Exception {
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(page);
        assertTrue(page, link.find());
        return load(view, link.group(1).replace("&amp;", "&"));
    }

    @Test
    public void appleLoginCancelledAndDeclined() throws Exception {
        // closing Apple's page cancels the login
        assertEquals(List.of(), unity(() -> LorreRelUnityPlugin.SDK.login("APPLE")));
        answer("onLoginCancel", () -> ShadowDialog.getLatestDialog().cancel());

        // declining at Apple's page fails it
        unity(() -> LorreRelUnityPlugin.SDK.login("APPLE"));
        WebView view = webView();
        String page = load(view, shadowOf(view).getLastLoadedUrl());
        JSONObject error = answer("onLoginFailure", () -> { try { tap(view, page, "Cancel"); } catch (Exception e) { throw new AssertionError(e); } });
        assertEquals(2, error.getInt("code"));
    }
}
