/*
 * Holds K-line screen state: symbol, selected order, orientation and the shared product data. It
 * also holds several LiveData signals for the screen. getTopTraderData asks for monthly signals on
 * the current symbol. It posts true to recommendRequestLiveData on both success and error, so
 * observers know the request ended. recommendLiveData carries whether any entries came back.
 * updOptionalProd updates the watchlist with data and mirrors its loading flag into loadingChange.
 */
package cn.com.torrovo.trade.model

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.OptionalProductHelper
import unnamed.UserSession
import unnamed.requestNet

class KLineViewModel: BaseViewModel() {
    var isFcm = false
    var symbol = ""
    var selectedOrderNo = ""

    var isAddOptional = false

    var typeFrom = ""


    // 当前屏幕是否为横屏
    var isLandscape = false
    var data: ShareProductData? = null
    @Deprecated("此属性暂为老K线保留 新K线已放到KLineChartNewViewModel中（老K线删除时，删除这个）")
    var isSwitching = false
    val refreshCallBack = MutableStateLiveData<Any?>()
    val shareLiveData = MutableStateLiveData<Boolean>()
    val showTitleLiveData = MutableStateLiveData<Boolean>()

    /**
     * 是否有推荐高手
     */
    val recommendLiveData = MutableStateLiveData<Boolean>()
    val recommendRequestLiveData = MutableStateLiveData<Boolean>()
    fun getTopTraderData() {
        requestNet({
            val json = JsonObject().apply {
                // Guests send an empty accountId rather than omitting the field.
                addProperty("accountId",if (UserSession.isLogin())UserSession.getAccountId() else "")
                addProperty("limit", 0)
                addProperty("productName", symbol)
            }
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradingApi().fetchMonthlySignalsByProduct(body)
        }, {
            recommendRequestLiveData.postValue(true)
            // Only a successful response updates recommendLiveData, and null or empty data posts
            // false.
            if (it.isSuccess()) {
                recommendLiveData.postValue(
                    it.data?.isNotEmpty() == true
                )
            }
        }, {
            recommendRequestLiveData.postValue(true)
        })
    }

    fun refreshOptional() {
        sendEvent("send_event_tag_kline_refresh_optional")
    }

    /**
     * 文字颜色
     */
    fun setTextColorByDiff(context: Context?, textView: TextView, diff: Double) {
        // With a null context the text colour is left unchanged.
        context?.apply {
            when {
                // Zero is not negative, so a diff of 0.0 gets the same colour as a gain.
                diff < 0.0 -> {
                    textView.setTextColor(
                        ContextCompat.getColor(this, R.color.cf44040)
                    )
                }

                else -> {
                    textView.setTextColor(
                        ContextCompat.getColor(this, R.color.c00c79c)
                    )
                }
            }
        }
    }

    fun updOptionalProd(type:Int) {
        // data is wrapped in a one-element list even when it is null.
        OptionalProductHelper.updateProducts(
            type, arrayListOf(data)
        ) { optionalProductModels, _, _, isShowLoading ->
            loadingChange.liveData.value = isShowLoading
        }
    }
}
