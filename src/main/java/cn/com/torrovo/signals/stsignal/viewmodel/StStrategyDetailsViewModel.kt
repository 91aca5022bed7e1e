/*
 * Backs the strategy details screen with network calls and analytics. The screen sets strategyId
 * and the optional offer and push values first, then triggers requests whose results arrive
 * through the LiveData fields. The fan-count bean is shared state: stStrategyFansCountApi fills
 * it, and initStrategyFollow edits it in place on each follow toggle. The follow and unfollow
 * requests report only through followStrategyStatusLiveData. The remaining methods send analytics
 * events built from the session, the stored ids or a passed StrategyBean, or choose text colours.
 */
package cn.com.torrovo.signals.stsignal.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.strategy.StStrategyFansCountBean
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.util.GsonUtil

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.ContextColorUtils
import org.greenrobot.eventbus.EventBus
import unnamed.MutableStateLiveData
import unnamed.addStrings
import unnamed.subtractStrings
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

class StStrategyDetailsViewModel : BaseViewModel() {
    var strategyId: String? = null
    var offerId: String? = null
    var offerCode: String? = null
    var pushId: String? = null
    /**
     * Lazy, so the id is read from the session once, on first use, and this instance keeps that
     * value for its lifetime.
     */
    private val stUserId: String by lazy { UserSession.getStUserId() }
    private val accountId: String by lazy { UserSession.getAccountId() }
    //获取策略详情顶部数据
    val strategyDetailTopLiveData: MutableStateLiveData<StrategyBean?> =
        MutableStateLiveData()

