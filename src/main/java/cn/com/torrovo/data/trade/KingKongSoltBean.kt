/*
 * Holds a nullable list of KingKongSolt entries, defaulting to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class KingKongSoltBean(
    var kingkongSoltList: List<KingKongSolt>? = null
)
