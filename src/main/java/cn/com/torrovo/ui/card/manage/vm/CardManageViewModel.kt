/*
 * Exposes a card-management screen's server calls and publishes their results through observable
 * holders. Each request method builds a parameter map, mostly from the shared cardId, and
 * serializes it with Gson into a JSON object. It then passes a request lambda, a response handler
 * and sometimes an error handler to requestNet. Handlers show the server message as a toast on a
 * non-success response and otherwise push data into the matching live-data field. cardId, and for
 * freezing selectFreezeReasonPosition, must be set before the matching request is made, because
 * the parameters are read from them.
 */
package cn.com.torrovo.ui.card.manage.vm

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.CardManagerResultBean
import cn.com.torrovo.data.card.CardNoticeBean
import cn.com.torrovo.data.card.CardOperationHistoryItemBean
import cn.com.torrovo.data.card.PageKeyInfoData
import cn.com.torrovo.data.card.UpgradeCardBean
import cn.com.torrovo.util.GsonUtil
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.LocaleHelper
import unnamed.Logger
import unnamed.MutableStateLiveData
import unnamed.ResourceHelper
import unnamed.nullToEmpty
import unnamed.requestNet
import unnamed.showToast

/**
 * Holds per-screen state: the card being managed, the chosen freeze reason and the latest one-item
 * history snapshot, alongside the request methods that read and update it.
 */
class CardManageViewModel : BaseViewModel() {
    /**
     * Read by almost every request; only requestCardManageBaseInfo replaces a null value with an
     * empty string before sending.
     */
    var cardId: String? = ""

    /**
     * Written only by requestCardOperationHistory; it stays 0 when the response has no data.
     */
    var historyTotal: Int = 0
        private set
    /**
     * Only the first record is ever stored, because the history query asks for a page size of 1.
     */
    var firstHistoryItemData: CardOperationHistoryItemBean? = null
        private set
    /**
     * Index into freezeReasonList; requestCardInfoAppFreeze sends a null reason when the index is
     * out of range.
     */
    var selectFreezeReasonPosition: Int = 0

    /**
     * The first value is whether the call succeeded, the second is true for a freeze and false for
     * an unfreeze; a failed unfreeze, for example, posts (false, false).
     */
    val cardFreezeLiveData: MutableStateLiveData<Pair<Boolean, Boolean>> by lazy {
        MutableStateLiveData()
    }
    val cardManagerResultLiveData: MutableStateLiveData<CardManagerResultBean> by lazy {
        // Unlike the other holders, this one starts with an empty bean, so observers get a value
        // before the base-info request returns.
        MutableStateLiveData(CardManagerResultBean())
    }
    val cardNoticeLiveData: MutableStateLiveData<CardNoticeBean> by lazy {
        MutableStateLiveData()
    }
    val showCardInfoLiveData: MutableStateLiveData<String> by lazy {
        MutableStateLiveData()
    }
    val poaSumsubJumpLiveData: MutableStateLiveData<Boolean> by lazy {
        MutableStateLiveData()
    }
    val queryCardUpgradeResultLiveData: MutableStateLiveData<UpgradeCardBean> by lazy {
        MutableStateLiveData()
    }

    /**
     * Pairs display text with the code sent as the freeze reason; the labels are resolved once,
     * when the view model is created.
     */
    val freezeReasonList: List<Pair<String, String>> = listOf(
        Pair(AppContext.getContext().getString(R.string.temporarily_unused), "101"),
        Pair(AppContext.getContext().getString(R.string.lost), "102"),
        Pair(AppContext.getContext().getString(R.string.stolen), "103")
    )


    companion object {
        const val CARD_MANAGE_SENSITIVE_EVENT = "CARD_MANAGE_SENSITIVE_EVENT"
        const val CARD_MANAGE_FREEZE_EVENT = "CARD_MANAGE_FREEZE_EVENT"
        const val CARD_MANAGE_UNFREEZE_EVENT = "CARD_MANAGE_UNFREEZE_EVENT"
    }

    /**
     * 查询敏感参数网址
     */
    fun requestCardAppQuerySensitiveInfoApi(srcId: String) {
        requestNet(
            {
                // Built inside the request lambda, so cardId is read when requestNet runs the
                // lambda rather than when this method is called.
                val paramMap = mapOf(
                    "srcId" to srcId,
                    "cardId" to cardId,
                    "pageKeyInfo" to PageKeyInfoData(
                        ResourceHelper.getString(R.string.card_name),
                        ResourceHelper.getString(R.string.card_number),
                        ResourceHelper.getString(R.string.expiry_date),
                        "CVV",
                        getString(R.string.copy_successful_only),
                        LocaleHelper.isArabic()
                    )
                )
                ApiClient.appApiService()
                    .querySensitiveCardInfo(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    // A successful response with no data or no URL posts an empty string rather
                    // than skipping the update.
                    showCardInfoLiveData.value = response.data()?.infoUrl.nullToEmpty()
                }
            },
            showLoading = true
        )
    }

    /**
     * app冻结卡
     */
    fun requestCardInfoAppFreeze(srcId: String) {
        // Built before requestNet is called, so later changes to cardId or the selected position
        // do not affect this request. Position 1, for example, sends reason "102".
        val paramMap = mapOf(
            Pair("srcId", srcId),
            Pair("cardId", cardId),
            Pair("reason", freezeReasonList.getOrNull(selectFreezeReasonPosition)?.second)
        )

        requestNet(
            {
                ApiClient.appApiService()
                    .freezeCard(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "卡冻结完成:" + response.code())
                if (!response.isSuccess()) {
                    response.message().showToast()
                    // Both a rejected response and a thrown error post a failure pair, so the
                    // screen always receives a result for a freeze attempt.
                    cardFreezeLiveData.value = Pair(false, true)
                } else {
                    cardFreezeLiveData.value = Pair(true, true)
                }
            },
            {
                Logger.d("CardManageViewModel", "卡冻结失败:${it.message}")
                cardFreezeLiveData.value = Pair(false, true)
            },
            true
        )
    }

