/*
 * Holds an indicator as a pair of nullable type and value strings, both defaulting to null.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class IndicatorBean(
    val type: String? = null,
    val value: String? = null,
)
