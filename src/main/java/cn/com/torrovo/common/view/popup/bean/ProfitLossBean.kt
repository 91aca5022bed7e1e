/*
 * Price and order number as nullable strings, both defaulting to null.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class ProfitLossBean(
    val price: String? = null,
    val ordernumber: String? = null
)
