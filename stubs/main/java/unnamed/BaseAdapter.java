/*
 * Stand-in for the ad SDK's base adapter (the SDK is not served): a concrete class with nothing
 * in it.
 */
package unnamed;

public class BaseAdapter {
}
