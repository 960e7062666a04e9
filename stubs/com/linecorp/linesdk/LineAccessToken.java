/* Stand-in for the LINE SDK (a sign-in service, not rebuilt): the signed-in user's access token. */
package com.linecorp.linesdk;

/**
 * Holds only the token string; the SDK's token also carries expiry times.
 */
public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
