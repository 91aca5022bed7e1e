/*
 * Holds the state of a two-factor authentication flow and exposes each repository call as a
 * LiveData result. Each request method builds its arguments from current LiveData values and
 * UserSession, wraps the repository Observable with applyLoading, and passes it to bindTLiveData
 * along with the LiveData that receives the outcome. countDown runs separately in viewModelScope
 * and publishes a per-second count that getTelSms clears.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.common.base.mvvm.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import cn.com.torrovo.util.AccountUtil
import unnamed.BaseBean
import unnamed.TFASettingBean
import unnamed.UserSession
import unnamed.VerifyParams
import unnamed.VerifyResp
import unnamed.TFARepository

class TFAViewModel : BaseViewModel() {

    /**
     * Lets a caller cancel a running countdown; each countDown call replaces it.
     */
    var countDownJob: Job? = null
    private val repository by lazy { TFARepository() }
    val pageFromLiveData = MutableLiveData<Int>()
    var pageType: String = ""
    val paramLiveData = MutableLiveData<VerifyParams?>()
    /**
     * Starts at 0, a value none of the PAGE_ constants use.
     */
    val currentPageLiveData = MutableLiveData(0)
    val sendTypeLiveData = MutableLiveData<String>("2")
    val passwordLiveData = MutableLiveData<String>()


    val getSmsResultLiveData = MutableLiveData<BaseBean?>()
    val validateSmsCodeLiveData = MutableLiveData<VerifyResp?>()
    val validatePasswordLiveData = MutableLiveData<Any?>()
    val tfaSettingLiveData = MutableLiveData<TFASettingBean?>(null)
    val tfaBindResultLiveData = MutableLiveData<BaseBean?>()

    var countDownLiveData = MutableLiveData<Int?>(null)

    // 定时器
    fun countDown(startCount: Int) {
        // startCount 60 posts 60, 59, … 0, one value per second, the last about 60 seconds in; a
        // negative start posts nothing. The empty collect() only drives the flow, since values
        // reach observers through postValue.
        countDownJob = viewModelScope.launch {
            flow {
                for (count in startCount downTo 0) {
                    emit(count)
                    countDownLiveData.postValue(count)
                    delay(1000)
                }
            }.collect()
        }
    }

    fun getTelSms(sendType: String? = sendTypeLiveData.value, recaptcha: String = "") {
        // Stores the send type first, so a later call without sendType repeats it; the default is
        // read from sendTypeLiveData, which starts as "2".
        sendTypeLiveData.value = sendType
        // Clears any old count before the new code is requested.
        countDownLiveData.value = null
        val loginToken = passwordLiveData.value
        val sendType = sendTypeLiveData.value
        val verifyCode = recaptcha
        // Each field prefers paramLiveData and falls back to UserSession on its own when null.
        val smsPrefixCode = paramLiveData.value?.getSmsPrefixCode() ?: UserSession.getCountryNum()
        val smsContactNumber = paramLiveData.value?.getSmsContactNumber() ?: UserSession.getUserTel()
        val verifyCodeType = paramLiveData.value?.getVerifyCodeType() ?: UserSession.getVerifyCodeType()
        val observable = repository.getTelSms(
            loginToken,
            sendType,
            verifyCode,
            smsPrefixCode,
            smsContactNumber,
            verifyCodeType
        )
            .compose(applyLoading(true))
        bindTLiveData(observable, getSmsResultLiveData)
    }

    fun getUserAccountData(isLoading: Boolean = false) {
        // The reset flow sends an empty token instead of the session token; pageType is empty
        // until set, so other flows use the session token.
        val token = if (pageType == TYPE_RESET) "" else UserSession.getToken()
        val observable = repository.getUserAccountData(token)
            .compose(applyLoading(isLoading))
        bindTLiveData(observable, tfaSettingLiveData)
    }

    fun twoFactorEnable(authCode: String) {
        // The password is encoded here, while verifyPassword sends it as stored.
        val password = AccountUtil.encode(passwordLiveData.value)
        val observable = repository.twoFactorEnable(authCode, password)
            .compose(applyLoading(true))
        bindTLiveData(observable, tfaBindResultLiveData)
    }

    fun verifyPassword() {
        val observable = repository.verifyPassword(passwordLiveData.value)
            .compose(applyLoading(true))
        bindTLiveData(observable, validatePasswordLiveData)
    }

    companion object {
        const val PAGE_LINK = 1
        const val PAGE_PWD = 2
        const val PAGE_OPT = 3
        const val PAGE_VERIFY = 4
        const val PAGE_RESULT = 5

        const val PAGE_BIND_PROMPT = 11
        const val PAGE_UNBINF_PROMPT = 12
        const val PAGE_RESET_PROMPT = 13

        const val TYPE_BIND = "bind"
        const val TYPE_UNBIND = "unbind"
        const val TYPE_RESET= "reset"
    }
}
