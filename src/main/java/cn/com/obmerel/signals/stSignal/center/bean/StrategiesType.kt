/*
 * Three strategy listing states mapped to integer codes zero through two.
 */
package cn.com.obmerel.signals.stSignal.center.bean

import androidx.annotation.Keep

@Keep
enum class StrategiesType(val value: Int) {
    PUBLIC(0),
    DELISTED(1),
    DRAFT(2);
}
