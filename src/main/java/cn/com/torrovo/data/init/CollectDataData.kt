/*
 * Carries the nullable CollectDataObj between CollectDataBean and its flags.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class CollectDataData(
    val obj: CollectDataObj?,
  )
