/*
 * Reports whether a non-empty string parses as a JSON object; any parse exception yields false, so
 * a JSON array also fails.
 */
package unnamed

import org.json.JSONObject

abstract class JsonUtils {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) return false
            try {
                JSONObject(jsonString)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
}
