/*
 * Builds the Bundle describing a batch of app events: the event type and app id, plus a JSON array
 * of custom events when the type is CUSTOM_APP_EVENTS. buildEventBundle calls getCustomEventsJson,
 * which filters events by checksum and by the app settings read in isImplicitEventEnabled. Each
 * method first asks CrashShieldHandler whether it is flagged as crashing and, if so, returns null
 * or false without work; a thrown error is handed to CrashShieldHandler and the same fallback is
 * returned.
 */
package unnamed

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import android.os.Bundle
import org.json.JSONArray

object EventBundleBuilder {
    @JvmField
    val TAG: String = AppEvents::class.java.simpleName

    @JvmStatic
    fun buildEventBundle(
        eventName: AppEvents.AppEventType,
        appId: String?,
        events: List<AppEvent?>
    ): Bundle? {
        // Once CrashShieldHandler flags this class, no bundle is built and callers get null.
        if (CrashShieldHandler.isObjectCrashing(EventBundleBuilder::class.java)) {
            return null
        }
        return try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventName.toString())
            eventBundle.putString("app_id", appId)
            if (AppEvents.AppEventType.CUSTOM_APP_EVENTS == eventName) {
                val eventsJsonArray = getCustomEventsJson(events, appId)
                // A custom-event batch whose events were all filtered out yields no bundle rather
                // than an empty array; a null array makes the !! throw, and the catch below also
                // returns null.
                if (eventsJsonArray!!.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", eventsJsonArray.toString())
            }
            eventBundle
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, EventBundleBuilder::class.java)
            null
        }
    }

    fun getCustomEventsJson(eventsList: List<AppEvent?>, appId: String?): JSONArray? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            val jsonArray = JSONArray()
            val list: List<AppEvent?> = ListUtils.toArrayList(eventsList)
            Preconditions.checkNotNull(list)
            val isImplicitEventEnabled = isImplicitEventEnabled(appId)
            // For example, with implicit logging disabled, a valid explicit event, a valid
            // implicit event and an event with a bad checksum give a one-element array, and the
            // bad event is only logged.
            for (appEvent in list) {
                if (!appEvent!!.isChecksumValid()) {
                    AppLogger.logWarning(
                        TAG, "Event with invalid checksum: $appEvent"
                    )
                } else if (!appEvent.isImplicit() || (appEvent.isImplicit() && isImplicitEventEnabled)) {
                    jsonArray.put(appEvent.getJsonObject())
                }
            }
            jsonArray
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            null
        }
    }

    fun isImplicitEventEnabled(appId: String?): Boolean {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false
        }
        return try {
            val queryAppSettings = AppSettingsManager.queryAppSettings(appId, false)
            // Missing settings count as implicit logging being disabled.
            queryAppSettings?.supportsImplicitLogging() ?: false
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
            false
        }
    }
}
