package com.calsatra.log.core;

/**
 * Request parameters of a Network task.
 */
public class RequestParams {
}
