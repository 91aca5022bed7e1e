/*
 * Wraps Context.bindService and unbindService and tracks plain connections in connectionMap, the
 * state shared between binding and unbinding. bindInternal declines packages flagged stopped,
 * records a plain connection before binding and drops the record if binding throws or returns
 * false; unbind then unbinds the recorded connection and removes it. Connections that are
 * DirectServiceConnection instances skip the map on both sides. getInstance provides a lazily
 * created shared instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class ServiceBinder {

	public static volatile ServiceBinder instance;

	/**
	 * Maps each tracked connection to itself; bindInternal inserts with putIfAbsent, so a second
	 * bind with the same connection keeps the first entry.
	 */
	public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connectionMap = new ConcurrentHashMap<>();
	public static final Object lock = new Object();

	public static ServiceBinder getInstance() {
		// Double-checked locking.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ServiceBinder();
				}
			}
		}
		ServiceBinder current = instance;
		Checks2.checkNotNull(current);
		return current;
	}

	/**
	 * Wrapper around {@link Context#unbindService(ServiceConnection)} that ignores
	 * {@link IllegalArgumentException}, {@link IllegalStateException} and
	 * {@link NoSuchElementException}.
	 *
	 * @param context
	 *            any context to unbind from
	 * @param serviceConnection
	 *            previously bound service connection
	 */
	public static void unbindQuietly(Context context, ServiceConnection serviceConnection) {
		try {
			context.unbindService(serviceConnection);
		} catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
		}
	}

	public static boolean isPlainConnection(ServiceConnection serviceConnection) {
		return !(serviceConnection instanceof DirectServiceConnection);
	}

	public static final boolean bindServiceCompat(
			Context context,
			Intent intent,
			ServiceConnection serviceConnection,
			int flags,
			Executor executor
	) {
		if (executor == null) {
			executor = null;
		}
		// The executor overload is used only when ApiLevels.isAtLeastQ() is true and an executor
		// was given; otherwise the three-argument bindService runs and the executor is not used.
		if (ApiLevels.isAtLeastQ() && executor != null) {
			return context.bindService(intent, flags, executor, serviceConnection);
		}
		return context.bindService(intent, serviceConnection, flags);
	}

	public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection,
											int flags) {
		// Binds as a plain connection with the context's class name as debug text and no executor.
		return bindInternal(context, context.getClass().getName(), intent, serviceConnection, flags, true, null);
	}

	public void unbind(Context context, ServiceConnection serviceConnection) {
		// Only plain connections recorded by bindInternal take this path; the finally removes the
		// record even if unbinding throws an exception not caught by unbindQuietly.
		if (isPlainConnection(serviceConnection) && connectionMap.containsKey(serviceConnection)) {
			try {
				unbindQuietly(context, connectionMap.get(serviceConnection));
			} finally {
				connectionMap.remove(serviceConnection);
			}
		} else {
			unbindQuietly(context, serviceConnection);
		}
	}

	public final boolean bindWithDefaultFlags(Context context, String str, Intent intent,
																						ServiceConnection serviceConnection, int flags, Executor executor) {
		// Binds as plain with the fixed flags value 4225 and the given executor.
		return bindInternal(context, str, intent, serviceConnection, 4225, true, executor);
	}

	public final boolean bindInternal(
			Context context,
			String debugMsg,
			Intent intent,
			ServiceConnection serviceConnection,
			int flags,
			boolean plain,
			Executor executor
	) {
		ComponentName component = intent.getComponent();
		// Without an explicit component no package check is made and binding proceeds. A package
		// that PackageManager cannot find is also bound as usual, since that exception is caught.
		if (component != null) {
			String packageName = component.getPackageName();
			"com.google.android.gms".equals(packageName);
			try {
				ApplicationInfo applicationInfo =
						PackageManagerWrappers.get(context).getApplicationInfo(packageName, 0);
				boolean isStopped =
						(applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
				// A stopped package is not bound.
				if (isStopped) {
					return false;
				}
			} catch (PackageManager.NameNotFoundException ex) {
			}
		}

		boolean isBound;
		if (isPlainConnection(serviceConnection)) {
			// Track the connection so that unbind() can find it.
			ServiceConnection oldCall = connectionMap.putIfAbsent(serviceConnection, serviceConnection);
			if (oldCall != null && serviceConnection != oldCall) {
				String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection,
						debugMsg, intent.getAction());
			}
			try {
				isBound = bindServiceCompat(context, intent, serviceConnection, flags, executor);
			} catch (Throwable t) {
				// The two-argument remove deletes the entry only while it still maps to this
				// connection, then the original failure is rethrown.
				connectionMap.remove(serviceConnection, serviceConnection);
				throw t;
			}
			if (!isBound) {
				connectionMap.remove(serviceConnection, serviceConnection);
			}
		} else {
			isBound = bindServiceCompat(context, intent, serviceConnection, flags, executor);
		}
		return isBound;
	}
}
