package io.lorrerel.channel;

import android.app.Activity;
import android.content.Intent;

import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

/**
 * A login channel whose login library this build does not hold: login reports that it is not
 * available, and there is never a session.
 */
public class LorreRelUnavailableChannel implements LorreRelChannelInterface {
    private final String name;

    protected LorreRelUnavailableChannel(String name) {
        this.name = name;
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit - " + name + " login is not available in this build");
    }

    @Override
    public void doLogin(Activity activity, int requestCode, LorreRelChannelListener listener) {
        listener.onFailure(new LorreRelError(2003, name + " login is not available."));
    }

    @Override
    public void doLocalUser(Activity activity, LorreRelListener listener) {
        listener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener listener) {
        if (listener != null) {
            listener.onSuccess("");
        }
    }

    @Override
    public void doUnregister(Activity activity, LorreRelListener listener) {
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        return false;
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
