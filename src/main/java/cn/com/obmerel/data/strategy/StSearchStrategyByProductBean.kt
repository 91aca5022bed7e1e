/*
 * BaseBean response listing the strategies found for a product search; the list may be null.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StSearchStrategyByProductBean(
    val data: ArrayList<SearchStrategyBean>?
) : BaseBean()
