/*
 * Response wrapper on BaseBean whose nullable data carries the fan count bean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StStrategyFansCountData(
    var data: StStrategyFansCountBean?  //返回数据
): BaseBean()
