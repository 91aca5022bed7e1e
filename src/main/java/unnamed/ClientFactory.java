/*
 * One-method factory building a RealtimeClient from a context and listener.
 */
package unnamed;

import android.content.Context;

public interface ClientFactory {
    RealtimeClient createClient(Context context, RealtimeClient.RealtimeListener listener);
}
