package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 * Holds one optional PopWindowObj under obj, which defaults to null when not supplied.
 */
@Keep
data class PopWindowData(
    val obj: PopWindowObj? = null,
)
