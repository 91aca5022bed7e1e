/*
 * Abstract callbacks for a session's start, its result with an error report exception, and its
 * restore from a Bundle; the response callback given at construction is kept for subclasses.
 */
package unnamed;

import android.os.Bundle;

public abstract class SessionCallbacks {
    public final ResponseCallback handler;

    public SessionCallbacks(ResponseCallback handler) {
        this.handler = handler;
    }

    public abstract void onSessionStart(Session session);

    public abstract void onSessionResult(Session session, ErrorReportException error);

    public abstract void onSessionRestore(Session session, Bundle bundle);
}
