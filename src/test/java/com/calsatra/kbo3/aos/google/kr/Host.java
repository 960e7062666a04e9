package com.calsatra.kbo3.aos.google.kr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.vending.billing.InAppBillingService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Plays Android's part under Robolectric for the start and the tests: runs the main looper in
 * step with real time while background work goes on, delivers the alarms that come due, starts
 * the activities that the code asks for (those this app or its stand-ins declare), hands each
 * for-result activity's result back to the activity that asked for it, and reports each page a
 * WebView was asked for as loaded.
 */
public final class Host {
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Each start the app made, with the context that made it, in order. */
    private static final List<Object[]> starts = new ArrayList<>();
    /** The intent-sender requests already answered. */
    private static final List<ShadowActivity.IntentSenderRequest> answered = new ArrayList<>();
    /** The page each WebView was last reported to have loaded. */
    private static final Map<WebView, String> pagesLoaded = new WeakHashMap<>();
    /** For-result activities still open, each with its requester, intent and request code, until they finish. */
    private static final List<Object[]> awaitingResult = new ArrayList<>();
    private static Application application;
    private static Instrumentation instrumentation;

    private Host() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            activities.clear();
            starts.clear();
            answered.clear();
            awaitingResult.clear();
            if (instrumentation != InstrumentationRegistry.getInstrumentation()) {
                instrumentation = InstrumentationRegistry.getInstrumentation();
                instrumentation.addMonitor(new Instrumentation.ActivityMonitor() {
                    @Override
                    public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                        starts.add(new Object[] {who, intent});
                        return null;
                    }
                });
            }
            // a device always has an Android id; Robolectric's has none until it is set
            Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID,
                    Long.toHexString(new Random().nextLong() | Long.MIN_VALUE));
            // the Play Store's billing service answers its BIND intent (stubs' stand-in)
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(InAppBillingService.BIND).setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService(application));
            installProviders();
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        activities.add(controller);
        return controller.get();
    }

    /** Creates the manifest's content providers at the start, as Android does before any activity. */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest activity that is not finishing. */
    public static Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, with its clock in step with real time, until nothing has run on it and
     * no activity was started for quietMs, or maxMs has passed.
     */
    public static void settle(long quietMs, long maxMs) {
        Looper main = Looper.getMainLooper();
        long end = System.currentTimeMillis() + maxMs;
        long quietSince = System.currentTimeMillis();
        long last = quietSince;
        while (System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(main).isIdle();
            long now = System.currentTimeMillis();
            shadowOf(main).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            busy |= deliverDueAlarms();
            busy |= startRequestedActivities();
            busy |= finishPageLoads();
            busy |= deliverLateResults();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMs) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Sends the PendingIntent of each alarm whose time has come, once, as AlarmManager does; returns whether there was one. */
    private static boolean deliverDueAlarms() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        boolean delivered = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
                delivered = true;
            }
        }
        return delivered;
    }

    public static void settle() {
        settle(1500, 20000);
    }

    /**
     * Robolectric's WebView fetches nothing: each page that a live activity's WebView was asked to
     * load is reported loaded to its client, once; returns whether there was one.
     */
    private static boolean finishPageLoads() {
        boolean loaded = false;
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                loaded |= finishPageLoads(activity.getWindow().getDecorView());
            }
        }
        return loaded;
    }

    private static boolean finishPageLoads(View view) {
        boolean loaded = false;
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String url = web.getLastLoadedUrl();
            WebViewClient client = web.getWebViewClient();
            if (url != null && client != null && !url.equals(pagesLoaded.put((WebView) view, url))) {
                client.onPageStarted((WebView) view, url, null);
                client.onPageFinished((WebView) view, url);
                loaded = true;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                loaded |= finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
        return loaded;
    }

    /** Starts each activity that was asked for; returns whether there was one. */
    private static boolean startRequestedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        boolean started = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started = true;
            Object who = null;
            for (Object[] start : starts) {
                if (((Intent) start[1]).filterEquals(intent)) {
                    who = start[0];
                    starts.remove(start);
                    break;
                }
            }
            // the result goes back to the activity that asked for it
            Activity requester = null;
            ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent) && who instanceof Activity) {
                shadowOf(app).getNextStartedActivityForResult();
                requester = (Activity) who;
            }
            // or to the activity whose startIntentSenderForResult sent it
            int senderRequestCode = -1;
            for (int i = 0; requester == null && i < activities.size(); i++) {
                ShadowActivity.IntentSenderRequest sent = shadowOf(activities.get(i).get()).getLastIntentSenderRequest();
                if (sent != null && !answered.contains(sent) && sent.intentSender instanceof RoboIntentSender
                        && shadowOf(((RoboIntentSender) sent.intentSender).getPendingIntent()).getSavedIntent().filterEquals(intent)) {
                    answered.add(sent);
                    requester = activities.get(i).get();
                    senderRequestCode = sent.requestCode;
                }
            }
            Class<? extends Activity> cls = resolve(app, intent);
            if (cls == null) {
                System.out.println("[android] started outside the app: " + intent);
                continue;
            }
            Activity activity = start(cls, intent);
            if (requester != null && activity.isFinishing()) {
                deliverResult(activity, requester, intent, senderRequestCode);
            } else if (requester != null) {
                awaitingResult.add(new Object[] {activity, requester, intent, senderRequestCode});
            }
        }
        return started;
    }

    private static void deliverResult(Activity activity, Activity requester, Intent intent, int senderRequestCode) {
        ShadowActivity shadow = shadowOf(activity);
        if (senderRequestCode >= 0) {
            shadowOf(requester).callOnActivityResult(senderRequestCode, shadow.getResultCode(), shadow.getResultIntent());
        } else {
            shadowOf(requester).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** Hands the result of each for-result activity that has finished since to its requester. */
    private static boolean deliverLateResults() {
        boolean delivered = false;
        for (Object[] waiting : new ArrayList<>(awaitingResult)) {
            if (((Activity) waiting[0]).isFinishing()) {
                awaitingResult.remove(waiting);
                deliverResult((Activity) waiting[0], (Activity) waiting[1], (Intent) waiting[2], (Integer) waiting[3]);
                delivered = true;
            }
        }
        return delivered;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            return (Class<? extends Activity>) Class.forName(info.name);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
    }

    /** The messages sent to Unity so far, as "object.method(message)". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A server on this machine, on a free port, that answers each request with its raw query string. */
    public static HttpServer queryEchoServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] query = String.valueOf(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, query.length);
            exchange.getResponseBody().write(query);
            exchange.close();
        });
        server.start();
        return server;
    }
}
