/*
 * Builds the "outcome" request body: each item becomes JSON through the inherited toJsonObject,
 * items that convert to null are skipped, and the array goes to the inherited encode.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OutcomeRequestBuilder extends RequestBuilder {
    private final String baseUrl = "https://outcome-ssp.supersonicads.com/mediation?adUnit=3";

    OutcomeRequestBuilder(int adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String buildRequest(ArrayList<OutcomeItem> items, JSONObject params) {
        // A null params argument is replaced by an empty object, so the inherited params field is
        // not left null here.
        if (params == null) {
            this.params = new JSONObject();
        } else {
            this.params = params;
        }
        JSONArray jsonArray = new JSONArray();
        // Null or empty items yield an encoded empty array.
        if (!(items == null || items.isEmpty())) {
            for (OutcomeItem item : items) {
                JSONObject itemJson = toJsonObject(item);
                if (itemJson != null) {
                    jsonArray.put(itemJson);
                }
            }
        }
        return encode(jsonArray);
    }

    @Override
    public String getName() {
        return "outcome";
    }

    @Override
    public String getUrl() {
        return "https://outcome-ssp.supersonicads.com/mediation?adUnit=3";
    }
}
