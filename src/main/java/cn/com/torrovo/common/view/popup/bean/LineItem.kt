/*
 * Serializable record of one order line with price, volume and status.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LineItem(
    var ordernumber: String = "",
    var price: Double = 0.0,
    var volume: Double = 0.0,
    var tradetype: String = "",
    var type: String? = null,
    var typeName: String = "",
    var status: Int = 0,
    var profit: String = "",
) : Serializable
