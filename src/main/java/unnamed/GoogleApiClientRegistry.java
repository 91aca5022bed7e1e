/*
 * Base type for API client objects, with a process-wide set for registered instances. Subclasses
 * supply the looper, run a callback through execute, and add or remove connection-failure
 * listeners. The sign-in and detach hooks throw UnsupportedOperationException unless a subclass
 * overrides them.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class GoogleApiClientRegistry {
	// Weakly held, so registered instances can still be garbage collected
	public static final Set<GoogleApiClientRegistry> sClients = Collections.newSetFromMap(new WeakHashMap<>());

	public static Set<GoogleApiClientRegistry> getClients() {
		// The lock covers only the read of the reference; a set backed by a WeakHashMap is not
		// synchronized, so iteration over the returned set should hold the same lock.
		synchronized (sClients) {
			return sClients;
		}
	}

	public abstract Looper getLooper();

	public abstract com.google.android.gms.common.api.internal.a_2 execute(com.google.android.gms.common.api.internal.a_2 pendingCallback);

	public abstract void registerConnectionFailedListener(@NonNull ConnectionFailedListener listener);

	public abstract void unregisterConnectionFailedListener(@NonNull ConnectionFailedListener listener);

	public boolean attachSignInListener(SignInConnectionListener signInListener) {
		throw new UnsupportedOperationException();
	}

	public void detachAll() {
		throw new UnsupportedOperationException();
	}

	public interface PendingCallback extends ConnectionCallbacks {}

	public interface ConnectionFailedListener extends ConnectionFailureCallback {}
}
