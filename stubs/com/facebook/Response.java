// Stand-in for the social network's answer to a request (posting is not rebuilt here): always done.
package com.facebook;

/**
 * Empty, unlike the SDK's Response with getError.
 */
public class Response {
}
