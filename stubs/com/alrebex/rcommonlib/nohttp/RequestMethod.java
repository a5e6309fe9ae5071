package com.alrebex.rcommonlib.nohttp;

/**
 * Stand-in for NoHttp's RequestMethod (not served): the two methods the SDK uses.
 */
public enum RequestMethod {
    GET, POST
}
