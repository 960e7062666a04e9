/*
 * Lets the login dialog report that the user closed it, besides the login outcomes.
 */
package io.lorrerel.channel;

/**
 * The login dialog's listener: a login listener that is also told when the dialog is closed.
 */
public interface LorreRelAppStatusChannelLoginDialogListener<T extends LorreRelUserInfo> extends LorreRelAppStatusChannelListener<T> {
    void onExit();
}
