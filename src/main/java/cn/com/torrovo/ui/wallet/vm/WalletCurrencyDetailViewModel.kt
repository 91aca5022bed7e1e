/*
 * Backs a wallet currency detail screen by loading the earn product that can be bought for a
 * currency and the first page of asset flow records for the held account, publishing each through
 * its own LiveData. It also sends analytics events for clicks and for one view. walletFlowList
 * reads currencyAccountBean and sourcePage, so callers must set those fields before calling it.
 * The traced flag limits the view event to once per ViewModel instance, while click events are
 * sent on every call.
 */
package cn.com.torrovo.ui.wallet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.wallet.CurrencyAccount
import cn.com.torrovo.data.wallet.QueryEarnProductData
import cn.com.torrovo.data.wallet.WalletAssetFlowListBean
import cn.com.torrovo.data.wallet.WalletAssetFlowResBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.ifNull
import unnamed.requestNet

class WalletCurrencyDetailViewModel : BaseViewModel() {
    var fiatCurrency: String? = null
    var currencyAccountBean: CurrencyAccount? = null
    var sourcePage: String? = null

    /**
     * Set by the first traceViewOnlyOnce call and never reset, so later view traces from this
     * instance are ignored.
     */
    private var traced = false

    private val _walletFlowListLiveData = MutableStateLiveData<List<WalletAssetFlowListBean>?>()
    val walletFlowListLiveData: LiveData<List<WalletAssetFlowListBean>?> = _walletFlowListLiveData

    private val _earnProductLiveData = MutableStateLiveData<QueryEarnProductData?>()
    val earnProductLiveData: LiveData<QueryEarnProductData?> = _earnProductLiveData

    /**
     * 根据币种查询理财产品
     */
    fun queryProductByCurrency(currency: String) {
        // 使用协程异步执行
        viewModelScope.launch {
            // Any exception from the API call is caught below, which clears the LiveData to null
            // instead of leaving an older product in place.
            try {
                // 异步调用API获取理财产品数据
                val result = ApiClient.appApiService().queryEarnProductsByCurrency(currency)
                if (result.isSuccess()) {
                    // 从响应中获取理财产品数据
                    val earnProductList: List<QueryEarnProductData>? = result.data()
                    // 过滤出showPurchase为true的产品，并选择第一个
                    val earnProductData = earnProductList?.firstOrNull { it.showPurchase == true }
                    // 设置理财产品数据
                    _earnProductLiveData.setValue(earnProductData)
                } else {
                    // 请求失败
                    Logger8.warn("WalletCurrencyDetailViewModel", "earnProductQueryByCurrencyApi failed: ${result.message()}")
                    // Null tells observers that no product is available, which is the same outcome
                    // as the exception path.
                    _earnProductLiveData.setValue(null)
                }

            } catch (e: Exception) {
                Logger8.i("WalletCurrencyDetailViewModel", "queryProductByCurrency failed with exception: ${e.message}")
                _earnProductLiveData.setValue(null)
            }
        }
    }

    /**
     * Only non-null arguments become JSON properties, so a call with no arguments tracks an empty
     * object. This event is not de-duplicated.
     */
    fun traceClick(accountType: String? = null, coin: String? = null, buttonName: String? = null) {
        Logger8.d("WalletCurrencyDetailViewModel", "traceClick accountType: $accountType, coin: $coin, buttonName: $buttonName")
        val jsonObject = JSONObject().apply {
            accountType?.let { put("account_type", it) }
            coin?.let { put("coin", it) }
            buttonName?.let { put("button_name", it) }
        }
        SensorsTracker.track("WalletAssetDetails_ClickButten", jsonObject)
    }

    /**
     * The flag is set before the event is built and tracked, so only the first call on this
     * instance reaches SensorsTracker, whatever arguments later calls pass.
     */
    fun traceViewOnlyOnce(accountType: String? = null, coin: String? = null) {
        if (traced) {
            return
        }
        traced = true
        Logger8.d("WalletCurrencyDetailViewModel", "traceView accountType: $accountType, coin: $coin")
        val jsonObject = JSONObject().apply {
            accountType?.let { put("account_type", it) }
            coin?.let { put("coin", it) }
        }
        SensorsTracker.track("WalletAssetDetails_View", jsonObject)
    }

    /**
     * The query always asks for page 1 with 30 records, filtered to the single currency of
     * currencyAccountBean.
     */
    fun walletFlowList() {
        val params = mutableMapOf<String, Any>(
            "currencyList" to listOf(currencyAccountBean?.currency.ifNull()),
            "pageSize" to 30,
            "pageNum" to 1,
        ).apply {
            // 从Overview进入时只查询类型0和3的流水
            if (sourcePage == "Overview") {
                // Only the exact string "Overview" adds this filter. Any other value, or a null
                // sourcePage, leaves the trade types unfiltered.
                put("tradeTypelist", listOf<Int>(0, 3))
            }
        }.toMap()

        // Inside execute, the map is turned into a Gson JSON object that becomes the request body.
        requestNet(
            execute = {
                val json = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService().getWalletFlowList(json)
            },
            success = { result ->
                if (result.isSuccess()) {
                    // A successful response with a null body posts null. A non-success result
                    // posts nothing, so observers keep the previous list.
                    val walletFlowListResponse: WalletAssetFlowResBean? = result.data()
                    _walletFlowListLiveData.postValue(walletFlowListResponse?.data)
                }
            }
        )
    }
}
