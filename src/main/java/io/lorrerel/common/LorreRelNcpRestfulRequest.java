/*
 * REST client for the push gateway. It adds the timestamp, access key and signature headers to
 * each request, after the base headers.
 */
package io.lorrerel.common;

import okhttp3.Request;

/**
 * The NCP push service (SENS). Each call carries the signature that the game server made for it
 * (setAuth).
 */
public class LorreRelNcpRestfulRequest extends LorreRelRestfulRequest {

    private String signature = "";
    private String accessKey = "";
    private String timestamp = "";

    public LorreRelNcpRestfulRequest(String url, boolean debugMode) {
        super(url, debugMode);
    }

    /**
     * Nulls become empty strings, so the header calls never get null. The values stay for every
     * later request until setAuth is called again.
     */
    public LorreRelNcpRestfulRequest setAuth(String signature, String accessKey, String timestamp) {
        this.signature = signature == null ? "" : signature;
        this.accessKey = accessKey == null ? "" : accessKey;
        this.timestamp = timestamp == null ? "" : timestamp;
        return this;
    }

    @Override
    protected void appendHeader(Request.Builder reqBuilder, String url, String paramMD5) {
        super.appendHeader(reqBuilder, url, paramMD5);
        reqBuilder.header("x-ncp-apigw-timestamp", timestamp);
        reqBuilder.header("x-ncp-iam-access-key", accessKey);
        reqBuilder.header("x-ncp-apigw-signature-v2", signature);
    }
}
