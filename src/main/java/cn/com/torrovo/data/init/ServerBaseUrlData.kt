/*
 * Middle layer of the base URL chain, linking the outer data to its obj, which is null by default.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class ServerBaseUrlData(
    var obj: ServerBaseUrlObj? = null
)