    /**
     * 获取策略详情顶部数据
     */
    fun stStrategyDetailTopApi() {
        val jsonObj = hashMapOf<String, Any?>()
        // accountId is sent only for ST accounts. Other accounts request the data with the
        // strategy and offer fields alone.
        if (UserSession.isStAccount()) {
            jsonObj["accountId"] = accountId
        }
        jsonObj["strategyId"] = strategyId
        // offerId不为null且不是空白字符串
        if (!offerId.isNullOrBlank()) {
            jsonObj["offerId"] = offerId
        }
        if (!offerCode.isNullOrBlank()) {
            jsonObj["offerCode"] = offerCode
        }
        val requestBody = GsonUtil.toJson(jsonObj)
            .toRequestBody("application/json".toMediaTypeOrNull())
        // On failure only a toast is shown and strategyDetailTopLiveData keeps its previous value.
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().fetchStrategyDetailTop(requestBody)
        }, {
            if (it.isSuccess()) {
                strategyDetailTopLiveData.postValue(it.data)
            } else {
                ToastUtils.show(it.message())
            }

        })
    }

    fun appEventsTrackPageView(stUserId: String?) {
        // The account label is picked in order: "-" when logged out, then the ST check before the
        // demo check, else "Live". A logged-in ST demo user is therefore reported as "Copy
        // Trading".
        AnalyticsHelper.logEventWithParams(
            "ct_sp_page_view",
            bundleOf(
                "Type_of_account" to if (!UserSession.isLogin()) "-" else if (UserSession.isStAccount()) "Copy Trading" else if (UserSession.isDemo()) "Demo" else "Live",
                "Position" to "Strategy",
                "Signal_provider_ID" to StringUtils.ifNull(stUserId)
            )
        )
    }


    fun appEventsTrackCopyClick() {
        AnalyticsHelper.logEventWithParams(
            "ct_strategy_copy_btn_click",
            Bundle().apply {
                putString("Strategy_ID", StringUtils.ifNull(strategyId))
                putString(
                    "Type_of_account",
                    if (!UserSession.isLogin()) "-" else if (UserSession.isStAccount()) "Copy trading" else if (UserSession.isDemo()) "Demo" else "Live"
                )
            })
    }

    fun appEventsTrackFavouriteClick() {
        AnalyticsHelper.logEventWithParams("ct_strategy_favourite_btn_click", Bundle().apply {
            putString("Strategy_ID", StringUtils.ifNull(strategyId))
        })
    }

    //获取策略关注/粉丝人数接口
    val strategyFansCountLiveData: MutableStateLiveData<StStrategyFansCountBean?> =
        MutableStateLiveData()

    /**
     * Unlike the other calls, the map is passed as is rather than as a JSON body.
     */
    fun stStrategyFansCountApi() {
        val jsonObj = hashMapOf<String?, Any?>()
        jsonObj["stUserId"] = stUserId
        jsonObj["strategyId"] = strategyId
        jsonObj["accountId"] = accountId

        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().fetchStrategyFansCount(jsonObj)
        }, {
            // Both a failed call and a success without data post ("0", false). This means
            // initStrategyFollow finds a bean once any response has arrived.
            if (it.isSuccess()) {
                strategyFansCountLiveData.postValue(
                    it.data ?: StStrategyFansCountBean(
                        "0",
                        false
                    )
                )
            } else {
                strategyFansCountLiveData.postValue(StStrategyFansCountBean("0", false))
            }
        })
    }

    /**
     * 策略关注接口
     */
    private fun stAddFollowApi(strategyId: String?) {
        val jsonObj = hashMapOf<String, Any?>()
        jsonObj["stUserId"] = stUserId
        jsonObj["strategyId"] = strategyId
        jsonObj["accountId"] = accountId

        val requestBody = GsonUtil.toJson(jsonObj)
            .toRequestBody("application/json".toMediaTypeOrNull())

        // Only a successful response is reported. A failed follow posts nothing and leaves the
        // optimistic count update from initStrategyFollow in place.
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().saveWatchedRelation(requestBody)
        }, { response ->
            if (response.isSuccess()) {
                followStrategyStatusLiveData.postValue(true)
            }
        })
    }

    /**
     * 策略取消关注接口
     */
    private fun stRemoveFollowApi(strategyId: String?) {
        val jsonObj = hashMapOf<String, Any?>()
        jsonObj["stUserId"] = stUserId
        jsonObj["strategyId"] = strategyId
        jsonObj["accountId"] = accountId

        val requestBody = GsonUtil.toJson(jsonObj)
            .toRequestBody("application/json".toMediaTypeOrNull())
        // Mirrors stAddFollowApi, posting false on success and nothing on failure.
        RequestUtils.requestNet(this, {
            ApiClient.tradingApi().removeWatchedRelation(requestBody)
        }, { response ->
            if (response.isSuccess()) {
                followStrategyStatusLiveData.postValue(false)
            }
        })
    }

    //策略关注状态
    val followStrategyStatusLiveData = MutableStateLiveData<Boolean>()

    /**
     * 策略关注/取消关注点击事件
     */
    fun initStrategyFollow() {
        // Does nothing until stStrategyFansCountApi has posted a bean, so that call must come
        // first.
        val mFansBean = strategyFansCountLiveData.value ?: return
        // The count and watched flag change locally before the request returns. For example,
        // totalCount "12" with watched true sends the remove request, stores subtractStrings("12",
        // "1"), sets watched false, and posts the "-1" event. The same bean object is mutated and
        // then posted again.
        if (mFansBean.watched == true) {
            stRemoveFollowApi(strategyId)
            //策略当前粉丝数-1
            mFansBean.totalCount =
                mFansBean.totalCount.subtractStrings("1")
            mFansBean.watched = false
            strategyFansCountLiveData.postValue(mFansBean)
            EventBus.getDefault().post(DataEvent("provider_to_public_trade_success", "-1"))
        } else {
            stAddFollowApi(strategyId)
            //策略当前粉丝数+1
            mFansBean.totalCount =
                mFansBean.totalCount.addStrings("1")
            mFansBean.watched = true
            strategyFansCountLiveData.postValue(mFansBean)
            EventBus.getDefault().post(DataEvent("provider_to_public_trade_success", "1"))
        }
    }

    /**
     * Picks the colour by sign: 0.5 gives c00c79c, 0.0 gives the theme attribute colour, and -0.2
     * gives ce35728. NaN fails both comparisons and falls to the else branch.
     */
    fun getReturnRateColor(context: Context, value: Double): Int {
        return when {
            value > 0 -> {
                ContextCompat.getColor(context, R.color.c00c79c)
            }

            value == 0.0 -> {
                ContextColorUtils.getAttrColor(
                    context,
                    R.attr.color_c1e1e1e_cebffffff
                )
            }

            else -> {
                ContextCompat.getColor(context, R.color.ce35728)
            }
        }
    }

    val accountTypeLiveData: MutableStateLiveData<MT4AccountTypeObj?> =
        MutableStateLiveData()

    /**
     * 查询是否有真实账号获取当前的用户信息
     */
    fun queryStAccountTypeApi() {
        // Only the session token is sent. The strategy fields play no part in this request.
        val map = hashMapOf<String, Any?>(
            "token" to UserSession.getToken()
        )
        RequestUtils.requestNet(this, {
            ApiClient.appApiService().getMt4AccountApplyType(
                GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (it.isSuccess()) {
                // Sets value directly, whereas every other result here is posted.
                accountTypeLiveData.value = (it.data)
            } else {
                ToastUtils.show(
                    it.message()
                )
            }
        }, {}, true)
    }

    //是否展示下一步按钮
    private val _agentRefreshNextButtonLiveData: MutableStateLiveData<Int?> =
        MutableStateLiveData()
    val agentRefreshNextButtonLiveData: LiveData<Int?> get() = _agentRefreshNextButtonLiveData

    /**
     * 刷新下一步按钮
     */
    fun refreshNextButton(type: Int?) {
        // Posts the type unchanged, null included, for the screen to decide what to show.
        _agentRefreshNextButtonLiveData.postValue(type)
    }

    /**
     * 神策埋点
     * @param mBean 策略信息
     * @param buttonName 按钮名称
     * @param isClickBtnTrack true:按钮点击事件， false: 页面进入埋点
     */
    fun sensorsTrack(
        mBean: StrategyBean?,
        isClickBtnTrack: Boolean = false,
        buttonName: String? = null
    ) {
        // A null bean sends no event, so tracking before the detail data has loaded records
        // nothing.
        if (mBean == null) return
        val itemData = JSONObject()
        itemData.put("strategy_title", StringUtils.ifNull(mBean.strategyName))
        itemData.put("provider_name", StringUtils.ifNull(mBean.nickname))
        itemData.put("provider_id", StringUtils.ifNull(mBean.summaryData?.stUserId))
        itemData.put("return_ratio", StringUtils.ifNull(mBean.summaryData?.returnRate))
        // The return period is fixed at "3M" whatever period the bean's returnRate covers.
        itemData.put("return_type", "3M")
        itemData.put("copiers_number", StringUtils.ifNullInt(mBean.summaryData?.copiers))
        itemData.put("risk_level", StringUtils.ifNull(mBean.summaryData?.riskLevel))
        itemData.put("profit_share", StringUtils.ifNull(mBean.summaryData?.profitShareRatio))
        itemData.put("is_shielded_strategy", if (mBean.isProfitShieldStrategy == true) "1" else "0")
        if (isClickBtnTrack) {
            // A null buttonName leaves button_name out of the event, because org.json removes a
            // key that is put with null.
            itemData.put("button_name", buttonName)
            SensorsTracker.track2("StrategiesDetailPage_Click", itemData)
        } else {
            // Only the page-view event carries the stored strategyId and pushId. The click event
            // identifies the strategy through provider and title fields alone.
            itemData.put("strategy_id", StringUtils.ifNull(strategyId))
            itemData.put("message_id_source", StringUtils.ifNull(pushId))
            SensorsTracker.track2("StrategiesDetailPage_View", itemData)
        }
    }

    /**
     * 神策埋点 - 策略tab点击打点
     * @param mBean 策略信息
     * @param tabName 策略 tab 名称
     */
    fun sensorsTrackTabClick(mBean: StrategyBean?, tabName: String) {
        if (mBean == null) return
        SensorsTracker.track2("CopyTradingStrategy_Tab_Click", JSONObject().apply {
            put("tab_name", tabName)
            put("target_name", StringUtils.ifNull(mBean.strategyName))
            // Takes the id from the bean's summaryData, not from the strategyId field that the
            // requests use.
            put("strategy_id", StringUtils.ifNull(mBean.summaryData?.strategyId))
            put("column_name", "NA")
        })
    }
}
