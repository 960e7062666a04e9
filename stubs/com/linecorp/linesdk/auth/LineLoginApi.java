/*
 * Stand-in for the LINE SDK's login API (a sign-in service, not rebuilt): the login is the stand-in
 * screen LineAuthenticationActivity, opened for a result that getLoginResultFromIntent reads.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class).putExtra(LineAuthenticationActivity.EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, new LineApiError("The login was cancelled."));
        }
        if (!intent.hasExtra(LineAuthenticationActivity.EXTRA_USER_ID)) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("The login screen gave no user."));
        }
        // This success result carries no profile or credential, unlike the SDK's, which returns
        // both.
        return new LineLoginResult(LineApiResponseCode.SUCCESS, null);
    }
}
