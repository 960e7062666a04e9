/* Stand-in for Twitter Kit (a sign-in service, not rebuilt): what a kit call gave. */
package com.twitter.sdk.android.core;

/**
 * The kit's Result also carries the HTTP response; only data here.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
