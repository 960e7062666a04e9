/*
 * Stand-in for the LINE SDK's API client (a sign-in service, not rebuilt): it answers from the
 * session that the stand-in login screen (LineAuthenticationActivity) keeps for the channel on
 * this device, until logout clears it.
 */
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public class LineApiClient {
    private final String channelId;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        String[] session = LineAuthenticationActivity.sessions.get(channelId);
        return session == null ? LineApiResponse.<LineAccessToken>createAsError(new LineApiError("The user is not logged in."))
                : LineApiResponse.createAsSuccess(new LineAccessToken(session[0]));
    }

    public LineApiResponse<LineProfile> getProfile() {
        String[] session = LineAuthenticationActivity.sessions.get(channelId);
        // The picture URL is always null here; the SDK returns the user's picture when they have
        // one.
        return session == null ? LineApiResponse.<LineProfile>createAsError(new LineApiError("The user is not logged in."))
                : LineApiResponse.createAsSuccess(new LineProfile(session[1], session[2], null));
    }

    public LineApiResponse<?> logout() {
        LineAuthenticationActivity.sessions.remove(channelId);
        return LineApiResponse.createAsSuccess(null);
    }
}
