package unnamed

import cn.com.torrovo.common.storage.SpManager

/**
 * Plain key access to the app's settings file ([SpManager]) as the profile, IB, security and
 * login screens use it: a text read with no default is "".
 */
object SharedPreferencesHelper {

    @JvmStatic @JvmOverloads
    fun getString(key: String, def: String = ""): String = SpManager.getString(key, def)

    @JvmStatic fun get(key: String): String = SpManager.getString(key, "")
}
