package unnamed

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The third sink of AnalyticsHelper's events: each event goes to Sensors with the bundle's
 * values as its properties.
 */
class EventReporter private constructor() {

    fun logEvent(eventName: String, bundle: Bundle?) {
        val properties = JSONObject()
        bundle?.keySet()?.forEach { key -> properties.put(key, bundle.get(key)?.toString() ?: "") }
        // Like SensorsTracker, a failing SDK loses the event without reaching the caller.
        try {
            SensorsDataAPI.sharedInstance().track(eventName, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        val instance: EventReporter by lazy { EventReporter() }
    }
}
