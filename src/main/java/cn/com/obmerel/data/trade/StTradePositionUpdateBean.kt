/*
 * Extends BaseBean with a nullable Data that carries only a nullable id string.
 */
package cn.com.obmerel.data.trade

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class StTradePositionUpdateBean(
    val data: Data?
) : BaseBean(){
    @Keep
    data class Data(
        val id: String?
    )
}
