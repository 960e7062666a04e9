/*
 * Base for the social login classes: it holds a platform type and name, and pushes tokens into the
 * shared user from RALVATIX. Construction resets both fields and empties the user's token; each
 * token method does nothing when no user exists.
 */
package com.ralvatix.authentication;

import com.ralvatix.core.GPUser;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

public class GPSocialObject {
    /**
     * -1 marks that no platform is set, the value clear restores.
     */
    public int platformType = -1;
    public String platformName = "";

    public GPSocialObject()
    {
        clear();
    }

    protected void clear()
    {
        this.platformType = -1;
        this.platformName = "";

        clearToken();
    }

    public void updateToken(String token)
    {
        GPUser user = RALVATIX.getUser();
        if(user == null) {
            return;
        }

        user.updateToken(token);
    }

    public void clearToken()
    {
        GPUser user = RALVATIX.getUser();
        if(user == null) {
            return;
        }

        user.updateToken("");
        GPLog.pushLog("[clearToken] clear all user token.");
    }
}
