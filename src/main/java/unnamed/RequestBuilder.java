/*
 * Gathers the five parts of an Event through chained setters and then builds it; any field left
 * unset stays at its Java default, 0 for eventTime and null for the rest.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfy;

import java.util.Map;

public final class RequestBuilder {
    public long eventTime;
    public zzfy.zzj eventType;
    public String eventName;
    /**
     * Stored by reference, so changes the caller makes to the map before build are carried into
     * the Event.
     */
    public Map properties;
    public SessionContext sessionContext;

    public final Event build() {
        // The builder keeps its values after build, so a second call hands the same properties map
        // to a new Event; the sixth constructor argument is always null.
        return new Event(eventTime, eventType, eventName, properties, sessionContext, null);
    }

    public final RequestBuilder setEventTime(long eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public final RequestBuilder setEventType(zzfy.zzj eventType) {
        this.eventType = eventType;
        return this;
    }

    public final RequestBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public final RequestBuilder setProperties(Map properties) {
        this.properties = properties;
        return this;
    }

    public final RequestBuilder setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
        return this;
    }
}
