/*
 * Holds a strategy's total fan count as text, plus a nullable follow flag.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StStrategyFansCountBean(
    var totalCount: String?,  //总的粉丝数
    var watched: Boolean?     //是否关注了
)
