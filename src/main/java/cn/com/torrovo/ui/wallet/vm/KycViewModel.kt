/*
 * Backs the card KYC screens by sending requests through requestNet and publishing each outcome
 * into observable holders for the UI. The two jump checks fill boolean holders, and the tier
 * lookup caches its result for getCurrentCardTierBenefits. The audit-progress endpoint is used
 * twice: requestKycStatus pairs the caller's dialog type with the progress data, while
 * pollKycStatus emits a code/type/data triple and keeps its Job so cancelPollKycStatus can stop
 * it. On an unsuccessful response, most calls show the server message as a toast and leave their
 * holders untouched.
 */
package cn.com.torrovo.ui.wallet.vm

import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.util.GsonUtil
import kotlinx.coroutines.Job
import unnamed.ApiClient
import unnamed.Logger8
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.parseInt
import unnamed.requestNet

class KycViewModel : BaseViewModel() {

    /**
     * 用于管理"检测 KYC 是否完成"的轮询任务。
     * 只保存最后一次轮询，以便通过 [cancelPollKycStatus] 直接 cancel。
     */
    private var checkKycStatusJob: Job? = null

    // Card tier benefits (openCardBean)
    private var cardTierBenefits: OpenCardBean? = null

    // POA sumsub jump result LiveData
    val poaSumsubJumpLiveData by lazy { MutableStateLiveData<Boolean>() }

    // POI sumsub jump result LiveData
    val poiSumsubJumpLiveData by lazy { MutableStateLiveData<Boolean>() }

    // KYC progress LiveData (flexible pair for different dialog types)
    val kycProgressLiveData by lazy { MutableStateLiveData<Pair<String, CardProgressResultBean?>>() }

    // KYC status polling LiveData (for pollKycStatus)
    val kycStatusPollLiveData by lazy { MutableStateLiveData<Triple<String, String, CardProgressResultBean?>>() }

    /**
     * Returns what the last successful requestCardTierBenefits stored. It is null until one
     * succeeds, and a later unsuccessful response or error keeps the earlier value.
     */
    fun getCurrentCardTierBenefits(): OpenCardBean? = cardTierBenefits

    /**
     * 取消正在进行的 KYC 状态轮询任务。
     */
    fun cancelPollKycStatus() {
        // Only a still-active job is cancelled; a finished job, or null when no poll has started,
        // is skipped, and an exception from cancel is logged rather than thrown.
        try {
            checkKycStatusJob?.let { job ->
                if (job.isActive) {
                    job.cancel()
                    Logger8.debug("KycViewModel", "KYC状态轮询任务已取消")
                }
            }
        } catch (e: Exception) {
            Logger8.debug("KycViewModel", "取消KYC状态轮询异常: ${e.message}")
        }
    }

