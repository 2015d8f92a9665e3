/*
 * Stand-in for the ad network's outcome item (the SDK is not served): holds its JSON form, or
 * null when it has none.
 */
package unnamed;

import org.json.JSONObject;

public class OutcomeItem {
    final JSONObject json;

    public OutcomeItem(JSONObject json) {
        this.json = json;
    }
}
