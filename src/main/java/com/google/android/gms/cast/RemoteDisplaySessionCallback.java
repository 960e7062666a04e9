package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

/**
 * Logs the end of the remote display session and notifies the local service.
 */
final class RemoteDisplaySessionCallback
        implements CastRemoteDisplay.CastRemoteDisplaySessionCallbacks {
    RemoteDisplaySessionCallback(CastRemoteDisplayLocalService service) {
    }

    @Override
    public final void onRemoteDisplayEnded(Status status) {
        // The status code is logged before the local service is notified that the session ended.
        CastRemoteDisplayLocalService.zzapq.zzb(
                String.format("Cast screen has ended: %d", status.getStatusCode()));
        // The false argument is passed through unchanged to the service.
        CastRemoteDisplayLocalService.access$2300(false);
    }
}
