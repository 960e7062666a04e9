/*
 * Callback for a purchase's outcome; T is the type a successful purchase hands over.
 */
package io.lorrerel.common;

/**
 * Result of a purchase: paid, cancelled by the user, or failed.
 */
public interface LorreRelPurchaseListener<T> {
    void onSuccess(T result);

    void onCancel();

    void onFailure(LorreRelError error);
}
