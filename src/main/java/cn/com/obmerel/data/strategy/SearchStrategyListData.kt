/*
 * Wraps strategy search results as a non-nullable list inside a BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class SearchStrategyListData(
    val data: List<SearchStrategyBean>,
) : BaseBean()
