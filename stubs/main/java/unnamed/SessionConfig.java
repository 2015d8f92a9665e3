/*
 * Stand-in for the ad-verification SDK's session configuration (the SDK is not served).
 */
package unnamed;

public class SessionConfig {
}
