/*
 * Loads a strategy's followers page by page and removes one follower, publishing list states, a
 * follower count string and a removal flag through LiveData. The constructor reads strategy_id and
 * offerNo from the saved state, with offerNo defaulting to 1, and then requests the first page at
 * once. pageNum is shared between building a request and handling its reply: it moves forward
 * before each call and back on failure. Removal acts on mManagerBean, so the caller sets it before
 * calling strategyFollowerRemoveApi, and a successful removal lowers the published count.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.strategy.StCopiersListBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.requestNet
import unnamed.subtractStrings

class StStrategyDetailsCopiersViewModel(savedStateHandle: SavedStateHandle) : BaseViewModel() {
    /**
     * Current page. It is 1-based and is rolled back, but never below 1, when a request fails.
     */
    var pageNum: Int = 1
    val pageSize: Int = 20
    var strategyId: String? = null
    var offerNo: Int = 1
    var mManagerBean: StCopiersListBean? = null
    val _countLiveData = MutableStateLiveData<String>()
    val countLiveData: LiveData<String> = _countLiveData
    val uiListLiveData: MutableStateLiveData<UiState<List<StCopiersListBean>>> = MutableStateLiveData()

    private val _removeSuccessLiveData = MutableStateLiveData<Boolean>()
    val removeSuccessLiveData: LiveData<Boolean> = _removeSuccessLiveData

    init {
        strategyId = savedStateHandle.get<String>("strategy_id")
        offerNo = StringUtils.intOrDefault(savedStateHandle.get<Int>("offerNo"), 1)
        strategyFollowerListOfferApi(true)
    }

    fun strategyFollowerListOfferApi(isRefresh: Boolean) {
        // Refresh resets to page 1, and load-more moves ahead first. For example, pageNum 3 makes
        // a load-more request page 4.
        pageNum = if (isRefresh) 1 else pageNum + 1
        val requestMap = hashMapOf(
            "strategyId" to strategyId,
            "pageNum" to pageNum,
            "pageSize" to pageSize,
            "offerNo" to offerNo
        )
        val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())
        // On a network error, pageNum is reduced by one and clamped at 1, so the next load-more
        // asks for the same page again. For example, a failed page 4 leaves pageNum at 3, while a
        // failed refresh stays at 1.
        requestNet(execute = { ApiClient.tradingApi().fetchFollowerList(requestBody) }, success = { response ->
            if (response.isSuccess()) {
                val dataList = response.data()?.content
                // pageNum == 1 tells a refresh reply apart from a load-more reply.
                if (pageNum == 1) {
                    // 刷新数据
                    if (dataList.isNullOrEmpty()) {
                        uiListLiveData.postValue(UiState.IdleState)
                    } else {
                        uiListLiveData.postValue(UiState.EmptyState(dataList))
                        // The count is only published on a first page that has data, with "0" as
                        // the default when totalNum is absent.
                        _countLiveData.postValue(StringUtils.strOrDefault(response.data()?.totalNum,"0"))
                    }
                } else {
                    // 加载更多
                    if (dataList.isNullOrEmpty()) {
                        uiListLiveData.postValue(UiState.LoadMoreSuccessState(dataList))
                    } else {
                        uiListLiveData.postValue(UiState.RefreshSuccessState(dataList))
                    }
                }
            } else {
                ToastUtils.show(response.message())
            }
        }, error = {
            pageNum -= 1
            pageNum = maxOf(pageNum, 1)
            uiListLiveData.postValue(UiState.LoadingState())
        })
    }

    fun strategyFollowerRemoveApi(){
        // The follower is identified by the portfolioId of mManagerBean, which is empty when no
        // bean has been chosen.
        val requestMap = hashMapOf(
            "followerPortfolioId" to StringUtils.orEmpty(mManagerBean?.portfolioId))
        val requestBody = GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())
        requestNet(execute = { ApiClient.tradingApi().removeFollower(requestBody) }, success = { response ->
            if (response.isSuccess()) {
                // 成功
                _removeSuccessLiveData.postValue(true)

                // The last posted count is lowered by one using subtractStrings and
                // coerceAtLeast("0"). It becomes "0" when no count has been published yet.
                _countLiveData.postValue(StringUtils.strOrDefault(_countLiveData.value?.subtractStrings("1")?.coerceAtLeast("0"),"0"))
            } else {
                ToastUtils.show(response.message())
            }
        }, showLoading = true)
    }

}
