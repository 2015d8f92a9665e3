/*
 * Stand-in for the ad-verification SDK's observable type (the SDK is not served).
 */
package unnamed;

public interface Observable {
}
