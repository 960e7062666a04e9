/* Stand-in for the LINE SDK (a sign-in service, not rebuilt): makes the API client of a LINE channel. */
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        // Unlike the SDK, which throws on an empty channel id, this accepts any.
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return new LineApiClient(channelId);
    }
}
