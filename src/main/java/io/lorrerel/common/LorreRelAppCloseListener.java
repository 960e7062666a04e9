/*
 * Callback interface the status popup calls, one method per button.
 */
package io.lorrerel.common;

/**
 * Buttons of the app status popup: close the app, or go on with the payload the status carried.
 */
public interface LorreRelAppCloseListener {
    void onClose();

    void onNext(Object payload);
}
