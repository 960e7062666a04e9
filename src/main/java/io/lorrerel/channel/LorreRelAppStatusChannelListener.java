/*
 * Describes a login that can end with typed user info, a required update or maintenance, besides
 * the inherited cancel and failure.
 */
package io.lorrerel.channel;

import io.lorrerel.common.LorreRelAppStatus;

/**
 * A login listener that is also told of an update request or maintenance. It extends the raw
 * channel listener so that it can stand where a LorreRelChannelListener<String> is asked for
 * (LorreRelSDK.login); the channel layer hands it the user info, which onSuccess(Object) passes
 * on typed.
 */
@SuppressWarnings("rawtypes")
public interface LorreRelAppStatusChannelListener<T extends LorreRelUserInfo> extends LorreRelChannelListener {
    void onSuccess(T userInfo);

    @SuppressWarnings("unchecked")
    @Override
    default void onSuccess(Object result) {
        // The cast is unchecked and erased to LorreRelUserInfo, so a result of another type throws
        // ClassCastException here.
        onSuccess((T) result);
    }

    void onNeedUpdate(LorreRelAppStatus status);

    void onMainternance(LorreRelAppStatus status);
}
