/*
 * Holds a measurement manager and a callback, and on construction registers a new
 * MeasurementListener built around itself with the manager; the static getCallback exposes a
 * subscriber's callback.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class MeasurementEventSubscriber {

    public MeasurementManager measurementManager;

    public MeasurementCallback callback;

    public MeasurementListener listener;

    public Set events;

    public MeasurementEventSubscriber(MeasurementManager measurementManager,
            MeasurementCallback callback) {

        this.callback = callback;
        this.measurementManager = measurementManager;

        listener = new MeasurementListener(this);
        this.measurementManager.registerOnMeasurementEventListener(listener);

        // Assigned only after the listener has been registered.
        events = new HashSet<>();
    }

    public static MeasurementCallback getCallback(MeasurementEventSubscriber subscriber) {
        return subscriber.callback;
    }
}
