/*
 * Backs the card home screen by calling card-related endpoints through requestNet and publishing
 * the results either as state holders the screen observes or as one-off DataEvents keyed by the
 * constants below. Card home data is first restored from a JSON cache in SpManager at
 * construction, then refreshed by getCardHomeApi, which rewrites the cache. Several requests
 * (sensitive info, payment limit, card home, upgrade query) send the cardId held in
 * cardInfoLiveData, so they depend on that value having been filled from the cache or the card
 * home call. Touch ID binding and frictionless payment settings form a second flow driven by
 * events rather than state.
 */
package cn.com.torrovo.ui.card.main

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardBindData
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardLimitData
import cn.com.torrovo.data.card.CardOperateItemData
import cn.com.torrovo.data.card.CardTotalUSDTAvailableBalanceData
import cn.com.torrovo.data.card.PageKeyInfoData
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.util.GsonUtil

import unnamed.AppInfo
import unnamed.ApiClient
import unnamed.CardDataTracker
import unnamed.LocaleHelper
import unnamed.Logger
import unnamed.MutableStateLiveData
import unnamed.RequestIdGenerator
import unnamed.ResourceHelper
import unnamed.ToastUtils
import unnamed.UiState
import unnamed.UserIdValidator
import unnamed.UserSession
import unnamed.ifNull
import unnamed.requestNet

/**
 * Each public request method is independent; callers choose the order, except that card-scoped
 * calls need a cardId already present in cardInfoLiveData.
 */
class CardMainViewModel : BaseViewModel() {

    /**
     * Fixed currency label held by the view model; nothing in this class reads it.
     */
    val currencyType = "USDT"

    companion object {
        private const val TAG = "CardMainViewModel"
        //卡首页查看敏感信息
        const val CARD_MAIN_SENSITIVE_EVENT = "CARD_MAIN_SENSITIVE_EVENT"
        //关闭/开通免3Ds
        const val CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT = "CARD_MAIN_CARD_OPEN_PASSWORD_EXEMPT_EVENT"
        //绑定信息查询结果
        const val CARD_MAIN_EVENT_KEY_BIND_INFO_RESULT = "CARD_MAIN_EVENT_KEY_BIND_INFO_RESULT"
        const val EVENT_KEY_OPEN_RESULT = "EVENT_KEY_OPEN_RESULT"
        const val EVENT_KEY_CLOSE_RESULT = "EVENT_KEY_CLOSE_RESULT"
        //开通/关闭免密失败
        const val EVENT_KEY_OPEN_EXEMPT_FAIL = "EVENT_KEY_OPEN_EXEMPT_FAIL"
        //密钥绑定结果
        const val EVENT_KEY_BIND_RESULT = "EVENT_KEY_BIND_RESULT"
        //展示限额
        const val EVENT_SHOW_LIMIT_DIALOG = "EVENT_SHOW_LIMIT_DIALOG"
        //展示查看卡信息dialog
        const val EVENT_SHOW_CARD_INFO_DIALOG = "EVENT_SHOW_CARD_INFO_DIALOG"
    }

    //卡首页信息
    val cardInfoLiveData by lazy { MutableStateLiveData(CardInfoData()) }
    /**
     * Set only from a successful card home response, never from the cache, so observers of this
     * holder react only to fresh server data while cardInfoLiveData also carries the cached copy.
     */
    val cardInfoNetworkLiveData by lazy { MutableStateLiveData<CardInfoData?>() }

    //卡额度，余额，账单等
    val cardLimitLiveData by lazy { MutableStateLiveData<CardLimitData?>(null) }
    val cardBalanceLiveData by lazy { MutableStateLiveData<CardTotalUSDTAvailableBalanceData>() }
    /**
     * An empty or missing transaction list is posted as IdleState and a non-empty list is wrapped
     * in EmptyState, so observers must read the state type with that mapping in mind.
     */
    val uiListLiveData by lazy { MutableStateLiveData<UiState<List<CardOperateItemData>>>() }

    //当前的查询卡升级的数据
    val queryCardUpgradeResultLiveData by lazy { MutableStateLiveData<UpgradeCardBean>() }

    /**
     * Holds the value field of the Sumsub jump response; it is set only when that field is
     * non-null.
     */
    val poaSumsubJumpLiveData by lazy { MutableStateLiveData<Boolean>() }

    /**
     * The triple is response code, message and binding data; data is null on any failed response,
     * and a thrown error posts the code "-1".
     */
    val userBindTouchIdLiveData by lazy { MutableStateLiveData<Triple<String, String, CardBindData?>>() }

