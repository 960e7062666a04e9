/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): how a login ends. */
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
