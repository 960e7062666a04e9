/*
 * In-memory debug log shared through static state. pushLog stamps each message with local time,
 * appends it to a bounded list and mirrors it to logcat, but does nothing in real service mode.
 * toLogString joins the buffer, and clearLogs empties it. The singleton instance only holds an
 * optional TextView.
 */
package com.calsatra.log.core;

import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.calsatra.log.manager.SDKManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class GPLog {
    private static String TAG = "GPLog";

    private static GPLog instance;

    // 최대 쌓을수 있는 로그
    private static final int maxLogCount = 10000;
    /**
     * Shared by all callers. Every method that touches it, apart from the private helpers called
     * from synchronized code, is synchronized on the class.
     */
    private static ArrayList<String> logs = new ArrayList<String>();

    // UI Log
    private TextView mTextviewLog;	// 로그 텍스트뷰

    public static synchronized GPLog getInstance() {
        if (instance == null)
            instance = new GPLog();
        return instance;
    }

    // UI Log
    public void setTextviewLog(TextView mTextviewLog) {
        // A null view is ignored, leaving any earlier view in place. A new view is cleared and
        // made scrollable.
        if (mTextviewLog == null) {
            return;
        }

        this.mTextviewLog = mTextviewLog;
        this.mTextviewLog.setText("");
        this.mTextviewLog.setMovementMethod(new ScrollingMovementMethod());
    }


    public static void pushLog(String message) {
        // Null and empty messages stop here. The two-argument overload calls length() on message
        // directly, so it needs a non-null message.
        if (message == null)
            return;
        if (message.length() <= 0) {
            return;
        }

        pushLog(TAG, message);
    }

    public static synchronized void pushLog(String tag, String message) {
        if (SDKManager.getServiceMode() == Config.ELogServiceMode.ELogServiceModeReal) {
            // 실서비스에서는 출력하지 않음.
            return;
        }

        if (message.length() <= 0) {
            return;
        }
        // Once the list holds more than maxLogCount entries, the oldest is dropped before each
        // add, so the list levels off at 10,001 entries.
        if (logs.size() > maxLogCount) {
            popLog();
        }
        if (logs == null) {
            logs = new ArrayList<String>();
        }

        Calendar cal = Calendar.getInstance();
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        // The buffered entry carries a bracketed yyyy-MM-dd HH:mm:ss prefix, while logcat receives
        // the bare message under GPLog's own TAG.
        String fixedLog = String.format("[%s] ", sdf.format(cal.getTime()));
        String timedMessage = fixedLog + message;
        logs.add(timedMessage);

        // UI Log
        appendLogInTextview(timedMessage);

        Log.d(TAG, message);
    }

    public static synchronized void clearLogs() {
        if (logs.size() <= 0) {
            return;
        }
        logs.clear();
    }

    public static synchronized String toLogString() {
        String value = "";
        // Every entry, including the last, is followed by a newline, and an empty buffer yields an
        // empty string.
        for (String log : logs) {
            value += log;
            value += "\n";
        }
        return value;
    }

    private static void popLog() {
        logs.remove(0);
    }

    private static void appendLogInTextview(String message) {
    }

}
