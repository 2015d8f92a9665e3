/*
 * Stand-in for the ad-verification SDK's session registry listener (the SDK is not served).
 */
package unnamed;

public interface RegistryListener {
    void onSessionsChanged(SessionRegistry registry);

    void onActiveChanged(SessionRegistry registry);
}
