/*
 * Stand-in for the ad network's JSON request handler (the SDK is not served): keeps the last
 * code and the last response it is given.
 */
package unnamed;

import org.json.JSONObject;

public class JsonRequestHandler {
    int code;
    JSONObject response;

    public void a(int code) {
        this.code = code;
    }

    public static void access$2800(JsonRequestHandler handler, JSONObject response) {
        handler.response = response;
    }
}
