/*
 * Measures activity startup with Firebase Performance traces. A trace is created and started when
 * navigation begins, either from a router request or from an Intent. It travels to the target
 * activity as an extra keyed by that activity's class name. attachFirstDrawTrace, called on the
 * launched activity, reads the trace back and waits for the decor view to exist, then for it to
 * attach, then for its first draw before stopping it. Every entry point returns early when the
 * "android_activity_startup" feature switch reads false.
 */
package cn.com.torrovo.util.opt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.quavalor.hrouter.interceptor.RouterRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.FeatureSwitch;
import unnamed.Lazy;
import unnamed.LazyFactory;
import unnamed.OnDrawOnceListener;
import unnamed.RouteMeta;
import unnamed.SampleChecker;
import unnamed.Logger8;
import unnamed.WindowCallbackWrapper;

public final class ActivityStartupTracer {
    public static final ActivityStartupTracer INSTANCE = new ActivityStartupTracer();

    public static final Lazy enabledLazy = LazyFactory.create(() -> isStartupTraceEnabled());

    public final Trace startRouteTrace(RouterRequest request) {
        if (!isEnabled()) {
            return null;
        } else {
            RouteMeta routeMeta = request.getRouteMeta();
            // A null route meta or destination gives an empty key, and no trace is made; a
            // destination class com.x.MainActivity yields key "activity_com.x.MainActivity".
            String key = traceKeyForClass(routeMeta != null ? routeMeta.getDestination() : null);
            if (key.length() == 0) {
                return null;
            } else {
                Trace trace = newTrace(key);
                // The trace is stored under the same key that attachFirstDrawTrace later reads, so
                // both sides must derive it from the same class.
                request.addBundleExtra(key, trace);
                trace.start();
                return trace;
            }
        }
    }

    public final Trace startActivityTrace(Intent intent, Class cls) {
        // With no target class there is no key to pair launcher and activity, so nothing is
        // traced.
        if (cls != null && isEnabled()) {
            String key = traceKeyForClass(cls);
            if (key.length() == 0) {
                return null;
            } else {
                Trace trace = newTrace(key);
                intent.putExtra(key, trace);
                trace.start();
                return trace;
            }
        } else {
            return null;
        }
    }

    public final String traceKeyForClass(Class cls) {
        return cls != null ? traceKeyForName(cls.getName()) : "";
    }

    // Extra key under which the startup trace of an activity is passed along
    public final String traceKeyForName(String name) {
        // An empty result is the signal callers use to skip tracing.
        return (name != null && name.length() != 0) ? ("activity_" + name) : "";
    }

    public final boolean isEnabled() {
        return (boolean) enabledLazy.getValue();
    }

    public static final boolean isStartupTraceEnabled() {
        return FeatureSwitch.isEnabled("android_activity_startup");
    }

    public final Trace newTrace(String key) {
        return FirebasePerformance.getInstance().newTrace(key);
    }

    public final void attachFirstDrawTrace(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        Intent intent = activity.getIntent();
        // The key comes from the runtime class, so the trace is found only if the launcher used
        // exactly this class and not a parent or alias.
        Trace recordFirstDraw = intent != null ? intent.getParcelableExtra(traceKeyForClass(activity.getClass())) : null;
        if (recordFirstDraw == null) {
            Logger8.log(activity.getClass().getSimpleName() + "  recordFirstDraw == null");
            return;
        }
        runWhenDecorReady(activity.getWindow(), () -> {
            ActivityStartupTracer.scheduleFirstDrawRecord(activity, recordFirstDraw);
            return Unit.INSTANCE;
        });
    }

    // Runs the callback now if the decor view exists, otherwise hands it to the window's callback wrapper
    public final void runWhenDecorReady(Window window, Function0 function) {
        if (window.peekDecorView() == null) {
            addPendingDrawCallback(window, () -> invokeCallback(function));
        } else {
            function.invoke();
        }
    }

    public final void runWhenAttached(View view, Function0 function) {
        // A draw listener is only added once the view is attached with a live observer; otherwise
        // attachment is awaited first.
        if (view.getViewTreeObserver().isAlive() && view.isAttachedToWindow()) {
            addDrawListener(view, function);
        } else {
            view.addOnAttachStateChangeListener(new AttachStateListener(view, function));
        }
    }

    public final void addPendingDrawCallback(Window window, Function0 function) {
        getOrWrapCallback(window).getPendingCallbacks().add(function);
    }

    public final WindowCallbackWrapper getOrWrapCallback(Window window) {
        Window.Callback callback = window.getCallback();
        WindowCallbackWrapper result;
        // Reusing an installed wrapper keeps repeated calls from nesting wrappers, and a new
        // wrapper keeps the previous callback inside it.
        if (callback instanceof WindowCallbackWrapper) {
            result = (WindowCallbackWrapper) callback;
        } else {
            result = new WindowCallbackWrapper(callback);
            window.setCallback(result);
        }
        return result;
    }

    public final void addDrawListener(View view, Function0 function) {
        view.getViewTreeObserver().addOnDrawListener(new OnDrawOnceListener(view, function));
    }

    public static final void addDrawListenerStatic(ActivityStartupTracer tracer, View view, Function0 function) {
        tracer.addDrawListener(view, function);
    }

    /**
     * Runs the callback and returns false, the value the pending-callback entry gives back.
     */
    public static final boolean invokeCallback(Function0 function) {
        function.invoke();
        return false;
    }

    public static final Unit scheduleFirstDrawRecord(Activity activity, Trace trace) {
        // The decor view exists by now, since this runs only from the decor-ready path.
        INSTANCE.runWhenAttached(activity.getWindow().getDecorView(), () -> ActivityStartupTracer.finishFirstDraw(activity, trace));
        return Unit.INSTANCE;
    }

    public static final Unit finishFirstDraw(Activity activity, Trace trace) {
        Logger8.log(activity.getClass().getSimpleName() + "  recordFirstDraw first draw finish");
        // The trace is stopped only when SampleChecker does not discard it, using half of
        // AppLaunchMonitor's minute value as the limit; a discarded trace is never stopped here.
        if (!SampleChecker.INSTANCE.shouldDiscard(trace, AppLaunchMonitor.Companion.getMinuteMicros() / 2)) {
            trace.stop();
        }
        return Unit.INSTANCE;
    }

    /**
     * Defers adding the first-draw listener until the view attaches to a window.
     */
    public static final class AttachStateListener implements View.OnAttachStateChangeListener {
        public final View view;

        public final Function0 function;

        public AttachStateListener(View view, Function0 function) {
            this.view = view;
            this.function = function;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            ActivityStartupTracer.addDrawListenerStatic(ActivityStartupTracer.INSTANCE, view, function);
            // Removing itself after the first attach keeps a later re-attach from adding a second
            // draw listener.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }
}
