/*
 * Stand-in for the ad network's request callback (the SDK is not served).
 */
package com.applovin.impl.sdk.network.u38c;

public interface u126<T> {
    /** The request failed with errorCode. */
    void a(int errorCode);

    /** The request answered with response and status code. */
    void Ό(T response, int statusCode);
}
