/*
 * REST client for the license server that adds the project id as a header to every request, after
 * the headers the base class writes.
 */
package io.lorrerel.common;

import okhttp3.Request;

/**
 * The license server, which tells a project its endpoints (GET /config).
 */
public class LorreRelLicenseRestfulRequest extends LorreRelRestfulRequest {

    private final String projectId;

    public LorreRelLicenseRestfulRequest(String url, String projectId, boolean debugMode) {
        super(url, debugMode);
        this.projectId = projectId;
    }

    @Override
    protected void appendHeader(Request.Builder reqBuilder, String url, String paramMD5) {
        super.appendHeader(reqBuilder, url, paramMD5);
        reqBuilder.header("projectId", projectId);
    }
}
