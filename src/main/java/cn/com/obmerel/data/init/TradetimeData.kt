/*
 * Serializable pair of a day label and its list of time strings.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TradetimeData(
    val enDay: String,
    val timeList: List<String>
) : Serializable
