/*
 * Constructor sets up performance monitoring for the app context: it initializes ConfigProvider,
 * registers AppStateTracker with a PerfStateCallback, submits an AppStartTrace task to executor
 * only when performanceConfig is non-null, and then starts gauge collection in SessionManager.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.session.SessionManager;

import java.util.concurrent.Executor;

public class PerformanceInitializer {
    public PerformanceInitializer(AppContextHolder appContextHolder, PerformanceConfig performanceConfig, Executor executor) {
        Context context = appContextHolder.getContext();
        ConfigProvider.getInstance().initialize(context);
        AppStateTracker appStateTracker = AppStateTracker.getInstance();
        appStateTracker.register(context);
        appStateTracker.setCallback(new PerfStateCallback());
        if (performanceConfig != null) {
            AppStartTrace trace = AppStartTrace.j();
            trace.t(context);
            executor.execute(new AppStartTrace.c(trace));
        }
        SessionManager.getInstance().initializeGaugeCollection();
    }
}