    /**
     * app解冻卡
     */
    fun requestCardInfoAppUnfreeze(srcId: String) {
        // The reason is fixed for unfreezing; selectFreezeReasonPosition is not used here.
        val paramMap = mapOf(
            Pair("srcId", srcId),
            Pair("cardId", cardId),
            Pair("reason", "999")
        )
        requestNet(
            {
                ApiClient.appApiService()
                    .unfreezeCard(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "卡解冻完成:" + response.code())
                if (!response.isSuccess()) {
                    response.message().showToast()
                    // Same result shape as freezing, with false as the second value so observers
                    // can tell the two actions apart.
                    cardFreezeLiveData.value = Pair(false, false)
                } else {
                    cardFreezeLiveData.value = Pair(true, false)
                }
            },
            {
                Logger.d("CardManageViewModel", "卡解冻失败:${it.message}")
                cardFreezeLiveData.value = Pair(false, false)
            },
            true
        )

    }

    /**
     * 卡管理页面信息
     */
    fun requestCardManageBaseInfo() {
        // Only this request turns a null cardId into an empty string before sending it.
        val paramMap = mapOf(Pair("cardId", cardId ?: ""))
        requestNet(
            {
                ApiClient.appApiService()
                    .getCardBaseInfo(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "卡管理页面查询:" + response.code())
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    // Replaces the initial empty bean; on failure the previous value stays in
                    // place.
                    cardManagerResultLiveData.value = response.data
                }
            },
            {
                Logger.d("CardManageViewModel", "卡管理页面查询:${it.message}")
            },
            true
        )
    }

    /**
     * 设置信息已读
     */
    fun requestCardMessageNotifyAppRead() {
        val paramMap = mapOf(
            Pair("cardId", cardId)
        )
        requestNet(
            {
                ApiClient.appApiService()
                    .markNoticeRead(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "确认读取信息:" + response.code())
                // A successful response updates no state; only a failure is surfaced, as a toast.
                if (!response.isSuccess()) {
                    response.message().showToast()
                }
            },
            {
                Logger.d("CardManageViewModel", "确认读取信息:${it.message}")
            },
            true
        )
    }

    /**
     * 查询该卡的未读信息
     */
    fun requestCardMessageNotifyNotRead() {
        val paramMap = mapOf(
            Pair("cardId", cardId)
        )
        requestNet(
            {
                ApiClient.appApiService()
                    .getUnreadNotices(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "未读信息:" + response.code())
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    // On failure or error the holder keeps its last value.
                    cardNoticeLiveData.value = response.data
                }
            },
            {
                Logger.d("CardManageViewModel", "未读信息:${it.message}")
            },
            true
        )
    }

    /**
     * 查询卡操作历史记录
     */
    fun requestCardOperationHistory() {
        // Asks only for the first page with one entry, which is enough to get the total count and
        // the most recent record.
        val paramMap = mapOf(
            "query" to mapOf("cardId" to cardId),
            "pageNum" to 1,
            "pageSize" to 1
        )
        requestNet(
            {
                ApiClient.appApiService()
                    .getCardOperationList(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "分页查询卡操作历史记录 responseCode:" + response.code())
                // No success check is made here, so a failed response with no data resets the
                // total to 0 and the first item to null.
                this.historyTotal = response.data?.total ?: 0
                // These fields are plain properties rather than live data, so callers must read
                // them after the request has finished. The call also passes false as its last
                // argument, unlike the other requests.
                this.firstHistoryItemData = response.data?.list?.getOrNull(0)
            },
            {
                Logger.d("CardManageViewModel", "分页查询卡操作历史记录:${it.message}")
            },
            false
        )
    }

    /**
     * 查询POA升级的Sumsub跳转
     */
    fun requestPoaSumsubJump() {
        // This map is passed to the API directly rather than being converted to a JSON object like
        // the other parameter maps.
        val paramMap = hashMapOf<String, Any>()
        paramMap["type"] = "3"
        requestNet(
            {
                ApiClient.appApiService().getSumSubJumpData(paramMap)
            },
            { response ->
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    // A null value leaves the holder unchanged, so observers are only notified
                    // when the server returns a flag.
                    response.data?.value?.let {
                        poaSumsubJumpLiveData.value = it
                    }
                }
            },
            showLoading = true
        )
    }

    /**
     * 查询当前卡升级情况
     */
    fun requestQueryCardUpgradeResult() {
        val paramMap = mapOf(
            Pair("cardId", cardId)
        )
        requestNet(
            {
                ApiClient.appApiService()
                    .queryCardUpgradeResult(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                if (!response.isSuccess()) {
                    response.message().showToast()
                } else {
                    // Posts the data as returned, which may be null on a successful response with
                    // an empty body.
                    queryCardUpgradeResultLiveData.value = response.data()
                }
            },
            showLoading = true
        )
    }

    /**
     * 用户提交KYC认证
     */
    fun requestSubmitKycAuditApi() {
        // The request sends no card ID; the outcome is only logged, and no state or live data is
        // updated.
        val paramMap = mapOf("kycType" to 3)
        requestNet(
            {
                ApiClient.appApiService()
                    .submitCardKycAudit(GsonUtil.getGson().toJsonTree(paramMap).asJsonObject)
            },
            { response ->
                Logger.d("CardManageViewModel", "卡管理-用户提交KYC认证完成 ${response.message()}")
            },
            {
                Logger.d("CardManageViewModel", "卡管理-用户提交KYC认证onError")
            },
            true
        )

    }

}
