package com.ralvatix.core;

/**
 * Request parameters of a GPNetwork task.
 */
public class GPRequestParams {
}
