/*
 * Submits a login-password change that may carry a verification code, and fetches a
 * withdrawal-restriction message for a given type. signUpRequestBean, set by the caller, decides
 * which verification fields join the password request. A successful change sets the exit status in
 * SpManager and posts a token-error event on EventBus. The restriction message reaches observers
 * through a public MutableStateLiveData.
 */
package cn.com.torrovo.profile.viewmodel

import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession

class ChangeLoginPwdKycViewModel : BaseViewModel() {

    var signUpRequestBean : SignUpRequestBean? = null

    val getWithdrawRestrictionMsgSuccessLiveData = MutableStateLiveData<String>()

    /**
     * 修改登录密码
     */
    fun changeLoginPwdApi(oldPwd: String?, newPwd: String?) {
        // Equal inputs, including both null, stop with a toast before any request is made.
        if (oldPwd == newPwd) {
            ToastUtils.show(getString(R.string.the_new_password_original_password))
            return
        }
        val params = HashMap<String, Any?>()
        params["userPassword"] = oldPwd
        params["userNewPassword"] = newPwd
        // The confirmation field repeats the new password, since only one new value is taken.
        params["userPasswordConfirm"] = newPwd
        val checkType = signUpRequestBean?.validateType
        // A null bean or null validateType also passes this check, because null != 0, so the code
        // fields are added then too.
        if (checkType != 0) {
            // Email verification sends the transaction id with authOptType 2; any other send type
            // uses 1 and omits txId.
            if (signUpRequestBean?.sendCodeType == SendCodeType.EMAIL
            ){
                params.put("txId", signUpRequestBean?.txId)
                params.put("authOptType", 2)
            }else{
                params.put("authOptType", 1)
            }
            // Both branches send the code held in smsCode.
            params["validateCode"] = signUpRequestBean?.smsCode
        }

        RequestUtils.requestNet(
            this,
            { ApiClient.appApiService().updateAppPassword(params) },
            { resp ->
                if (!resp.isSuccess()) {
                    ToastUtils.show(resp.message())
                } else {
                    ToastUtils.show(resp.message())
                    // After a successful change the exit flag is set and an event keyed
                    // "login_error_of_token" is posted, with type "2" given to withDefault when
                    // the response has none.
                    SpManager.setExitStatus(true)
                    val dataEvent = DataEvent(
                        "login_error_of_token", TokenErrorData(
                            StringUtils.withDefault(resp.data()?.type, "2"),
                            StringUtils.nonNull(resp.data()?.msg)
                        )
                    )
                    EventBus.getDefault().post(dataEvent)
                }
            },
            showLoading = true
        )
    }

    /**
     * Sends the user's token and the given type as a JSON body; on success the response's obj is
     * posted, otherwise the server message is toasted.
     */
    fun getWithdrawRestrictionMsgApi(type: Int) {
        val params = hashMapOf<String, Any?>()
        params["userToken"] = UserSession.getToken()
        params["type"] = type

        RequestUtils.requestNet(
            this,
            execute = {
                val gsonConfig = GsonUtil.toJson(params)
                val body = gsonConfig.toRequestBody("application/json".toMediaTypeOrNull())
                ApiClient.appApiService().getWithdrawRestrictionDetail(body)
            },
            success = {resp->
                if (resp.isSuccess()) {
                    val data = resp.data
                    getWithdrawRestrictionMsgSuccessLiveData.postValue(data?.obj)
                } else {
                    ToastUtils.show(resp.message())
                }
            }
        )
    }
}
