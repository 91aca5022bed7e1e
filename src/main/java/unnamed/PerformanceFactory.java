/*
 * Provider that builds a FirebasePerformance from seven suppliers. Each get call asks every
 * supplier for its value and casts each result to the matching constructor parameter type. It then
 * passes them to createPerformance, which constructs a new FirebasePerformance. This class keeps
 * no instance, so each get call builds a separate object.
 */
package unnamed;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class PerformanceFactory implements Provider {
    public final ValueSupplier2 appProvider;
    public final ValueSupplier2 clockProvider;
    public final ValueSupplier2 logTransportProvider;
    public final ValueSupplier2 remoteConfigProvider;
    public final ValueSupplier2 sessionManagerProvider;
    public final ValueSupplier2 settingsProvider;
    public final ValueSupplier2 transportProvider;

    /**
     * Parameters come in the order app, transport, settings, logTransport, remoteConfig, clock,
     * sessionManager, which create and createPerformance share but the field declarations do not
     * follow.
     */
    public PerformanceFactory(ValueSupplier2 app, ValueSupplier2 transport, ValueSupplier2 settings, ValueSupplier2 logTransport, ValueSupplier2 remoteConfig, ValueSupplier2 clock, ValueSupplier2 sessionManager) {
        this.appProvider = app;
        this.transportProvider = transport;
        this.settingsProvider = settings;
        this.logTransportProvider = logTransport;
        this.remoteConfigProvider = remoteConfig;
        this.clockProvider = clock;
        this.sessionManagerProvider = sessionManager;
    }

    public static PerformanceFactory create(ValueSupplier2 app, ValueSupplier2 transport, ValueSupplier2 settings, ValueSupplier2 logTransport, ValueSupplier2 remoteConfig, ValueSupplier2 clock, ValueSupplier2 sessionManager) {
        return new PerformanceFactory(app, transport, settings, logTransport, remoteConfig, clock, sessionManager);
    }

    @Override
    public FirebasePerformance get() {
        // Each cast must match what its supplier yields, or get throws ClassCastException. For
        // example, the settings supplier must yield an AnalyticsConnector and the clock supplier a
        // ConfigProvider, whatever their names suggest.
        return createPerformance((AppHost) this.appProvider.get(), (DeferredProvider) this.transportProvider.get(), (AnalyticsConnector) this.settingsProvider.get(), (DeferredProvider) this.logTransportProvider.get(), (RemoteConfigManager) this.remoteConfigProvider.get(), (ConfigProvider) this.clockProvider.get(), (SessionManager) this.sessionManagerProvider.get());
    }

    public static FirebasePerformance createPerformance(AppHost app, DeferredProvider transport, AnalyticsConnector settings, DeferredProvider logTransport, RemoteConfigManager remoteConfig, ConfigProvider clock, SessionManager sessionManager) {
        return new FirebasePerformance(app, transport, settings, logTransport, remoteConfig, clock, sessionManager);
    }
}
