/*
 * Wraps a nullable CollectDataData under data, alongside whatever BaseBean carries.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class CollectDataBean(
    val data: CollectDataData?
): BaseBean()
