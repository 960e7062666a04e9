/* Stand-in for the LINE SDK (a sign-in service, not rebuilt): how a LINE call or login ended. */
package com.linecorp.linesdk;

/**
 * The SDK also has NETWORK_ERROR and SERVER_ERROR.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    AUTHENTICATION_AGENT_ERROR,
    INTERNAL_ERROR
}
