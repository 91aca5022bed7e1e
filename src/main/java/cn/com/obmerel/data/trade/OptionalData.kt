/*
 * Holds a nullable OptionalObj list; with every parameter defaulted, a no-argument constructor
 * exists.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

@Keep
data class OptionalData(
        var obj: List<OptionalObj>? = null
)
