/*
 * Loads the fund deposit and withdrawal history for the current session account and publishes it
 * as UI state. The caller sets accountType before requesting, and that value selects the "type"
 * filter. On success the returned list is stored in fundDetailList and wrapped into
 * fundDetailStateLiveData.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.depositcoupon.FundHistoryData
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserSession

/**
 * 查看出入金历史记录
 */
class StFundDetailViewModel : BaseViewModel() {

    var fundDetailList: List<FundHistoryData>? = null
    val fundDetailStateLiveData: MutableStateLiveData<UiState<List<FundHistoryData>>> by lazy { MutableStateLiveData<UiState<List<FundHistoryData>>>() }

    var accountType = ""

    fun requestStTradeListFundHistory() {
        val params = HashMap<String, Any>()
        params["accountId"] = UserSession.getAccountId()

        // Only "Manual" (type "0") and "Copy" (type "1") add a filter. Any other value, including
        // the default empty string, sends the request without a type.
        when(accountType){
            "Manual"->{
                params["type"]= "0"
            }
            "Copy"->{
                params["type"]= "1"
            }
        }

        RequestUtils.requestNet(
            model = this,
            execute =  { ApiClient.tradingApi().fetchFundHistory(params) },
            success = { response ->
                if (response.isSuccess()) {
                    // Replaced only on success, so a failed request leaves the previously loaded
                    // list in place.
                    fundDetailList = response.data
                    fundDetailStateLiveData.value = UiState.EmptyState(response.data)
                } else {
                    ToastUtils.show(response.message())
                    fundDetailStateLiveData.value = UiState.LoadingState()
                }
            },
            error = {
                fundDetailStateLiveData.value = UiState.LoadingState()
            },
            showLoading = true
        )
    }
}
