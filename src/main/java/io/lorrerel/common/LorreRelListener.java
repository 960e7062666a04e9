/*
 * Generic callback for one asynchronous result of type T, or an error.
 */
package io.lorrerel.common;

/**
 * Result of an asynchronous call: exactly one of the two methods is called.
 */
public interface LorreRelListener<T> {
    void onSuccess(T result);

    void onFailure(LorreRelError error);
}
