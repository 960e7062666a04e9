/* Stand-in for Twitter Kit (a sign-in service, not rebuilt): how a kit call ends. */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
