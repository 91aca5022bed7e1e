/*
 * Exposes the services, context, clock, defaults, logger and scheduler of one MeasurementHost,
 * which is checked as non-null at construction. Each call is forwarded to the host every time, so
 * nothing is cached here.
 */
package unnamed;

import android.content.Context;

public abstract class DelegatingComponent implements ComponentApi {
    public final MeasurementHost delegate;

    public DelegatingComponent(MeasurementHost delegate) {
        Checks2.checkNotNull(delegate);
        this.delegate = delegate;
    }

    /**
     * The return types, not the names, tell what each getter yields: getUtils gives the clock
     * service, getStore the config service, getPrefs the storage service, getConfig the analytics
     * service and getAnalytics the event service.
     */
    public ClockService getUtils() {
        return this.delegate.getClockService();
    }

    public ConfigService getStore() {
        return this.delegate.getConfigService();
    }

    public StorageService getPrefs() {
        return this.delegate.getStorageService();
    }

    public AnalyticsService getConfig() {
        return this.delegate.getAnalyticsService();
    }

    public EventService getAnalytics() {
        return this.delegate.getEventService();
    }

    public void flushTasks() {
        this.delegate.getScheduler().flushTasks();
    }

    public void startup() {
        this.delegate.startup();
    }

    public void cancelTasks() {
        this.delegate.getScheduler().cancelTasks();
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public MeasurementClock getClock() {
        return this.delegate.getClock();
    }

    @Override
    public MeasurementDefaults getDefaults() {
        return this.delegate.getDefaults();
    }

    @Override
    public MeasurementLogger getLogger() {
        return this.delegate.getLogger();
    }

    @Override
    public MeasurementScheduler getScheduler() {
        return this.delegate.getScheduler();
    }
}
