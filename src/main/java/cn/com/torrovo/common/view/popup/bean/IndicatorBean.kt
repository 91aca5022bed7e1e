/*
 * Pairs a nullable type string with a nullable value string, both null unless given.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class IndicatorBean(
    val type: String? = null,
    val value: String? = null
)