    /**
     * Runs once per view model instance, so the cached card shows before any network result and
     * the homepage visit is reported on every creation.
     */
    init {
        //读取首页缓存的数据
        SpManager.getCardHomeData().takeIf { it.isNotEmpty() }?.let {
            // An empty cached string is skipped by takeIf, so only non-empty JSON reaches the
            // parser.
            val data = GsonUtil.fromJsonOrNull(it, CardInfoData::class.java)
            cardInfoLiveData.setValue(data)
        }
        //上报首页访问
        cardHomepageReportApi()
    }

    /**
     * Only changed through setShowBalance and read through isShowBalance(); it is not persisted,
     * so a new instance starts with the balance hidden.
     */
    private var isShowBalance = false

    /**
     * 发送 publicKey
     */
    fun bindKeyApi(publicKey: String?, businessId: String?) {
        // The map is mutable only so businessId can be added below; a new requestId is generated
        // for every call.
        val queryMap = mutableMapOf(
            "userId" to UserSession.getUserId(),
            "deviceId" to AppInfo.getDeviceId(),
            "deviceType" to 0,
            "touchIdBind" to true,
            "encryptKey" to publicKey.ifNull(),
            "requestId" to RequestIdGenerator.generate()
        )
        // businessId is added to the request only when the caller passes a non-null value.
        businessId?.let {
            queryMap["businessId"] = it
        }
        // A read-only copy is what gets serialised into the JSON body.
        val toMap = queryMap.toMap()
        requestNet(
            execute = {
                ApiClient.appApiService().saveUserLiveInfoBinding(
                    GsonUtil.createGson().toJsonTree(toMap).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // A non-success response shows the server message and reports false, the same
                    // result the error branch sends.
                    ToastUtils.show(it.message())
                    sendEvent(DataEvent(EVENT_KEY_BIND_RESULT, false))
                    return@requestNet
                }
                sendEvent(DataEvent(EVENT_KEY_BIND_RESULT, true))
            },
            error = {
                sendEvent(DataEvent(EVENT_KEY_BIND_RESULT, false))

            }
        )
    }

    /**
     * 上报卡首页访问
     */
    fun cardHomepageReportApi() {
        // The response is ignored; the call exists only to report the visit with the device id.
        requestNet(
            execute = {
                ApiClient.appApiService().reportThreeDsHomepage(
                    GsonUtil.createGson().toJsonTree(
                        mapOf(
                            "deviceId" to AppInfo.getDeviceId()
                        )
                    ).asJsonObject
                )
            },
            success = {

            },
        )
    }

