/* Stand-in for Twitter Kit (a sign-in service, not rebuilt): the kit's start with the app's keys. */
package com.twitter.sdk.android.core;

public final class Twitter {
    static TwitterConfig config;

    private Twitter() {
    }

    public static void initialize(TwitterConfig config) {
        Twitter.config = config;
    }
}
