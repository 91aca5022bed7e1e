/*
 * Wraps a source view's existing touch listener so that each ACTION_UP is also reported through
 * EventSender, then forwards every event to the wrapped listener. createListener builds the
 * wrapper under CrashShieldHandler. If the class is already flagged as crashing, or construction
 * throws, it returns null instead, so callers must handle null. The wrapper takes the source's
 * current listener once, at construction, and later changes to that listener are not seen.
 */
package unnamed;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class TouchListenerFactory {
    public static final TouchListenerFactory INSTANCE = new TouchListenerFactory();

    public static final TouchListenerFactory.TouchListener createListener(EventLogger eventLogger, View target, View source) {
        if (CrashShieldHandler.isObjectCrashing(TouchListenerFactory.class)) {
            return null;
        }
        try {
            return new TouchListenerFactory.TouchListener(eventLogger, target, source);
        } catch (Throwable error) {
            CrashShieldHandler.handleThrowable(error, TouchListenerFactory.class);
            return null;
        }
    }


    public static final class TouchListener implements View.OnTouchListener {
        /**
         * Views are held weakly so the listener does not keep them alive; once either is
         * collected, logging stops but forwarding to the original listener continues.
         */
        public final WeakReference targetRef;
        public final WeakReference sourceRef;
        public final View.OnTouchListener originalListener;
        public final EventLogger eventLogger;
        public boolean enabled;

        public TouchListener(
                EventLogger eventLogger,
                View target,
                View source) {

            this.eventLogger = eventLogger;
            this.targetRef = new WeakReference(target);
            this.sourceRef = new WeakReference(source);
            this.originalListener = ViewUtils.getTouchListener(source);
            this.enabled = true;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            View hostView = (View) this.targetRef.get();
            View parentView = (View) this.sourceRef.get();
            if (hostView != null && parentView != null && event.getAction() == MotionEvent.ACTION_UP) {
                EventSender.logEvent(this.eventLogger, hostView, parentView);
            }

            // With no original listener the event is reported as unhandled, so the view's default
            // touch handling still runs.
            return this.originalListener != null && this.originalListener.onTouch(view, event);
        }
    }
}
