/*
 * Takes the SessionRegistry singleton through registering two sessions, starting and stopping
 * both, then unregistering both, and records what the listener hears. The expected list holds one
 * notice each time the session count moves between none and some, or the active state moves
 * between false and true, and none for the other steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionRegistryTest {

    @Test
    public void listener_hearsTheChangesBetweenNoneAndSome() {
        // getInstance returns shared state, so the listener is cleared at the end and later uses
        // of the singleton do not add to heard.
        SessionRegistry registry = SessionRegistry.getInstance();
        List<String> heard = new ArrayList<>();
        registry.setListener(new RegistryListener() {
            @Override
            public void onSessionsChanged(SessionRegistry r) {
                heard.add("sessions " + (r.isEmpty() ? "none" : r.getSessions().size()));
            }

            @Override
            public void onActiveChanged(SessionRegistry r) {
                heard.add("active " + r.hasActiveSessions());
            }
        });
        AdSession a = new AdSession("a");
        AdSession b = new AdSession("b");

        // Only the first registration is heard, as "sessions 1". Going from one session to two
        // gives no notice.
        registry.registerSession(new SessionContext("a"), a);
        registry.registerSession(new SessionContext("b"), b);
        assertSame(b, registry.getSession("b"));
        registry.onAdSessionStarted(a);
        registry.onAdSessionStarted(b);
        // Stopping a leaves b active, so "active false" is heard only once b stops too.
        registry.onAdSessionStopped(a);
        registry.onAdSessionStopped(b);
        // Unregistering a leaves b, so only the last unregistration gives "sessions none".
        registry.onSessionUnregistered(a);
        registry.onSessionUnregistered(b);
        registry.setListener(null);

        assertEquals("[sessions 1, active true, active false, sessions none]", heard.toString());
    }
}
