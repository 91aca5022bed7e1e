/*
 * Holds a nullable list of OptionalObj entries; null is distinct from empty.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

@Keep
data class OptionalData(
    var obj: List<OptionalObj>? = null,
)
