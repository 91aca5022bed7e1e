/*
 * Three nested data levels end in a nullable list of maps to string lists.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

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
        val data: List<Map<String, ArrayList<String>>>?
    )
}
