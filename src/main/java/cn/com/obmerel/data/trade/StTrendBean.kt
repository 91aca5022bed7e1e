/*
 * Response model that reaches a list of maps from string keys to float lists through three
 * nullable data levels.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StTrendBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val data: DataX?
    )

    @Keep
    data class DataX(
        val data: List<Map<String, ArrayList<Float>>>?
    )
}
