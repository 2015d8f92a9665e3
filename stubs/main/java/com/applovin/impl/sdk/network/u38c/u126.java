/*
 * Stand-in for the ad network's request callback (the SDK is not served).
 */
package com.applovin.impl.sdk.network.u38c;

public interface u126<T> {
    void a(int code);

    void Ό(T response, int code);
}
