/*
 * Stand-in for the ad-verification SDK's session listener (the SDK is not served).
 */
package unnamed;

public interface SessionListener {
    void onSessionUnregistered(AdSession session);

    void onAdSessionStarted(AdSession session);

    void onAdSessionStopped(AdSession session);
}
