/*
 * Supplies the close-position confirmation screen with formatted price and profit text, reports
 * the confirm tap to analytics and saves a user setting. getCurrentPrice reads the stored
 * orderData and formats with 2 digits when no order is set. getProfit takes its order as a
 * parameter and does not read the field.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareOrderData
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.SensorsTracker
import unnamed.UserSession
import unnamed.compareStrings
import unnamed.divideStrings
import unnamed.formatDecimalString
import unnamed.formatPlainString
import unnamed.multiplyStrings
import unnamed.request

class ClosePositionConfirmViewModel : BaseViewModel() {
    //订单数据
    var orderData: ShareOrderData? = null

    var closePositionConfirmData: ClosePositionConfirmData? = null

    var isShowNotAgain: Boolean = false

    //计算当前价格
    fun getCurrentPrice() =
        orderData?.closePrice.formatDecimalString(orderData?.digits ?: 2)


    //计算当前浮动盈亏
    //format(ProfitValue * CurrentQuantity / Quantity)
    fun getProfit(orderData: ShareOrderData, volume: String): String {
        val profitValue = orderData.profit.toString()
        val profit = multiplyStrings(profitValue, volume).divideStrings(
            orderData.volume,
            8
        )
        val profitStr = profit.formatPlainString()
        // Only a result strictly above zero gets a "+" prefix; zero and losses come back as
        // formatted.
        return if (compareStrings(profitStr, "0") == 1) {
            "+${profitStr}"
        } else {
            profitStr
        }
    }

    fun tradeCloseConfirmSensorsTrack(buttonName: String, isShowNotAgain: Boolean) {
        val json = JSONObject()
        json.put("button_name", buttonName)
        json.put("is_confirmed", 1)
        // The flag is sent as text, "Open" when true and "Close" otherwise, while is_confirmed is
        // 1 for every call.
        json.put("switch_status", if (isShowNotAgain) "Open" else "Close")
        SensorsTracker.track2("TradeClose_Confirm", json)
    }

    /**
     * 修改用户UserSetting
     */
    fun usersetItemset(value: Int) {
        val params = HashMap<String, Any>()
        params["code"] = "us0003"
        params["value"] = value
        // Only a response whose isSuccess is true updates the session's fast-close state; a failed
        // response changes nothing locally.
        request({ ApiClient.appApiService().saveUserSetting(params) }, onSuccess = {
            if (it.isSuccess()) {
                UserSession.setFastCloseState("1")
            }
        })
    }
}
