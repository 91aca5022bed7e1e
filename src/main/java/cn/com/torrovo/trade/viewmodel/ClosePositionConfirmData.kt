/*
 * Carries an order and its close volume; from defaults to "Close" when omitted.
 */
package cn.com.torrovo.trade.viewmodel

import androidx.annotation.Keep
import cn.com.torrovo.data.init.ShareOrderData

@Keep
data class ClosePositionConfirmData(
    var orderData: ShareOrderData?,
    var closeVolume: String?,
    var from: String = "Close"
)
