/*
 * Three nullable Boolean flags; callers must treat null apart from false.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class CollectDataObj(
    val switch: Boolean?,
    val display: Boolean?,
    val currentSwitch: Boolean?
)
