/*
 * Holds a nullable symbol and baseSymbol pair; both default to null.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OptionalObj2(
    var symbol: String? = null,
    var baseSymbol: String? = null,
)
