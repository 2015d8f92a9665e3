/*
 * Stand-in for the ad network's JSON request handler (the SDK is not served): keeps the last
 * error code or response it is given.
 */
package unnamed;

import org.json.JSONObject;

public class JsonRequestHandler {
    int errorCode;
    JSONObject response;

    /** The request failed with errorCode. */
    public void a(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The request answered with response. */
    public static void access$2800(JsonRequestHandler handler, JSONObject response) {
        handler.response = response;
    }
}
