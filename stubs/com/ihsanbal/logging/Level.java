/*
 * Stand-in for ihsanbal's LoggingInterceptor library (not served): how much of each call is logged.
 */
package com.ihsanbal.logging;

/**
 * Only BASIC here; the library also has NONE, HEADERS and BODY.
 */
public enum Level {
    /** The request line and the response status. */
    BASIC
}
