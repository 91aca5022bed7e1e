/*
 * An open, non-data class with one mutable prodCode string, so subclasses can extend it.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

@Keep
open class OptionalObj {
    var prodCode: String = ""
}
