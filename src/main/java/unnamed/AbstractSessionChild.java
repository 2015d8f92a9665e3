/*
 * Base for objects tied to an ad session and its context, which subclasses reach through the
 * getters; ensureSessionActive throws once the session reference is null.
 */
package unnamed;

public abstract class AbstractSessionChild {
    private AdSession adSession;
    private AdContext context;

    public AbstractSessionChild(AdSession session, AdContext context) {
        this.adSession = session;
        this.context = context;
    }

    protected void ensureSessionActive() {
        if (adSession == null) {
            throw new IllegalStateException("The AVID ad session is ended. Please ensure you are not recording events after the session has ended.");
        }
    }

    protected AdContext getContext() {
        return context;
    }

    protected AdSession getSession() {
        return adSession;
    }

    /**
     * After release both getters return null and ensureSessionActive throws IllegalStateException.
     */
    public void release() {
        adSession = null;
        context = null;
    }

}
