package unnamed

import org.json.JSONObject

/** Sends the offline packages' events (a page served from a package, a miss, a load time) to the analytics tracker. */
class OfflineWebCallback : Reporter {
    override fun report(event: String, params: JSONObject) {
        SensorsTracker.track(event, params)
    }
}
