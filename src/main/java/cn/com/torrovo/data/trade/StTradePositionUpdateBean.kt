/*
 * Wraps a single nullable position id under data, extending BaseBean.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class StTradePositionUpdateBean(
    val `data`: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val id: String?
    )
}
