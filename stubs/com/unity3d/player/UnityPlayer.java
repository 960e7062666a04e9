/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is not rebuilt here).
 * A plain view in place of the engine's surface; UnitySendMessage writes the message that would go
 * to the named game object to the log under the tag "UnitySendMessage".
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setBackgroundColor(Color.rgb(32, 48, 64));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + "." + method + "(" + message + ")");
    }

    /**
     * Empty here; in Unity these pause, resume and shut down the engine.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always false here; Unity passes the event to the engine.
     */
    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
