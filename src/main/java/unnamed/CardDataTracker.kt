/*
 * Builds analytics events as JSON with device and account ids, then passes them to
 * SensorsTracker.track2; the helpers map raw card values to the values that get reported.
 */
package unnamed

import org.json.JSONObject

object CardDataTracker {

    fun addDeviceInfo(properties: JSONObject) {
        properties.put("DeviceID_Card", AppInfo.getDeviceId())
        properties.put("account_userID", UserSession.getUserId())
    }

    fun resolveValue(value: String?, fallback: String?): String {
        // "2" swaps in fallback, and a null from either side becomes "0", so ("2", null) gives "0"
        // and ("1", "x") gives "1".
        val resolved = if (value == "2") fallback else value
        return resolved ?: "0"
    }

    fun getCardLevelName(level: String?): String = if (level == "3") {
        "Black_Diamond"
    } else {
        "Platinum"
    }

    fun track(event: String?, vararg properties: Pair<String, Any?>) {
        try {
            val jsonObject = JSONObject()
            addDeviceInfo(jsonObject)
            // Pairs are put after the ids, so a pair keyed DeviceID_Card or account_userID
            // replaces that id.
            properties.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
            SensorsTracker.track2(event.orEmpty(), jsonObject)
        } catch (e: Exception) {
            Logger8.i("CardDataTrackUtil", "track error=$e")
        }
    }
}
