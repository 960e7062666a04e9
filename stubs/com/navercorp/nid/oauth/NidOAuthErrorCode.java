/* Stand-in for Naver's login SDK (a sign-in service, not rebuilt): why the last login failed. */
package com.navercorp.nid.oauth;

/**
 * The SDK defines many more codes than these three.
 */
public enum NidOAuthErrorCode {
    NONE,
    CLIENT_USER_CANCEL,
    SDK_IS_NOT_INITIALIZED
}
