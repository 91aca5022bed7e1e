/*
 * Pairs an order number with a price, both kept as nullable strings.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ProfitLossBean(val price:String? = null,val ordernumber:String? = null)
