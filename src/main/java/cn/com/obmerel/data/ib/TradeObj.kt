/*
 * Serializable holder of a nullable trade count, trade percentage and name.
 */
package cn.com.obmerel.data.ib

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TradeObj(
    var trades:Double? = null,var tradesPercent:Double? = null,var name:String? = null
):Serializable
