/*
 * Tests the log plugin under Robolectric. One test launches MainActivity, starts LogServer, sends
 * login, active and playtime logs through JavaPlugin, and checks the JSON logs that LogServer then
 * holds. The other sends a GET through Network to a local echo server and checks the encoded query
 * that came back.
 */
package com.calsatra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.log.core.Network;
import com.calsatra.kob3.mainactivity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpResponse;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.LogServer;

@RunWith(RobolectricTestRunner.class)
public class JavaPluginTest {
    @Test
    public void logsReachTheAlphaServerActiveOncePerMinuteAndPlaytimeAfterActive() throws Exception {
        MainActivity activity = Host.start(MainActivity.class, new Intent());
        LogServer.start(activity);
        // Counting the logs first lets the checks below look only at the ones this test adds,
        // whatever LogServer already held.
        int before = LogServer.logs().size();

        JavaPlugin.javaSetLogServiceMode(activity, -1);
        JavaPlugin.javaLogForLogin("user7");
        // Each settle runs the main looper until it has been quiet for a second, for at most five,
        // so the work the earlier calls queued gets to run before the next group starts.
        Host.settle(1000, 5000);
        JavaPlugin.javaLogForActive("user7");
        JavaPlugin.javaLogForActive("user7");
        Host.settle(1000, 5000);
        JavaPlugin.javaLogForPlaytime("user7");
        JavaPlugin.javaLogForPlaytime("user7");
        Host.settle(1000, 5000);

        List<JSONObject> logs = LogServer.logs().subList(before, LogServer.logs().size());
        // Two active and two playtime calls are still expected to make only three logs, so the
        // repeated calls must add nothing.
        assertEquals(3, logs.size());
        String[] types = {"login", "active", "playtime"};
        for (int i = 0; i < 3; i++) {
            JSONObject log = logs.get(i);
            assertEquals(types[i], log.getString("log_type"));
            assertEquals("android", log.getString("build_type"));
            assertEquals("1.0.0(1)", log.getString("app_version"));
            assertEquals("user7", log.getString("build_id"));
        }
        assertEquals("", logs.get(0).getString("log_value"));
        assertFalse(logs.get(1).getString("uuid").isEmpty());
        // The playtime value is expected to be at least 300 even though the calls run within
        // seconds of each other.
        assertTrue(Long.parseLong(logs.get(2).getString("log_value")) >= 300);
    }

    @Test
    public void requestParametersAreSent() throws Exception {
        HttpServer server = Host.queryEchoServer();
        String[] answer = new String[1];
        Network.sendAsyncRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", "GET", null,
                List.of(new Network.NameValuePairEx("build_id", "user 7")), new Network.NetworkListener() {
                    public void didFinished(HttpResponse response, String body) { answer[0] = body; }
                    public void didFailed(String errorBody) { answer[0] = errorBody; }
                });
        Host.settle(1000, 5000);
        server.stop(0);
        // The echo server answers with the raw query string, so this checks that the space in the
        // value went out as %20.
        assertEquals("build_id=user%207", answer[0]);
    }
}
