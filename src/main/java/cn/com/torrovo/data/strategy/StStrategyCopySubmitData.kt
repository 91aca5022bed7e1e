/*
 * Wraps a non-null, reassignable StStrategyCopySubmitBean in a BaseBean response.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StStrategyCopySubmitData(var data: StStrategyCopySubmitBean) :BaseBean() {
}
