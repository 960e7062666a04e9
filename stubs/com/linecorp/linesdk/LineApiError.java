/* Stand-in for the LINE SDK (a sign-in service, not rebuilt): why a LINE call or login failed. */
package com.linecorp.linesdk;

/**
 * Message only; the SDK's error also carries an HTTP response code.
 */
public class LineApiError {
    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
