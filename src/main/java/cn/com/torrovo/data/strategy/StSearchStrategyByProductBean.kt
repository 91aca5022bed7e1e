/*
 * Data class extending BaseBean with a nullable list of SearchStrategyBean results.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StSearchStrategyByProductBean(
    val data: ArrayList<SearchStrategyBean>?,
) : BaseBean()
