/*
 * Stand-in for ihsanbal's LoggingInterceptor library (not served): where the interceptor's lines go.
 */
package com.ihsanbal.logging;

public interface Logger {
    void log(int level, String tag, String msg);
}
