/*
 * Turns activity lifecycle callbacks into app-wide foreground and background events for listeners.
 * A pause schedules a check 600 ms later that reports background only if no activity has resumed
 * since. A resume cancels that check and reports foreground only when background was the last
 * state reported. Switching activities within the delay therefore fires nothing. getInstance
 * creates the singleton and registers it with the application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance;
    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the tracker,
     * and the delayed check runs there.
     */
    public Handler handler = new Handler();
    /**
     * Copy-on-write, so listeners added during a dispatch do not disturb the iteration in
     * progress.
     */
    public List<Listener> listeners = new CopyOnWriteArrayList<>();
    public Runnable pendingBackgroundTask;
    /**
     * The initial values paused=true and resumed=false make the first resume report foreground.
     */
    public boolean paused = true;
    public boolean resumed = false;

    public interface Listener {
        void onBackground();

        void onForeground();
    }

    public static boolean isResumed(ForegroundTracker foregroundTracker) {
        return foregroundTracker.resumed;
    }

    public static List getListeners(ForegroundTracker foregroundTracker) {
        return foregroundTracker.listeners;
    }

    public static boolean isPaused(ForegroundTracker foregroundTracker) {
        return foregroundTracker.paused;
    }

    public static void setResumed(ForegroundTracker foregroundTracker, boolean value) {
        foregroundTracker.resumed = value;
    }

    public static ForegroundTracker getInstance(Application application) {
        // Only the first call creates the instance and registers the callbacks. Later calls ignore
        // their application argument.
        if (instance == null) {
            ForegroundTracker foregroundTracker = new ForegroundTracker();
            instance = foregroundTracker;
            application.registerActivityLifecycleCallbacks(foregroundTracker);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.paused = true;
        Runnable pending = this.pendingBackgroundTask;
        if (pending != null) {
            // Cancels any earlier check so that only one background check is ever pending.
            this.handler.removeCallbacks(pending);
        }
        Handler handler = this.handler;
        // Report background only if no activity resumes within the delay
        Runnable backgroundCheck = new Runnable() {
            @Override
            public void run() {
                // Both flags must hold. If resumed is false, background was already reported; if
                // paused is false, some activity resumed in the meantime.
                if (ForegroundTracker.isResumed(ForegroundTracker.this) && ForegroundTracker.isPaused(ForegroundTracker.this)) {
                    ForegroundTracker.setResumed(ForegroundTracker.this, false);
                    for (Listener listener : (List<Listener>) ForegroundTracker.getListeners(ForegroundTracker.this)) {
                        try {
                            // Each listener's exception is swallowed so that one failing listener
                            // does not stop the rest.
                            listener.onBackground();
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        };
        this.pendingBackgroundTask = backgroundCheck;
        handler.postDelayed(backgroundCheck, 600L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.paused = false;
        boolean wasResumed = this.resumed;
        this.resumed = true;
        Runnable pending = this.pendingBackgroundTask;
        if (pending != null) {
            this.handler.removeCallbacks(pending);
        }
        // Example: activity A pauses and B resumes 200 ms later. The pending check is cancelled
        // and wasResumed is true, so no event fires.
        if (wasResumed) {
            return;
        }
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            try {
                it.next().onForeground();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
