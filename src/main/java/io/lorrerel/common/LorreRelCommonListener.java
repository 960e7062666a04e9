/*
 * Callback pair for an operation that either succeeds with no result or fails with an error.
 */
package io.lorrerel.common;

/**
 * Result of a call that returns no value.
 */
public interface LorreRelCommonListener {
    void onSuccess();

    void onFailure(LorreRelError error);
}
