/*
 * Drives changing or removing a two-factor binding by posting JSON bodies to the app API and
 * turning each reply into a live-data notification, an event or a toast. The change and unbind
 * request calls store the returned businessNo in changeBusinessNo. The forget and old-code
 * validation calls send that stored number, so one of the request calls must finish first or their
 * map holds null. Those two calls pass the verification result to OtpVerificationHelper and pick
 * the success event by businessType. The final unbind call sends unbindBusinessNo and unbindSrcId,
 * which callers set, and posts unbindTFASuccessNotify only when the result field is "1".
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.ToastUtils
import unnamed.ifNull
import unnamed.launchUi

class TFAChangeViewModel : BaseViewModel() {

    // 验证旧的谷歌验证码和忘记谷歌时使用的 businessNo
    var changeBusinessNo : String? = null

    // 直接解绑谷歌时使用的 businessNo
    var unbindBusinessNo : String? = null

    // 直接解绑谷歌时使用的 srcId
    var unbindSrcId:String? = null

    // 谷歌验证码 换绑 还是 解绑
    var businessType: String = ""

    // 来源类型
    var fromType = ""

    /**
     * Posted only after changeGoogleBind succeeds, once changeBusinessNo has been overwritten with
     * the returned number.
     */
    var willChangeSuccessNotify = MutableStateLiveData<Unit>()

    var changingResult: Boolean? = null

    /**
     * Posted after businessGoogleUnbindApi succeeds; the returned number goes into
     * changeBusinessNo, not unbindBusinessNo.
     */
    var willUnbindSuccessNotify = MutableStateLiveData<Unit>()

    var unbindingResult : Boolean? = null

    /**
     * Posted only when unbindGoogleSecret succeeds and its result field equals "1".
     */
    var unbindTFASuccessNotify = MutableStateLiveData<Unit>()

    /**
     * 换绑谷歌
     */
    fun businessGoogleChangeBindApi(bizScene: String) {
        // The first lambda builds the body and sends the request, and the second handles the
        // response with a dialog shown.
        launchUi({
            val map = mapOf("bizScene" to bizScene)
            ApiClient.appApiService().changeGoogleBind(
                GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@launchUi
            }
            val googleRequestBean = it.data()
            // Replaced on every success, even with null when data or businessNo is missing, and
            // later forget or old-code calls send whatever is stored here.
            changeBusinessNo = googleRequestBean?.businessNo
            willChangeSuccessNotify.postValue(Unit)
        }, isShowDialog = true)
    }

    /**
     * 忘记谷歌的绑定
     */
    fun businessGoogleSecretForgetApi() {
        // Built before launchUi, so the body captures changeBusinessNo as it is when this method
        // is called.
        val map = mapOf(
            "businessNo" to changeBusinessNo
        )
        launchUi({
            ApiClient.appApiService().forgetGoogleSecret(
                GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            // Both codes are tested before isSuccess, so each sends its own event and stops
            // without a toast.
            if (it.code() == "1002001018") {
                sendEvent("event_tag_google_tfa_bind_failed_to_custom")
                return@launchUi
            }

            if (it.code() == "1002001012") {
                sendEvent("event_tag_google_tfa_bind_security_reject")
                return@launchUi
            }

            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@launchUi
            }
            // Any businessType other than "type_changing", including the empty default, selects
            // the unbind success event given to handleVerifyResult.
            val data = it.data()


            // 可以用于需要换绑谷歌和解绑谷歌都有验证src的页面
            OtpVerificationHelper.handleVerifyResult(
                it.code(),
                data?.srcId.ifNull(),
                data?.nextVerifyList,
                it.message(),
                data?.businessNo.ifNull(),
                if (businessType == "type_changing") "event_tag_google_tfa_change_bind_src_verify_success" else "event_tag_google_tfa_un_bind_src_verify_success"
            )

            // Sent after handleVerifyResult on every success that passed the checks above,
            // whatever the helper did.
            sendEvent("event_tag_google_tfa_close_old_google_verification")
        }, isShowDialog = true)
    }


    /**
     * 验证旧的 Google
     */
    fun businessGoogleSecretOldValidApi(verificationCode: String) {
        // Same flow as the forget call, except the body also carries the code the user entered
        // alongside changeBusinessNo.
        val map = mapOf(
            "businessNo" to changeBusinessNo,
            "verificationCode" to verificationCode
        )
        launchUi({
            ApiClient.appApiService().validateOldGoogleSecret(
                GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, {
            if (it.code() == "1002001018") {
                sendEvent("event_tag_google_tfa_bind_failed_to_custom")
                return@launchUi
            }

            if (it.code() == "1002001012") {
                sendEvent("event_tag_google_tfa_bind_security_reject")
                return@launchUi
            }

            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
                return@launchUi
            }
            val data = it.data()


            // 可以用于需要换绑谷歌和解绑谷歌都有验证src的页面
            OtpVerificationHelper.handleVerifyResult(
                it.code(),
                data?.srcId.ifNull(),
                data?.nextVerifyList,
                it.message(),
                data?.businessNo.ifNull(),
                if (businessType == "type_changing") "event_tag_google_tfa_change_bind_src_verify_success" else "event_tag_google_tfa_un_bind_src_verify_success"
            )

            sendEvent("event_tag_google_tfa_close_old_google_verification")
        }, isShowDialog = true)
    }


    /**
     * 解绑谷歌密钥
     */
    fun businessGoogleSecretUnbindApi() {
        // Both values come from fields the caller must set first, and unset fields leave null in
        // the map.
        val map = mapOf(
            "businessNo" to unbindBusinessNo,
            "srcId" to unbindSrcId
        )

        launchUi({
            ApiClient.appApiService().unbindGoogleSecret(
                GsonUtil.toJson(map)
                    .toRequestBody("application/json".toMediaTypeOrNull())
            )
        }, { response ->

            if (!response.isSuccess()) {
                ToastUtils.show(response.message())
                return@launchUi
            }

            val googleSecretUnbindBean = response.data()
            // A successful response alone is not enough: a null body or any result other than "1"
            // shows the message as a toast instead.
            if ("1" == googleSecretUnbindBean?.result) {
                unbindTFASuccessNotify.postValue(Unit)

            } else {
                ToastUtils.show(response.message())
            }
        }, isShowDialog = true)
    }


    /**
     * 解绑谷歌
     */
    fun businessGoogleUnbindApi(bizScene: String) {
        launchUi(
            {
                val map = mapOf("bizScene" to bizScene)
                ApiClient.appApiService().unbindGoogle(
                    GsonUtil.toJson(map)
                        .toRequestBody("application/json".toMediaTypeOrNull())
                )
            }, { response ->
                if (!response.isSuccess()) {
                    ToastUtils.show(response.message())
                    return@launchUi
                }

                val googleRequestBean = response.data()
                // Stored in changeBusinessNo, so the unbind path reuses the same forget and
                // old-code calls as the change path.
                changeBusinessNo = googleRequestBean?.businessNo
                willUnbindSuccessNotify.postValue(Unit)

            }, isShowDialog = true
        )
    }
}
