/*
 * Nullable fields holding an account type, next id, grouped product string lists and promotion
 * events.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
class HomeObjData(
    val accountType: String?,
    val nextPubDataId: Int?,
    val matchingProducts: List<List<String>>?,
    val events: List<PromoEventData>?
)
