/*
 * Process-wide registry of ad sessions keyed by context id, which also counts started sessions.
 * Each registered session gets this registry as its listener, so unregister, start and stop
 * callbacks update the maps and the counter. The registry listener hears only transitions:
 * onSessionsChanged when the registry goes from empty to one session or back to none, and
 * onActiveChanged when the active count goes from 0 to 1 or from 1 to 0.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;

public class SessionRegistry implements SessionListener {
    private static SessionRegistry instance = new SessionRegistry();
    private final HashMap<String, SessionContext> contexts = new HashMap<String, SessionContext>();
    private final HashMap<String, AdSession> adSessions = new HashMap<String, AdSession>();
    private RegistryListener listener;
    private int activeCount = 0;

    public static SessionRegistry getInstance() {
        return instance;
    }

    public boolean hasActiveSessions() {
        return activeCount > 0;
    }

    public boolean isEmpty() {
        return contexts.isEmpty();
    }

    /**
     * Returns the map's live values view, which reflects later registrations and removals.
     */
    public Collection<AdSession> getSessions() {
        return adSessions.values();
    }

    public AdSession getSession(String sessionId) {
        return adSessions.get(sessionId);
    }

    public void setListener(RegistryListener listener) {
        this.listener = listener;
    }

    public void registerSession(SessionContext context, AdSession session) {
        this.contexts.put(context.getId(), context);
        this.adSessions.put(context.getId(), session);
        session.setSessionListener(this);
        if (contexts.size() == 1 && listener != null) {
            listener.onSessionsChanged(this);
        }
    }

    @Override
    public void onSessionUnregistered(AdSession avidAdSession) {
        // Removal keys on the session's own getId, while registration keyed on the context's
        // getId.
        this.contexts.remove(avidAdSession.getId());
        this.adSessions.remove(avidAdSession.getId());
        avidAdSession.setSessionListener(null);
        if (contexts.size() == 0 && listener != null) {
            listener.onSessionsChanged(this);
        }
    }

    @Override
    public void onAdSessionStarted(AdSession avidAdSession) {
        activeCount++;
        if (activeCount == 1 && listener != null) {
            listener.onActiveChanged(this);
        }
    }

    @Override
    public void onAdSessionStopped(AdSession avidAdSession) {
        activeCount--;
        if (activeCount == 0 && listener != null) {
            listener.onActiveChanged(this);
        }
    }
}
