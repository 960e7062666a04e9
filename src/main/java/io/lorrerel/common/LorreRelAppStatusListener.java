/*
 * Two callbacks, one per server-reported state, each handed the full status.
 */
package io.lorrerel.common;

/**
 * Told when the server asks for an app update or reports maintenance.
 */
public interface LorreRelAppStatusListener {
    void onNeedUpdate(LorreRelAppStatus status);

    void onMainternance(LorreRelAppStatus status);
}
