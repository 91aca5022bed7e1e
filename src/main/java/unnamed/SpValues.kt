package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The value saved under [key] (see [putSpValue]), as the type of [default]; [default] when none is saved. */
@Suppress("UNCHECKED_CAST")
fun <T> getSpValue(key: String, default: T): T = (SpManager.get(key, default) ?: default) as T

/** Saves [value] under [key] in the app's settings, where [getSpValue] and SpManager read it. */
fun putSpValue(key: String, value: Any?) {
    SpManager.put(key, value)
}
