/*
 * Wraps a non-null list of PromoEventData under obj.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep

@Keep
data class PromoData(
    val obj: List<PromoEventData>
)
