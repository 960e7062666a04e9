/*
 * Declares the operations every login channel supplies to the framework: initialise, log in for a
 * game user, return the saved local user, log out, unregister, check the saved login, and take
 * activity results.
 */
package io.lorrerel.channel;

import android.app.Activity;
import android.content.Intent;

import io.lorrerel.common.LorreRelListener;

public interface LorreRelChannelInterface {

    void doInit(Activity activity);
    void doLogin(Activity activity, final int gameuserid, final LorreRelChannelListener listener);
    void doLocalUser(Activity activity, final LorreRelListener listener);
    void doLogout(Activity activity, final LorreRelListener listener);
    void doUnregister(Activity activity, final LorreRelListener listener);
    boolean doValidLogin(Activity activity);
    boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
