/*
 * Contract for registering a ResultListener with a context and executor, and unregistering it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public interface ListenerRegistrar {
   void addListener(Context context, Executor executor, ResultListener listener);

   void removeListener(ResultListener listener);
}
