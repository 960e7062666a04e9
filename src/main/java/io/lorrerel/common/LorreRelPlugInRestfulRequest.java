/*
 * Sends REST requests as LorreRelRestfulRequest does, but its appendHeader adds only a projectId
 * header carrying the project id given at construction.
 */
package io.lorrerel.common;

import okhttp3.Request;

public class LorreRelPlugInRestfulRequest extends LorreRelRestfulRequest {

    String projectid;

    public LorreRelPlugInRestfulRequest (String urlPrefix, String projectid, boolean debugMode) {
        super(urlPrefix, debugMode);
        this.projectid = projectid;
    }

    @Override
    protected void appendHeader(Request.Builder reqBuilder, String url, String paramMD5) {
        reqBuilder.addHeader("projectId", this.projectid);
    }
}
