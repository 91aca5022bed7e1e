/*
 * Holds one order's number, price, volume, trade and order types, display name and status; only
 * type is nullable.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class LineItem(
        var ordernumber: String = "", //订单编号
        var price: Double = 0.0,   //价格
        var volume: Double = 0.0,   //数量
        var tradetype: String = "", //交易类型
        var type: String? = null,    //订单类型
        var typeName: String = "",   //类型名称
        var status: Int = 0    //单号状态
)
