/*
 * Drives a paged two-factor binding flow: a verification request, a secret fetch for the QR
 * screen, then a bind with the user's code. Results go out through live data, named app events and
 * an EventBus result event. The fetch and bind calls both send bindBusinessNo and bindSrcId, so
 * callers set these first.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.GoogleSecretGetBean
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import org.greenrobot.eventbus.EventBus
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.StringUtils
import unnamed.ToastUtils

class TFABindingViewModel : BaseViewModel() {

    var pageChange: MutableStateLiveData<Int> = MutableStateLiveData()
    var closeActivityNotify: MutableStateLiveData<Unit> = MutableStateLiveData()
    var bindTFASuccessNotify: MutableStateLiveData<Unit> = MutableStateLiveData()
    /**
     * Page position, capped at 2 going forward; only previousPage can push it below 0.
     */
    private var pageIndex = 0
    var businessType = ""
    var fromType = ""

    /**
     * Sent as businessNo and srcId by the fetch and bind calls, even while still null.
     */
    var bindBusinessNo: String? = null
    var bindSrcId: String? = null
    val loadQrLiveData = MutableStateLiveData<GoogleSecretGetBean>()
    var bindingResult : Boolean? = null

    var needLoginUrl : String? = null

    fun businessGoogleRequestApi(bizScene: String) {
        // Successful responses without a special code go to OtpVerificationHelper with srcId and
        // businessNo passed through StringUtils.orEmpty, along with the event tag for source
        // verification success.
        RequestUtils.requestNet(this, { GoogleRequestCall(bizScene).invoke() }, { data ->
            // These error codes are routed to dedicated events instead of a toast
            if (data.code() == "1002001018") {
                sendEvent("event_tag_google_tfa_bind_failed_to_custom")
            } else if (data.code() == "1002001012") {
                sendEvent("event_tag_google_tfa_bind_security_reject")
            } else {
                if (data.isSuccess()) {
                    OtpVerificationHelper.handleVerifyResult(
                        data.code(),
                        StringUtils.orEmpty(data.data()?.srcId),
                        data.data()?.nextVerifyList,
                        data.message(),
                        StringUtils.orEmpty(data.data()?.businessNo),
                        "event_tag_google_tfa_bind_src_verify_success"
                    )
                } else {
                    ToastUtils.show(data.message())
                }
            }
        },
            showLoading = true
        )
    }

    fun businessGoogleSecretBindApi(verificationCode: String) {
        val params = mapOf(
            "businessNo" to bindBusinessNo,
            "srcId" to bindSrcId,
            "verificationCode" to verificationCode
        )
        // Every failure path, including the third callback, posts a false google_tfa_bind_result
        // event; only success posts bindTFASuccessNotify.
        RequestUtils.requestNet(
            this,
            { GoogleSecretBindCall(params).invoke() },
            {
                if (it.isSuccess()) {
                    val response = it.data()
                    // A successful response with any other bindResult, or with no data, is still
                    // handled as a failed bind.
                    if (response?.bindResult == "1") {
                        bindTFASuccessNotify.postValue(Unit)
                    } else {
                        EventBus.getDefault()
                            .post(DataEvent("google_tfa_bind_result", false))
                        ToastUtils.show(it.message())
                    }
                } else {
                    ToastUtils.show(it.message())
                    EventBus.getDefault().post(DataEvent("google_tfa_bind_result", false))
                }
            },
            {
                EventBus.getDefault()
                    .post(DataEvent("google_tfa_bind_result", false))
            },
            showLoading = true
        )
    }

    fun businessGoogleSecretGetApi() {
        val params = mapOf(
            "businessNo" to bindBusinessNo,
            "srcId" to bindSrcId
        )
        RequestUtils.requestNet(
            this,
            { GoogleSecretGetCall(params).invoke() },
            {
                if (it.isSuccess()) {
                    // Overwrites the business number with the returned one, so a later bind call
                    // sends that value.
                    bindBusinessNo = StringUtils.orEmpty(it.data()?.businessNo)
                    loadQrLiveData.postValue(it.data())
                } else {
                    ToastUtils.show(it.message())
                }
            },
        )
    }

    /**
     * On page 2, the index is clamped back to 2 and reposted, so observers receive the same page
     * again.
     */
    fun nextPage() {
        pageIndex ++
        // The last page index is 2
        if (pageIndex > 2) pageIndex = 2
        pageChange.postValue(pageIndex)
    }

    /**
     * From page 0 the index becomes -1 and a close is requested; the index is not reset, so a
     * later nextPage returns to 0.
     */
    fun previousPage() {
        pageIndex --
        if (pageIndex < 0) {
            closeActivityNotify.postValue(Unit)
        } else {
            pageChange.postValue(pageIndex)
        }
    }

}
