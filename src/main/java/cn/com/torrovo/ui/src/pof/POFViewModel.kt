/*
 * Runs a proof step for an OTP flow. pofInitApi sends the srcId from otpSendRequestBean plus
 * metaInfo, and a success emits a POFInitBean so the UI can start the drabelio step. The result of
 * that step is then sent either to pofVerifyApi, with its pofId, or to pofInterruptedApi, with the
 * ZLZResponse. Four known business codes become PofState values on one shared failure event; other
 * non-success replies only show a toast. otpSendRequestBean must carry the right srcId before init
 * and verify, since both read it.
 */
package cn.com.torrovo.ui.src.pof

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.card.otp.data.OTPVerifyResponseBean
import cn.com.torrovo.ui.card.otp.data.POFInitBean
import cn.com.torrovo.util.GsonUtil
import com.ap.drabelio.hummer.api.ZLZResponse
import unnamed.ApiClient
import unnamed.SingleLiveEvent
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.requestNet

class POFViewModel : BaseViewModel() {
    /**
     * Shared source of srcId for the init and verify requests; when the bean or its srcId is null,
     * whatever ifNull() yields is sent instead.
     */
    var otpSendRequestBean : OTPSendRequestBean? = OTPSendRequestBean()

    /**请求成功*/
    private val _pofInitSuccessLiveData = SingleLiveEvent<POFInitBean?>()
    val pofInitSuccessLiveData: LiveData<POFInitBean?> get() = _pofInitSuccessLiveData

    /**请求失败*/
    private val _pofFailedLiveData = SingleLiveEvent<PofState>()
    val pofFailedLiveData: LiveData<PofState> get() = _pofFailedLiveData

    /**pof校验成功*/
    private val _pofVerifySuccessLiveData = SingleLiveEvent<OTPVerifyResponseBean?>()
    val pofVerifySuccessLiveData: LiveData<OTPVerifyResponseBean?> get() = _pofVerifySuccessLiveData

    /**
     * Init and verify both post into the single pofFailedLiveData, so an observer tells the stage
     * apart only by which subclass arrives.
     */
    sealed class PofState {
        /**InitCode Already Blocked(已封锁)*/
        object InitCodeBlocked : PofState()
        /**InitCode fail(拒绝)*/
        object InitCodeRejected : PofState()
        /**验证码已过期*/
        object VerifyCodeExpired : PofState()
        /**验证码无效*/
        object VerifyCodeInvalid : PofState()
    }

    /**
     * 初始化zoloz认证
     */
    fun pofInitApi(metaInfo: String?) {
        // The map is turned into a Gson JsonObject inside execute, and pofType is always the fixed
        // value shown.
        val params = mapOf(
            "srcId" to otpSendRequestBean?.srcId.ifNull(),
            "pofType" to "drabelio",
            "metaInfo" to metaInfo.ifNull()
        )
        // Loading is left showing on success, so it stays up while the drabelio step starts. The
        // non-success branch hides it itself.
        requestNet(
            execute = { ApiClient.appApiService().initPof(GsonUtil.buildGson().toJsonTree(params).asJsonObject) },
            success = { apiResponse ->
                when (apiResponse.code()) {
                    "1001001228" -> _pofFailedLiveData.value = PofState.InitCodeBlocked
                    "1001001229" -> _pofFailedLiveData.value = PofState.InitCodeRejected
                    else -> {
                        // Only codes other than the two mapped above reach this branch; a
                        // non-success reply shows the server message and emits nothing.
                        if(!apiResponse.isSuccess()){
                            hideLoading()
                            ToastUtils.show(apiResponse.message())
                        }else{
                            _pofInitSuccessLiveData.value = apiResponse.data()
                        }
                    }
                }
            },
            showLoading = true,
            isAutoDismissDialog = false
        )
    }

    /**
     * 告知后端zoloz流程中断的结果
     */
    fun pofInterruptedApi(pofId: String?, response: ZLZResponse?) {
        // The SDK's retCode is sent under the key "refCode", and extInfo is sent as a JSON string
        // rather than a nested object.
        val params = mapOf(
            "pofId" to pofId.ifNull(),
            "refCode" to response?.retCode.ifNull(),
            "extInfo" to GsonUtil.toJson(response?.extInfo).ifNull()
        )
        // The reply is ignored and no LiveData fires, so nothing in the UI waits on this report.
        requestNet(
            execute = { ApiClient.appApiService().reportPofInterrupted(GsonUtil.buildGson().toJsonTree(params).asJsonObject) },
            success = {
                //不需要任何操作
            },
            showLoading = true
        )
    }

    /**
     * The pofId from the drabelio flow is sent as "validCodes", together with the srcId of the
     * current OTP bean.
     */
    fun pofVerifyApi(pofId: String?, ) {
        val params = mapOf(
            "srcId" to otpSendRequestBean?.srcId.ifNull(),
            "validCodes" to pofId.ifNull()
        )
        // Unlike init, this call leaves isAutoDismissDialog at its default.
        requestNet(
            execute = { ApiClient.appApiService().standardVerify(GsonUtil.buildGson().toJsonTree(params).asJsonObject) },
            success = { apiResponse ->
                when (apiResponse.code()) {
                    "1001001135" -> _pofFailedLiveData.value = PofState.VerifyCodeExpired
                    "1001001136" -> _pofFailedLiveData.value = PofState.VerifyCodeInvalid
                    else -> {
                        // A non-success reply that is neither expired nor invalid only shows a
                        // toast, so observers of the LiveData get no event for it.
                        if(!apiResponse.isSuccess()){
                            ToastUtils.show(apiResponse.message())
                        }else{
                            _pofVerifySuccessLiveData.value = apiResponse.data()
                        }
                    }
                }
            },
            showLoading = true
        )
    }
}
