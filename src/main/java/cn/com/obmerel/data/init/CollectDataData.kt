/*
 * Middle layer: holds the nullable CollectDataObj reached from CollectDataBean.data.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class CollectDataData(
    val obj: CollectDataObj?
)
