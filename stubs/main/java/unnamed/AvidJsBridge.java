/*
 * Stand-in for the ad-verification SDK's JavaScript bridge (the SDK is not served): keeps its
 * configuration and listener.
 */
package unnamed;

public class AvidJsBridge {
    private final SessionConfig sessionConfig;
    private Listener listener;

    public AvidJsBridge(SessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSessionReady();
    }
}