    /**
     * POAsumsub 跳转判断
     */
    fun decidePoaJump() {
        // A successful response whose data or value is null posts false, so observers always get a
        // non-null Boolean.
        val param = hashMapOf<String, Any>("type" to "3")
        requestNet(
            execute = { ApiClient.appApiService().getSumSubJumpData(param) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    return@requestNet
                }
                poaSumsubJumpLiveData.setValue(response.data?.value ?: false)
                Logger8.info("KycViewModel", "POA跳转判断结果: ${response.data?.value}")
            },
            showLoading = true
        )
    }

    /**
     * POIsumsub 跳转判断
     */
    fun decidePoiJump() {
        // Unlike the POA check, the flag is read from data.obj, and a null data or obj posts
        // false.
        requestNet(
            execute = { ApiClient.appApiService().getSumsubJumpInfo("7".parseInt()) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    return@requestNet
                }
                poiSumsubJumpLiveData.setValue(response.data?.obj ?: false)
                Logger8.info("KycViewModel", "POI跳转判断结果: ${response.data?.obj}")
            },
            showLoading = true
        )
    }

    /**
     * 查询卡等级权益
     */
    fun requestCardTierBenefits(cardLevel: String?) {
        // The map goes through Gson's toJsonTree to become the JsonObject that the service method
        // takes; the progress and submit calls build their request bodies the same way.
        val param = mapOf("tierCode" to cardLevel)
        requestNet(
            execute = { ApiClient.appApiService().queryCardTierBenefits(GsonUtil.createGson().toJsonTree(param).asJsonObject) },
            success = { response ->
                Logger8.debug("KycViewModel", "申请卡页面接口返回:${response.code()}")
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    return@requestNet
                }
                cardTierBenefits = response.data
            },
            error = { throwable ->
                Logger8.debug("KycViewModel", "申请卡页面接口错误:${throwable.message}")
            },
            showLoading = true
        )
    }

    /**
     * Query user KYC status - 统一的KYC状态查询
     * @param cardholderId 持卡人ID
     * @param kycDialogType KYC对话框类型
     * @param tag 请求标记
     */
    fun requestKycStatus(
        cardholderId: String?,
        kycDialogType: String,
        tag: String = ""
    ) {
        // Results go to kycProgressLiveData keyed by kycDialogType, so one observer can route the
        // data to the matching dialog.
        val param = mapOf("cardholderId" to cardholderId)
        requestNet(
            execute = { ApiClient.appApiService().queryCardAuditProgress(GsonUtil.createGson().toJsonTree(param).asJsonObject) },
            success = { response ->
                Logger8.debug("KycViewModel", "$tag -> 查看用户KYC条件: ${response.code()}")
                if (!response.isSuccess()) {
                    // Code 999207 becomes the fixed key "kyc_state_dialog_need_address" with null
                    // data only when a non-empty tag was passed. For example, tag "home" yields
                    // ("kyc_state_dialog_need_address", null), but the default empty tag just
                    // shows a toast.
                    if (response.code() == "999207" && tag.isNotEmpty()) {
                        kycProgressLiveData.setValue("kyc_state_dialog_need_address" to null)
                    } else {
                        ToastUtils.show(response.message())
                    }
                    return@requestNet
                }
                kycProgressLiveData.setValue(kycDialogType to response.data)
            },
            error = { throwable ->
                Logger8.debug("KycViewModel", "$tag -> 查看用户KYC条件错误: ${throwable.message}")
            },
            showLoading = true
        )
    }


    /**
     * Each call queries the progress once and reports every outcome as (code, type, data), so
     * observers must check the code before trusting the data.
     */
    fun pollKycStatus(
        cardholderId: String?,
        type: String,
        isShowLoading: Boolean = false
    ) {
        val param = mapOf("cardholderId" to cardholderId)
        // Each call overwrites the stored Job, so cancelPollKycStatus reaches only the newest
        // request, and an earlier one is no longer referenced here.
        checkKycStatusJob = requestNet(
            execute = { ApiClient.appApiService().queryCardAuditProgress(GsonUtil.createGson().toJsonTree(param).asJsonObject) },
            success = { response ->
                Logger8.debug("KycViewModel", "轮询KYC状态($type): ${response.code()}")
                if (!response.isSuccess()) {
                    // Unsuccessful codes collapse to two values while the data is still forwarded.
                    // For example, code 500 yields ("-1", type, data), and the error path below
                    // also emits "-1" but with null data.
                    val code = if (response.code() == "999207") "999207" else "-1"
                    kycStatusPollLiveData.setValue(Triple(code, type, response.data))
                    return@requestNet
                }
                kycStatusPollLiveData.setValue(Triple(response.code(), type, response.data))
            },
            error = { throwable ->
                Logger8.debug("KycViewModel", "轮询KYC状态($type)错误: ${throwable.message}")
                kycStatusPollLiveData.setValue(Triple("-1", type, null))
            },
            showLoading = isShowLoading
        )
    }

    /**
     * 提交KYC审核
     */
    fun requestSubmitKycAuditApi(kycType: Int) {
        // kycType is sent as a number in the JSON body, and a successful response updates no
        // holder here.
        val param = mapOf("kycType" to kycType)
        requestNet(
            execute = { ApiClient.appApiService().submitCardKycAudit(GsonUtil.createGson().toJsonTree(param).asJsonObject) },
            success = { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    return@requestNet
                }
            },
            showLoading = true
        )
    }
}
