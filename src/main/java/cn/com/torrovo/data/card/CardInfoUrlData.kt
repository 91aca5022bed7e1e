/*
 * Wraps a single nullable infoUrl, null when not supplied.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardInfoUrlData  (
    val infoUrl: String? = null,

)
