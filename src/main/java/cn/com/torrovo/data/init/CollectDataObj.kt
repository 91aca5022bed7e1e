/*
 * Holds three nullable flags, switch, display and currentSwitch, with no defaults.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class CollectDataObj(
    val switch: Boolean?,
    val display: Boolean?,
    val currentSwitch: Boolean?
  )
