/*
 * Filters logcat output by one volatile minimum level that all threads share. initialize and
 * onDestroy open the level to verbose, and setExternal raises it to info. Every helper passes its
 * android.util.Log priority to log.
 */
package io.lorrerel.common;

import android.util.Log;

/**
 * The SDK's log, written to logcat under the tag "LorreRel". Everything is written until a
 * project turns out not to be a sandbox (setExternal); from then on only info and above.
 */
public class LorreRelLog {
    private static final String TAG = "LorreRel";
    private static volatile int minLevel = Log.VERBOSE;

    private LorreRelLog() {
    }

    /** Starts a session with every level written. */
    public static void initialize() {
        minLevel = Log.VERBOSE;
    }

    /** A released (non-sandbox) project: verbose and debug lines are left out. */
    public static void setExternal() {
        minLevel = Log.INFO;
    }

    /** Back to every level once the SDK's activity is gone. */
    public static void onDestroy() {
        minLevel = Log.VERBOSE;
    }

    /** A line at an android.util.Log level (the GraphQL request log). */
    public static void log(int level, String msg) {
        // Log priorities rise from VERBOSE 2 to ERROR 6, so at INFO (4) the v and d helpers write
        // nothing.
        if (level >= minLevel) {
            // String.valueOf writes "null" for a null message instead of failing.
            Log.println(level, TAG, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        log(Log.VERBOSE, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, msg);
    }

    public static void e(String msg, Throwable tr) {
        log(Log.ERROR, msg + "\n" + Log.getStackTraceString(tr));
    }
}
