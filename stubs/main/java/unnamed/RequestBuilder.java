/*
 * Stand-in for the ad network's request builder (the SDK is not served): the request body is
 * the params with the items under "items".
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestBuilder {
    int adUnit;
    JSONObject params;

    public abstract String buildRequest(ArrayList<OutcomeItem> items, JSONObject params);

    public abstract String getName();

    public abstract String getUrl();

    /** The item's JSON form, or null when it has none. */
    JSONObject toJsonObject(OutcomeItem item) {
        return item.json;
    }

    String encode(JSONArray items) {
        try {
            return params.put("items", items).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
