/* Stand-in for the LINE SDK (a sign-in service, not rebuilt): the answer of a LINE API call. */
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final R data;
    private final LineApiError error;

    private LineApiResponse(R data, LineApiError error) {
        this.data = data;
        this.error = error;
    }

    public static <T> LineApiResponse<T> createAsSuccess(T data) {
        return new LineApiResponse<>(data, null);
    }

    public static <T> LineApiResponse<T> createAsError(LineApiError error) {
        return new LineApiResponse<>(null, error);
    }

    /**
     * Success here just means no error was given; the SDK's response also carries a response code.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public R getResponseData() {
        return data;
    }

    public LineApiError getErrorData() {
        return error;
    }
}
