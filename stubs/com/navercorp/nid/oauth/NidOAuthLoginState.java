/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): whether a session is held. */
package com.navercorp.nid.oauth;

/**
 * The SDK also has NEED_REFRESH_TOKEN and RUNNING.
 */
public enum NidOAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
