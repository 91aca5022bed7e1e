/*
 * BaseBean response combining a nullable HistoryData payload with a nullable Long total.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class LiveHistoryBean(
    val data: HistoryData?,
    val total: Long?
) : BaseBean()
