/*
 * Adds a cancel outcome to the generic success and failure listener.
 */
package io.lorrerel.channel;

import io.lorrerel.common.LorreRelListener;

/**
 * Result of a channel's login: a listener that the user can also cancel.
 */
public interface LorreRelChannelListener<T> extends LorreRelListener<T> {
    void onCancel();
}
