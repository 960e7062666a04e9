/*
 * Holds a network response's body, code and time, with defaults of an empty body, code -1 and time
 * 0 until the setters are called.
 */
package com.calsatra.log.core;

/**
 * @brief 네트워크 응답
 */
public class Response {
    private static String TAG = "Response";
    private String resBody = "";
    private int resCode = -1;
    private long resTime = 0;


    public String getResBody() {
        return this.resBody;
    }

    public void setResBody(String resBody) {
        this.resBody = resBody;
    }

    public int getResCode() {
        return this.resCode;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public long getResTime() {
        return this.resTime;
    }

    public void setResTime(long resTime) {
        this.resTime = resTime;
    }

}
