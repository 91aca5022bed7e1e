/*
 * Strategy types, each carrying a fixed integer code from 0 to 2.
 */
package cn.com.obmerel.data.enums

import androidx.annotation.Keep

@Keep
enum class EnumStrategyType(val value:Int) {
    PUBLIC(0),
    DELISTED(1),
    DRAFT(2)
}
