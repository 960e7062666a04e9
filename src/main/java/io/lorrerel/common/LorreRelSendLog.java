/*
 * Keeps the project id in static state and writes tagged lines to the SDK's info log; initialize
 * must come first for characterInfo to log anything.
 */
package io.lorrerel.common;

import android.content.Context;

/**
 * Diagnostic and character logs of the project. No log server is named anywhere, so they go to
 * the SDK's log under the tag they are given.
 */
public class LorreRelSendLog {
    private static String projectId;

    private LorreRelSendLog() {
    }

    public static void initialize(Context context, String projectId) {
        LorreRelSendLog.projectId = projectId;
    }

    public static void custom(String tag, String msg) {
        // Before initialize the prefix reads "[sendlog null]", since projectId is still null.
        LorreRelLog.i("[sendlog " + projectId + "] " + tag + " - " + msg);
    }

    /** Logs the character; false before initialize. */
    public static boolean characterInfo(LorreRelSendLogCharacter character) {
        if (projectId == null || character == null) {
            return false;
        }
        custom("character", character.toString());
        return true;
    }
}
