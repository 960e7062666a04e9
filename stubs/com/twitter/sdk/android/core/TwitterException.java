/* Stand-in for Twitter Kit (a sign-in service, not rebuilt): a failed kit call. */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