    /**
     * 获取卡的敏感信息
     */
    fun getCardAppQuerySensitiveInfoApi(srcId: String) {
        // isAutoDismissDialog is false here, so the failure paths call hideLoading themselves; the
        // cardId comes from whatever cardInfoLiveData holds when the request runs.
        requestNet(
            execute = {
                ApiClient.appApiService().querySensitiveCardInfo(
                    GsonUtil.createGson().toJsonTree(
                        mapOf(
                            "srcId" to srcId,
                            "cardId" to cardInfoLiveData.value?.cardId,
                            "pageKeyInfo" to PageKeyInfoData(
                                ResourceHelper.getString(R.string.card_name),
                                ResourceHelper.getString(R.string.card_number),
                                ResourceHelper.getString(R.string.expiry_date),
                                "CVV",
                                getString(R.string.copy_successful_only),
                                LocaleHelper.isArabic()
                            )
                        )
                    ).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // Loading is dismissed before the toast because automatic dismissal is turned
                    // off for this request.
                    hideLoading()
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                //打开对话框
                sendEvent(DataEvent(EVENT_SHOW_CARD_INFO_DIALOG, it.data()?.infoUrl.ifNull()))
            },
            error = {
                hideLoading()
            },
            isAutoDismissDialog = false
        )
    }

    /**
     * 卡面信息
     */
    fun getCardHomeApi() {
        // The cardId is read inside execute, so it uses the value current when the request runs,
        // which may be the cached one.
        requestNet(
            execute = {
                val queryCardTransactionItem = mapOf(
                    "cardId" to cardInfoLiveData.value?.cardId
                )
                ApiClient.appApiService().getCardHome(
                    GsonUtil.createGson().toJsonTree(queryCardTransactionItem).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // On failure neither the holders nor the cache change, so the cached card
                    // stays on screen.
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                cardInfoLiveData.setValue(it.data)
                SpManager.setOrderLooperDelay((it.data?.threeDSPollingInterval ?: 20) * 1000L)
                //缓存数据
                it.data?.let { data -> SpManager.setCardHomeData(GsonUtil.toJson(data)) }
                cardInfoNetworkLiveData.setValue(it.data)
                CardDataTracker.track(
                    "CardMainPage_View",
                    "card_type" to CardDataTracker.getCardLevelName(it.data?.cardLevel.ifNull()),
                )
            }
        )
    }

    /**
     * 总余额
     */
    fun getCardPaymentAccountAppTotalAvailableBalanceApi() {
        // showLoading is true, so the balance refresh is shown as a blocking load.
        requestNet(
            execute = {
                ApiClient.appApiService().getCardTotalAvailableBalance()

            },
            success = {
                if (!it.isSuccess()) {
                    // On failure the previous balance remains in cardBalanceLiveData.
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                cardBalanceLiveData.postValue(it.data)
            },
            showLoading = true
        )
    }

    /**
     * 限额
     */
    fun getCardPaymentLimitAppQueryPaymentLimitApi(isShowDialog: Boolean = false) {
        // isShowDialog controls three things at once: whether loading is shown, whether failures
        // produce a toast, and whether the limit dialog event is sent.
        requestNet(
            execute = {
                val queryCardTransactionItem = mapOf(
                    "cardId" to cardInfoLiveData.value?.cardId,
                )
                ApiClient.appApiService().queryCardPaymentLimit(
                    GsonUtil.createGson().toJsonTree(queryCardTransactionItem).asJsonObject
                )

            },
            success = {
                if (!it.isSuccess()) {
                    // A silent refresh (isShowDialog false) fails without any message and leaves
                    // the old limit in place.
                    if (isShowDialog)
                        ToastUtils.show(it.message())
                    return@requestNet
                }
                cardLimitLiveData.postValue(it.data)
                if (isShowDialog) {
                    // Sent after the limit is posted, so the dialog can read cardLimitLiveData
                    // when it opens.
                    sendEvent(DataEvent(EVENT_SHOW_LIMIT_DIALOG))
                }
            },
            showLoading = isShowDialog
        )
    }

    /**
     * 交易流水
     */
    fun getCardTranscationItemApi() {
        // Always asks for the first page of ten items with an empty query; no cardId is sent.
        requestNet(
            execute = {
                val queryCardTransactionItem = mapOf(
                    "query" to emptyMap<String, Any>(),
                    "pageNum" to 1,
                    "pageSize" to 10,
                )
                ApiClient.appApiService().getCardTransactionItem(
                    GsonUtil.createGson().toJsonTree(queryCardTransactionItem).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // There is no return here, so after the toast a failed response still reaches
                    // the list check below, where missing data is posted as IdleState.
                    ToastUtils.show(it.message())
                }
                val itemList = it.data?.list
                if (itemList.isNullOrEmpty()) {
                    uiListLiveData.postValue(UiState.IdleState) //没数据
                } else {
                    uiListLiveData.postValue(UiState.EmptyState(itemList))
                }

            }
        )
    }

    /**
     * poa sumsub
     */
    fun requestPoaSumsubJump() {
        // The type value "3" is sent as a string in a plain map rather than as a JSON body.
        val map = hashMapOf<String, Any>()
        map["type"] = "3"
        requestNet(
            showLoading = true,
            execute = {
                ApiClient.appApiService().getSumSubJumpData(map)
            },
            success = {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                val boolean = it.data?.value
                boolean?.let {
                    // A null value in the response leaves poaSumsubJumpLiveData unchanged.
                    poaSumsubJumpLiveData.setValue(boolean)
                }
            }
        )
    }

    /**
     * 查询卡的升级按钮
     */
    fun requestQueryCardUpgradeResult() {
        // The cardId is captured when this method is called, not when the request executes, unlike
        // the card home and limit calls.
        val queryCardTransactionItem = mapOf(
            "cardId" to cardInfoLiveData.value?.cardId
        )
        requestNet(
            showLoading = true,
            execute = {
                ApiClient.appApiService().queryCardUpgradeResult(
                    GsonUtil.createGson().toJsonTree(queryCardTransactionItem).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // On failure the previous upgrade result stays in the holder.
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                queryCardUpgradeResultLiveData.setValue(it.data())
            }
        )
    }

    /**
     * 用户提交KYC认证
     */
    fun requestSubmitKycAuditApi() {
        // kycType 3 is fixed; the outcome is only logged, and nothing is posted to the screen
        // either way.
        val map = mapOf("kycType" to 3)
        requestNet(
            showLoading = true,
            execute = {
                ApiClient.appApiService().submitCardKycAudit(
                    GsonUtil.createGson().toJsonTree(map).asJsonObject
                )
            },
            success = {
                Logger.d(TAG, "卡首页-用户提交KYC认证完成 ${it.message()}")
            },
            error = {
                Logger.d(TAG, "卡首页-用户提交KYC认证onError")
            }
        )
    }

    /**
     * touch id
     */
    fun requestTouchIdBindInfoApi() {
        // Same endpoint and parameters as requestUserBindInfoApi, but the result is posted as
        // state with code and message instead of an event.
        requestNet(
            showLoading = true,
            execute = {
                val params = mapOf(
                    "userId" to UserSession.getUserId(),
                    "deviceId" to AppInfo.getDeviceId()
                )
                ApiClient.appApiService().getLiveInfoBinding(
                    GsonUtil.createGson().toJsonTree(params).asJsonObject
                )
            },
            success = {
                if (it.isSuccess()) {
                    // Posting the full triple lets observers branch on the server code even on
                    // success.
                    userBindTouchIdLiveData.postValue(Triple(it.code(), it.message(), it.data))
                }else{
                    // The server code and message are kept on failure, but the binding data is
                    // dropped.
                    userBindTouchIdLiveData.postValue(Triple(it.code(), it.message(), null))
                }
            },
            error = {
                userBindTouchIdLiveData.postValue(Triple("-1", it.message.orEmpty(), null))
            }
        )
    }

    /**
     * Queries the device binding and reports through events; isAutoDismissDialog is false, so
     * loading is cleared manually on the non-success path.
     */
    fun requestUserBindInfoApi() {
        // A thrown error sends EVENT_KEY_OPEN_EXEMPT_FAIL, the same event used when changing the
        // payment setting fails.
        requestNet(
            showLoading = true,
            isAutoDismissDialog = false,
            execute = {
                val params = mapOf(
                    "userId" to UserSession.getUserId(),
                    "deviceId" to AppInfo.getDeviceId()
                )
                ApiClient.appApiService().getLiveInfoBinding(
                    GsonUtil.createGson().toJsonTree(params).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // A non-success response only clears loading and sends no event, so the screen
                    // gets no binding result in that case.
                    loadingChange.liveData.value = false
                    return@requestNet
                }
                val hasBindInfo = UserIdValidator.isValid(it.data()?.userId.ifNull())
                        && it.data()?.touchIdBind == true
                sendEvent(DataEvent(CARD_MAIN_EVENT_KEY_BIND_INFO_RESULT, hasBindInfo))
            },
            error = {
                sendEvent(DataEvent(EVENT_KEY_OPEN_EXEMPT_FAIL, null))
            }
        )
    }

    /**
     * 卡首页是否展示余额
     * @param isShowBalance Boolean
     */
    fun setShowBalance(isShowBalance: Boolean) {
        // Stores the choice for later reads through isShowBalance(); no request is made.
        this.isShowBalance = isShowBalance
    }

    /**
     * 设置支付设置
     */
    fun updatePaySettingApi(isFrictionless: Int, srcId: String, sign: String, verifyMethod: String) {
        // isFrictionless selects the result event: 0 sends EVENT_KEY_CLOSE_RESULT and any other
        // value, for example 1, sends EVENT_KEY_OPEN_RESULT.
        requestNet(
            execute = {
                val queryCardTransactionItem = mapOf(
                    "deviceId" to AppInfo.getDeviceId(),
                    "isFrictionless" to isFrictionless,
                    "srcId" to srcId,
                    "sign" to sign,
                    "verifyMethod" to verifyMethod,
                )
                ApiClient.appApiService().updateCardPaymentSetting(
                    GsonUtil.createGson().toJsonTree(queryCardTransactionItem).asJsonObject
                )
            },
            success = {
                if (!it.isSuccess()) {
                    // Both a non-success response and a thrown error end in
                    // EVENT_KEY_OPEN_EXEMPT_FAIL with null data, so the screen cannot tell them
                    // apart.
                    sendEvent(DataEvent(EVENT_KEY_OPEN_EXEMPT_FAIL, null))
                    return@requestNet
                }
                if (isFrictionless == 0) {
                    // The response data is passed on in the event for the screen to use after
                    // closing.
                    sendEvent(DataEvent(EVENT_KEY_CLOSE_RESULT, it.data()))
                    return@requestNet
                }
                sendEvent(DataEvent(EVENT_KEY_OPEN_RESULT, it.data()))
            },
            error = {
                sendEvent(DataEvent(EVENT_KEY_OPEN_EXEMPT_FAIL, null))
            },
            showLoading = true
        )
    }

    /**
     * 是否展示余额
     * @return Boolean
     */
    fun isShowBalance(): Boolean {
        // Returns the value last given to setShowBalance, or false if it was never called.
        return isShowBalance
    }
}
