/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): the profile of the signed-in user. */
package com.navercorp.nid.oauth;

import android.os.Handler;
import android.os.Looper;

import com.navercorp.nid.NaverIdLoginSDK;
import com.navercorp.nid.profile.NidProfileCallback;
import com.navercorp.nid.profile.data.NidProfile;
import com.navercorp.nid.profile.data.NidProfileResponse;

public class NidOAuthLogin {
    public void callProfileApi(final NidProfileCallback<NidProfileResponse> callback) {
        final String userId = NaverIdLoginSDK.INSTANCE.userId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onFailure(401, "Authentication failed: no access token.");
                } else {
                    // Built from the local user id, not fetched from Naver as in the SDK.
                    callback.onSuccess(new NidProfileResponse(new NidProfile(userId, "Player " + userId, "player" + userId + "@naver.com", null)));
                }
            }
        });
    }
}
