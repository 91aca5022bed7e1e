/*
 * Loads three separate home screen sections, a banner, a slot grid and a recommended strategy
 * list, through requestNet. Each section goes into its own private MutableStateFlow, which is
 * exposed read-only. Every request reads the user's ids and token from UserSession when it runs,
 * so a call made after an account switch uses the new account. Success and failure both replace
 * the whole HomeDataState. Observers therefore see null before the first reply, after any error,
 * and when a reply has no data.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.StrategyMostCopied
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import cn.com.torrovo.data.trade.KingKongSoltBean
import cn.com.torrovo.trade.bean.HomeDataState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ApiClient
import unnamed.Logger
import unnamed.UserSession
import unnamed.requestNet

class HomepageViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "HomepageViewModel"
    }

    /**
     * Written only by setChildIndex, which defaults to 0, and never read inside this class.
     */
    var mCurChildIndex: Int = 0
    //金刚位
    private val _kingKongData = MutableStateFlow<HomeDataState<KingKongSoltBean>>(HomeDataState(value = null))
    val kingKongData: StateFlow<HomeDataState<KingKongSoltBean>> = _kingKongData.asStateFlow()


    //跟单推荐
    private val _copyTradingRecommendData = MutableStateFlow<HomeDataState<List<StrategyMostCopied>>>(HomeDataState(value = null))
    val copyTradingRecommendData: StateFlow<HomeDataState<List<StrategyMostCopied>>> = _copyTradingRecommendData.asStateFlow()

    //banner
    private val _bannerData = MutableStateFlow<HomeDataState<ImgAdvertInfoObj>>(HomeDataState(value = null))
    val bannerData: StateFlow<HomeDataState<ImgAdvertInfoObj>> = _bannerData.asStateFlow()

    /**
     * The imgType sent is 11 when isStAccount() is true and 21 otherwise, and fitModel is always
     * 0. The banner keeps data.obj from the reply, or null when data is missing.
     */
    private fun imgAdvertInfoApi(){
        requestNet({
            val isRealAccount = UserSession.isStAccount()
            val params = hashMapOf<String, Any>(
                "userId" to UserSession.getUserId(),
                "token" to UserSession.getToken(),
                "mt4AccountId" to UserSession.getAccountId(),
                "imgType" to if (isRealAccount) 11 else 21,
                "fitModel" to 0
            )
            ApiClient.apiService().queryImgAdvertInfo(params)
        }, success = { success ->
            _bannerData.value = HomeDataState(value = success.data?.obj)
        }, error = {
            _bannerData.value = HomeDataState(value = null)
        }, isSelfHandleError = false)
    }

    /**
     * The flag sent is "0" when isDemo() is true and "1" otherwise. Unlike the other two section
     * loads, this call passes no isSelfHandleError, so requestNet's default applies.
     */
    private fun kingkongslotQueryV1Api(){
        requestNet({
            val userId = UserSession.getUserId()
            val mt4AccountId = UserSession.getAccountId()
            val isDemo = if (UserSession.isDemo()) "0" else "1"
            ApiClient.apiService().queryKingKongSlot(userId, mt4AccountId, isDemo)
        }, success = { success ->
            _kingKongData.value = HomeDataState(value = success.data?.obj)
        }, error = {
            _kingKongData.value = HomeDataState(value = null)
        })
    }

    private fun strategyDiscoverListAllV2(){
        requestNet({
            // Uses getStAccountId, not getAccountId. Only ratingReturn is kept, and the safe calls
            // turn a null reply or null data into null.
            val accountId = UserSession.getStAccountId()
            ApiClient.tradingApi().listAllDiscoverStrategiesV2(accountId)
        }, success = { success ->
            _copyTradingRecommendData.value = HomeDataState(value = success?.data?.ratingReturn)
        }, error = {
            _copyTradingRecommendData.value = HomeDataState(value = null)
        }, isSelfHandleError = false)
    }

    /**
     * The ids go as one string under eventIdList, with imgType fixed at 21. The reply is only
     * logged and no flow changes, so bannerData keeps its value until imgAdvertInfoApi runs again.
     */
    fun imgCloseApi(idList: String) {
        requestNet({
            val params = hashMapOf<String, Any>(
                "imgType" to 21,
                "eventIdList" to idList,
                "userId" to UserSession.getUserId(),
                "accountId" to UserSession.getAccountId(),
                "token" to UserSession.getToken()
            )
            ApiClient.apiService().closeImgStatus(params)
        }, success = {
            Logger.d(TAG, "imgCloseApi onSuccess: ${it.data}")
        }, error = {
            Logger.d(TAG, "imgCloseApi onError: ${it.message}")
        })
    }

    /**
     * Starts all three section requests. Each one writes only its own flow, so the call order
     * creates no dependency between them.
     */
    fun loadData(){
        imgAdvertInfoApi()
        kingkongslotQueryV1Api()
        strategyDiscoverListAllV2()
    }

    /**
     * Sends the same three requests as loadData, but starts the strategy list before the slot
     * grid.
     */
    fun refreshData(){
        imgAdvertInfoApi()
        strategyDiscoverListAllV2()
        kingkongslotQueryV1Api()
    }

    fun reloadData(){
        imgAdvertInfoApi()
        kingkongslotQueryV1Api()
        strategyDiscoverListAllV2()
    }

    fun setChildIndex(index:Int = 0){
        mCurChildIndex = index
    }
}
