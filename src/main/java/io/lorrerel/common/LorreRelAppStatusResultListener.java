/*
 * Adds success and failure to the status callbacks so one listener covers every outcome.
 */
package io.lorrerel.common;

/**
 * Result of an app status check: the app may run (onSuccess), needs an update, is under
 * maintenance, or the check failed.
 */
public interface LorreRelAppStatusResultListener extends LorreRelAppStatusListener {
    void onSuccess();

    void onFailure(LorreRelError error);
}
