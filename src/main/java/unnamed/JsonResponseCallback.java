/*
 * Passes the network callback's integer code, or its JSON response with the code dropped, to the
 * JsonRequestHandler it holds.
 */
package unnamed;

import org.json.JSONObject;

class JsonResponseCallback implements com.applovin.impl.sdk.network.u38c.u126<JSONObject> {
    final JsonRequestHandler owner;

    JsonResponseCallback(JsonRequestHandler jsonRequestHandler) {
        this.owner = jsonRequestHandler;
    }

    @Override
    public void a(int code) {
        this.owner.a(code);
    }

    @Override
    public void Ό(JSONObject response, int code) {
        JsonRequestHandler.access$2800(this.owner, response);
    }
}
