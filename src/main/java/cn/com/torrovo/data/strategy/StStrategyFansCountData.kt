/*
 * Wraps a nullable, reassignable StStrategyFansCountBean in a BaseBean response.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StStrategyFansCountData(var data: StStrategyFansCountBean?) :BaseBean() {
}
