/*
 * Checks UHServiceManager's crash reporting under Robolectric. In the first test, a queued upload
 * is carried by DravezaService to UploadServer as a multipart form with a file part. In the
 * second, an uncaught exception on a worker thread is passed to Unity as two Draveza messages. The
 * upload test sets the action data, starts the service, then fires the timer, settling after each
 * step; once the upload is done the service is stopped.
 */
package draveza.io.unity_service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calsatra.kbo3.aos.google.kr.Host;
import com.calsatra.kob3.mainactivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class UHServiceManagerTest {
    @Test
    public void crashReportUploadReachesTheServerWithItsFormAndFileParts() {
        // A MainActivity host is started first, and UploadServer is started with it.
        MainActivity activity = Host.start(MainActivity.class, new Intent());
        UploadServer.start(activity);
        int before = UploadServer.uploads().size();
        // Zero, 0xff, CRLF and dashes are the bytes that could break a multipart body, so the
        // byte-for-byte check proves they arrive unchanged.
        byte[] data = {0, (byte) 0xff, '\r', '\n', '-', '-'};

        // The upload URL comes from the log module's string resource, with the JSON as form data
        // and the bytes as the file.
        UHServiceManager.setActionData(activity.getString(com.calsatra.log.R.string.draveza_upload_url), "{\"crash\":\"boom\"}", data);
        UHServiceManager.startService(activity, 1);
        Host.settle(1000, 5000);
        // Timer 1 is fired only after the service has been started and settled.
        UHServiceManager.startTimer(1);
        Host.settle(1500, 10000);

        assertEquals(before + 1, UploadServer.uploads().size());
        UploadServer.Upload upload = UploadServer.uploads().get(before);
        // The JSON arrives in form field d, and the bytes in file part f named af.dat.
        assertEquals("{\"crash\":\"boom\"}", upload.form.get("d"));
        assertEquals("af.dat", upload.fileNames.get("f"));
        assertArrayEquals(data, upload.files.get("f"));
        // After the upload the service has been stopped.
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(DravezaService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void crashOnAWorkerThreadReachesUnity() throws Exception {
        // The default handler is process-wide; restoring it in finally keeps later tests from
        // inheriting the one installed here.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Host.start(MainActivity.class, new Intent());
            UHServiceManager.initExceptionHandler();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            worker.start();
            worker.join();

            List<String> messages = Host.unityMessages();
            // The crash message arrives first and the stack trace is the last message sent.
            assertTrue(messages.contains("Draveza.SetAndroidCrashMessage(boom)"));
            assertTrue(messages.get(messages.size() - 1).startsWith(
                    "Draveza.SetAndroidCrashstackTrace(java.lang.IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
