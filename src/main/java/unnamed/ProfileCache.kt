/*
 * Persists a single Profile as a JSON string in private shared preferences; load, save and clear
 * all act on one key, so each save replaces the previous one.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.facebook.Profile
import org.json.JSONException
import org.json.JSONObject

internal class ProfileCache {
    private val prefs: SharedPreferences = Settings.getApplicationContext()
        .getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE)

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON.
     */
    fun load(): Profile? {
        val jsonString = prefs.getString(CACHED_PROFILE_KEY, null)
        return if (jsonString != null) {
            try {
                val jsonObject = JSONObject(jsonString)
                Profile(jsonObject)
            } catch (je: JSONException) {
                null
            }
        } else {
            null
        }
    }

    fun save(profile: Profile) {
        // If the profile yields no JSON, the method returns early and the previously cached value
        // stays in place.
        val jsonObject = profile.toJSONObject() ?: return
        prefs.edit()
            .putString(CACHED_PROFILE_KEY, jsonObject.toString())
            .apply()
    }

    fun clear() {
        prefs.edit().remove(CACHED_PROFILE_KEY).apply()
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME =
            "com.facebook.AccessTokenManager.SharedPreferences"
        private const val CACHED_PROFILE_KEY = "com.facebook.ProfileManager.CachedProfile"
    }
}
