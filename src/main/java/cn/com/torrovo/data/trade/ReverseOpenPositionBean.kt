/*
 * Response model for a reverse-position request, reporting the close and open order ids with a
 * nullable status flag for each.
 */
package cn.com.torrovo.data.trade

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ReverseOpenPositionBean(
    val data: Data?
) : BaseBean() {
    @Keep
    data class Data(
        val closeOrderId: String?,
        val closeOrderStatus: Boolean?,
        val openOrderId: String?,
        val openOrderStatus: Boolean?
    )
}
