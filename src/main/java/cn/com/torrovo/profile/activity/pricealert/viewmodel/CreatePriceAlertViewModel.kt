/*
 * Holds the settings of a price alert form and sends them to the trade API as a JSON body, either
 * to add or update an alert or to delete one. The screen fills in data, groupName, direction,
 * alertType, frequency and, when editing, alterData and isEdit before it calls
 * addOrUpdatePriceAlert or deletePriceWarn. Each request runs through requestNet, and toasts
 * report the result to the user. After a successful save or delete, a DataEvent carrying "success"
 * is sent through sendEvent.
 */
package cn.com.torrovo.profile.activity.pricealert.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.pricealtert.ProduceAlterData
import cn.com.torrovo.util.GsonUtil
import kotlin.math.pow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.ResourceHelper
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.compareStrings
import unnamed.requestNet
import unnamed.toIntOrDefault

class CreatePriceAlertViewModel: BaseViewModel() {

    var frequency = 0

    val percentLimitCount = 2

    var isEdit = false

    var direction = "1"

    // 标的
    var data: ShareProductData? = null

    var groupName: String? = null

    // 类型
    var alertType = 0

    // 编辑时使用
    var alterData: ProduceAlterData? = null

    var productName = ""


    fun addOrUpdatePriceAlert(value: String) {

        // A value that compareStrings reports as equal to "0" is rejected with a toast, and no
        // request is made.
        if (value.compareStrings("0") == 0) {
            val enterValueError = ResourceHelper.getString(R.string.input_value_must_be_greater_than_0)
            ToastUtils.show(enterValueError)
            return
        }
        // 网络请求
        requestNet(
            {
                //点差
                val subSymbolToDigitsPow: Number
                // A spread of 0 is sent as points 0. Otherwise the spread is scaled down by the
                // product's digits: spread 15 with digits 2 gives 15 / 10^2 = 0.15.
                subSymbolToDigitsPow = if(data?.spread==0){
                    0
                }else{
                    //实际点差
                    val subSymbolToDigits =  data?.spread.toIntOrDefault().toDouble() / 10.0.pow(data?.digits.toIntOrDefault())
                    subSymbolToDigits
                }
                val priceAlarmMap = mapOf(
                        "account" to UserSession.getAccountCd(),
                        "userId" to UserSession.getUserId(),
                        "symbol" to data?.symbol,
                        "baseSymbol" to data?.baseSymbol,
                        "groupName" to groupName,
                        "points" to subSymbolToDigitsPow ,
                        "direction" to direction,
                        "alertType" to alertType,
                        "value" to value,
                        "frequency" to frequency,
                        "enable" to "1",
                        "id" to alterData?.id
                )
                val jsonBody =
                        GsonUtil.toJson(priceAlarmMap).toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.tradeApi().addOrUpdatePriceWarning(jsonBody)
            },
        { response ->
            if (!response.isSuccess()) {
                // A failed save is passed on as an event with the response code and message, not
                // shown as a toast.
                this.sendEvent(DataEvent(response.code(),response.message()))
            } else {
                // isEdit only chooses the toast text; the request is the same for adding and
                // updating.
                if (isEdit) {
                    val title = ResourceHelper.getString(R.string.alert_updated)
                    ToastUtils.show(title)
                } else {
                    val title = ResourceHelper.getString(R.string.alert_added)
                    ToastUtils.show(title)
                }
                this.sendEvent(DataEvent("success"))
            }
        },
        { },
        true)
    }

    fun deletePriceWarn() {
        // The alert id from alterData is sent as a one-element ids list, together with the
        // account.
        requestNet({
            val deleteMap = mapOf(
                    "account" to UserSession.getAccountCd(),
                    "ids" to listOf(alterData?.id)
            )
            val jsonBody = GsonUtil.toJson(deleteMap).toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().deletePriceWarning(jsonBody)
        }, { response ->
            if (!response.isSuccess()) {
                // On failure only the message is shown, and no event is sent.
                ToastUtils.show(response.message())
            } else {
                val title = ResourceHelper.getString(R.string.alert_deleted)
                ToastUtils.show(title)
                this.sendEvent(DataEvent("success"))
            }
        }, { })
    }

    val digits get() = data?.digits.toIntOrDefault()

    val minPercent get() = "0.01"

    val minProfit get(): String{
        val data = data
        if(data!=null){
            // One price step at the product's precision: digits 3 gives 1 / 10^3 = 0.001. When no
            // product is set, the getter returns "0.0" instead.
            val c=  1 / 10.0.pow(data.digits.toInt()).toDouble()
            return c.toString()
        }
        return "0.0"
    }


}
