/*
 * Loads the copy-trading strategy list and the advert image as soon as the view model is created,
 * and publishes the results through state live data for the screen to observe. The advert response
 * feeds two outputs: the whole advert object, and a list of banner image URLs taken from its
 * events. Closing an advert clears the advert value, and strategy clicks are reported as tracking
 * events.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.discover.StrategyMostCopied
import cn.com.torrovo.data.discover.StrategyRecommendAllData
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import org.json.JSONObject
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.requestNet

class DiscoverCopyTradingViewModel : BaseViewModel() {

    // Requests are started before the live data properties below are initialized
    init {
        strategyDiscoverListAll()
        mainEventImgAdvertInfo()
    }

    val strategyRecommendLiveData = MutableStateLiveData<StrategyRecommendAllData>()

    val advertImgLiveData = MutableStateLiveData<ImgAdvertInfoObj>()

    /**
     * Built lazily on first access, so it exists whenever the advert callback posts to it,
     * whatever the declaration order.
     */
    val bannerLivaData: MutableStateLiveData<List<String?>> by lazy {
        MutableStateLiveData()
    }

    /**
     *
     * 获取广告图片信息
     *
     */
    fun mainEventImgAdvertInfo() {
        val params = hashMapOf<String, Any>(
            "userId" to UserSession.getUserId(),
            "token" to UserSession.getToken(),
            "mt4AccountId" to UserSession.getAccountId(),
            "imgType" to 11,
            "fitModel" to 0,
        )
        // Unsuccessful responses are dropped without any message; on success, if the object or its
        // event list is null, the banner list posted is null too.
        requestNet({ ApiClient.apiService().getImgAdvertInfo(params) }, success = {
            if (!it.isSuccess()) return@requestNet
            advertImgLiveData.postValue(it?.data?.obj)
            bannerLivaData.postValue(it?.data?.obj?.eventsList?.map { it.imgUrl })

        })

    }

    /**
     *
     * 关闭广告
     *
     */
    fun mainEventImgClose(idList: String) {

        val params = hashMapOf<String, Any>(
            "imgType" to 21,
            "eventIdList" to idList,
            "userId" to UserSession.getUserId(),
            "accountId" to UserSession.getAccountId(),
            "token" to UserSession.getToken()
        )
        // A successful close posts null, which clears the advert object held for observers.
        requestNet({ ApiClient.apiService().closeImg(params) }, success = {
            if (!it.isSuccess()) return@requestNet
            advertImgLiveData.postValue(null)
        })
    }


    /**
     * @param typeForm        策略类型 -1: Growth Shield，0: 最高复制， 1：年化收益，2：低风险，3：高胜率
     */
    fun sensorsCopyTradingStrategyClick(data: StrategyMostCopied, typeForm: Int) {

        val sensorsParams = JSONObject()
        sensorsParams.put("target_name", StringUtils.nullToEmpty(data.nickname))
        sensorsParams.put("strategy_id", StringUtils.nullToEmpty(data.strategyId))
        // For example, typeForm 2 becomes "Low Risk and Stable Return", and any unlisted value
        // such as 4 becomes "None".
        val type = when (typeForm) {
            0 -> "Most Copied"
            1 -> "Highest Annual Return"
            2 -> "Low Risk and Stable Return"
            3 -> "High Win Rate"
            -1 -> "Growth Shield"
            else -> "None"
        }

        sensorsParams.put("section_name", type)
        sensorsParams.put("current_tab", "Discover")
        SensorsTracker.track("CopyTradingStrategy_Click", sensorsParams)

    }

     fun strategyDiscoverListAll(){

        requestNet({
            return@requestNet ApiClient.tradingApi().listAllStrategies("")
        }, success = {
            if (it?.isSuccess() != true){
                ToastUtils.show(it?.message())
                sendEvent("event_refreshlayout_finishrefresh")
                return@requestNet
            }
            strategyRecommendLiveData.postValue(it?.data)
        },error = {
            sendEvent("event_refreshlayout_finishrefresh")
        }, showLoading =true)
    }

}
