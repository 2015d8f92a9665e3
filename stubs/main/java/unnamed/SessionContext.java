/*
 * Stand-in for the ad-verification SDK's session context (the SDK is not served): its id.
 */
package unnamed;

public class SessionContext {
    private final String id;

    public SessionContext(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
