/* Stand-in for Twitter Kit (a sign-in service, not rebuilt): the signed-in session, until cleared. */
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /**
     * Held in memory only, whereas the kit's manager also persists sessions.
     */
    private volatile T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
