/*
 * Pairs a mutable OptionalObj2 list with a nullable isPopular flag; both default to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OptionalData2(
    var products: MutableList<OptionalObj2>? = null,
    var isPopular: Boolean? = null,
)
