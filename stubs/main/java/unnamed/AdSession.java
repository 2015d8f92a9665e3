/*
 * Stand-in for the ad-verification SDK's ad session (the SDK is not served): an id and the
 * listener told about the session.
 */
package unnamed;

public class AdSession {
    private final String id;
    private SessionListener sessionListener;

    public AdSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }
}
