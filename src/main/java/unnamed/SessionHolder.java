/*
 * Tracks at most one current Registration for a host Item. attach starts the host and records a
 * new Registration, replacing any earlier one. release clears it and releases the host only if the
 * given Registration is still current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public class SessionHolder {

    public final AtomicReference<Registration> currentSession = new AtomicReference<>(null);

    public final Item host;

    public SessionHolder(Item item) {
        host = item;
    }

    public final Registration getSession() {
        return (Registration)currentSession.get();
    }

    public final void pause() {
        host.pause();
    }

    /** Forwards to the host only while a session is attached. */
    public final void pauseIfActive() {
        if (getSession() != null) {
            host.pauseActive();
        }
    }

    public Registration attach(HistoryEntry entry, SessionOptions options,
                               Function1 notifyPlaybackNeeded,
                               Function1 notifyPlaybackStateChanged) {
        host.start(entry, options, notifyPlaybackNeeded, notifyPlaybackStateChanged);
        Registration session = new Registration(this, host);
        currentSession.set(session);
        return session;
    }

    public void release(Registration session) {
        // The compare-and-set is by reference, so releasing a stale or already released
        // Registration does nothing and the host is released once per current session.
        if (!this.currentSession.compareAndSet(session, null)) {
            return;
        }
        host.release();
    }
}
