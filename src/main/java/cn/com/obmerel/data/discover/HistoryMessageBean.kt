/*
 * BaseBean response whose Data payload is declared non-null, so construction requires a value.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class HistoryMessageBean(val data: Data) : BaseBean()
