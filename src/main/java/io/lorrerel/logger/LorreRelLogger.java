/*
 * Static logger that formats every line as "[package|userId] code - msg" and writes it to logcat
 * at the priority of the method called. Both bracketed fields live in shared static state and are
 * read anew on each call.
 */
package io.lorrerel.logger;

import android.app.Application;
import android.util.Log;

/**
 * The game's own log lines (Unity's sendLog), each with a code and the user id set by the game.
 * No remote log server is named anywhere, so the lines go to logcat under the tag "LorreRelLogger".
 */
public class LorreRelLogger {
    private static final String TAG = "LorreRelLogger";

    private static String packageName = "";
    private static String userId = "";

    private LorreRelLogger() {
    }

    /**
     * Call once at start; until then the package slot in every line stays empty.
     */
    public static void init(Application application) {
        packageName = application.getPackageName();
    }

    /**
     * Null is stored as empty, so a line never shows the word null for the user id.
     */
    public static void setUserId(String userId) {
        LorreRelLogger.userId = userId == null ? "" : userId;
    }

    public static void d(String code, String msg) {
        write(Log.DEBUG, code, msg);
    }

    public static void i(String code, String msg) {
        write(Log.INFO, code, msg);
    }

    public static void w(String code, String msg) {
        write(Log.WARN, code, msg);
    }

    public static void e(String code, String msg) {
        write(Log.ERROR, code, msg);
    }

    /**
     * Shared by the four level methods; because the fields are read here on each call, a later
     * setUserId changes every following line.
     */
    private static void write(int level, String code, String msg) {
        Log.println(level, TAG, "[" + packageName + "|" + userId + "] " + code + " - " + msg);
    }
}
