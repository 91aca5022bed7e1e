/*
 * Collects config listeners in an insertion-ordered set and drives a realtime client built with
 * that set. The constructor creates the client from all its arguments plus the listeners field,
 * and keeps the arguments in fields. addListener adds to the set, calls syncRealtime and returns a
 * registration holding the listener. syncRealtime calls C() on the client only when the set is
 * non-empty. addListener, syncRealtime and setRealtimeEnabled all lock the registry.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Keeps the registered config listeners and starts the realtime client once a listener is present.
 */
public class RealtimeListenerRegistry {
    public final com.google.firebase.remoteconfig.internal.d realtimeClient;

    /**
     * Initialised at declaration, so it exists before the constructor passes it to the client; a
     * LinkedHashSet keeps add order and ignores a listener added twice.
     */
    public final Set listeners = new LinkedHashSet();

    /**
     * An inner class, so each registration also keeps a reference to the registry that created it.
     */
    public class RealtimeRegistration implements ListenerRegistration {
        public RealtimeRegistration(ConfigListener configListener) {
            this.listener = configListener;
        }

        public final ConfigListener listener;
    }

    public RealtimeListenerRegistry(
            FirebaseInstallationsApi firebaseInstallations,
            AnalyticsConnector analyticsConnector,
            ConfigFetchHandler configFetchHandler,
            ConfigCacheStore cacheStore,
            Context context,
            String appId,
            com.google.firebase.remoteconfig.internal.c configFetchHttpClient,
            ScheduledExecutorService scheduledExecutorService) {
        realtimeClient =
                new com.google.firebase.remoteconfig.internal.d(
                        firebaseInstallations,
                        analyticsConnector,
                        configFetchHandler,
                        cacheStore,
                        context,
                        appId,
                        listeners,
                        configFetchHttpClient,
                        scheduledExecutorService);
        installations = firebaseInstallations;
        fetchHandler = configFetchHandler;
        this.analyticsConnector = analyticsConnector;
        this.cacheStore = cacheStore;
        this.context = context;
        namespace = appId;
        settings = configFetchHttpClient;
        executor = scheduledExecutorService;
    }

    public final FirebaseInstallationsApi installations;

    public final ConfigFetchHandler fetchHandler;

    public final AnalyticsConnector analyticsConnector;

    public final ConfigCacheStore cacheStore;

    public final Context context;

    public final String namespace;

    public final com.google.firebase.remoteconfig.internal.c settings;

    public final ScheduledExecutorService executor;

    /** Adds a config listener and syncs the realtime client. */
    public synchronized ListenerRegistration addListener(ConfigListener listener) {
        // A repeated listener leaves the set unchanged, but a new registration is still returned
        // and the client is synced again.
        listeners.add(listener);
        syncRealtime();
        return new RealtimeRegistration(listener);
    }

    /** Starts the realtime client if any listener is registered. */
    public final synchronized void syncRealtime() {
        if (!listeners.isEmpty()) {
            realtimeClient.C();
        }
    }

    /** Passes the flag to the realtime client and syncs it again when the flag is off. */
    public synchronized void setRealtimeEnabled(boolean enabled) {
        realtimeClient.z(enabled);
        // Turning the flag off is followed by a sync, so C() runs again if listeners remain;
        // turning it on triggers no sync here.
        if (!enabled) {
            syncRealtime();
        }
    }
}
