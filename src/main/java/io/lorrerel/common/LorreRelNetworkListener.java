/*
 * Generic callback pair, where T is the operation's data type.
 */
package io.lorrerel.common;

/**
 * Result of one GraphQL request: the operation's data, or the error it was mapped to.
 */
public interface LorreRelNetworkListener<T> {
    void onSuccess(T result);

    void onFailure(LorreRelError error);
}
