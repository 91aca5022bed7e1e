/*
 * Holds a mutable, non-null list of PromoEventData under obj.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class PromoData(val obj: MutableList<PromoEventData>)
