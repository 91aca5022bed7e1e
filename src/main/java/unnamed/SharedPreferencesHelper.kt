package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * Plain key access to the app's settings file ([SpManager]) as the profile, IB, security and
 * login screens use it: a text read with no default is "".
 */
object SharedPreferencesHelper {

    @JvmStatic @JvmOverloads
    fun getString(key: String, def: String = ""): String = SpManager.getString(key, def)

    @JvmStatic fun putString(key: String, value: String?) = SpManager.putString(key, value)
    @JvmStatic fun getInt(key: String, def: Int): Int = SpManager.getInt(key, def)
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = SpManager.getBoolean(key, def)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = SpManager.putBoolean(key, value)
    @JvmStatic fun get(key: String): String = SpManager.getString(key, "")
    @JvmStatic fun get(key: String, def: Any?): Any? = SpManager.get(key, def)
    @JvmStatic fun put(key: String, value: Any?) = SpManager.put(key, value)
}

/** The same access under the name the login, settings and invitation screens use. */
typealias PreferenceUtils = SharedPreferencesHelper
