/*
 * Builds the requests that send a verification code and fetch a tip text, and turns their
 * responses into view callbacks. When a code request comes back with V10060, the presenter stores
 * the returned smsCodeId and asks the view for a captcha. The view then calls getVerificationCode
 * again with the captcha token, and that request carries the stored id. The activity fills the
 * phone fields before the requests run.
 */
package cn.com.obmerel.profile.activity.changeLoginPWD

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.ForgetPwdVerificationCodeBean
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.PrefsUtils
import unnamed.ToastUtils
import unnamed.UserManager

class ChangeLoginPWDPresenter : ChangePwdContract.Presenter() {

    /**
     * The activity fills these from the user record. Only telNum is checked here, while the
     * request map reads the user record again.
     */
    var telCode : String? = ""
    var telNum : String? = ""
    var countryCode : String? = ""
    /**
     * The activity's buttons set this to "1" or "2" just before each request, and it is sent as
     * smsSendType.
     */
    var smsSendType:String = "1"

    override fun getVerificationCode(recaptcha: String?) {
        // A null or empty telNum stops the request with a toast before loading is shown, so no
        // loading state is left open.
        if (TextUtils.isEmpty(telNum)) {
            ToastUtils.show(context.getString(R.string.please_enter_your_number));
            return
        }
        mView?.showLoading()
        val map = HashMap<String, Any>()
        val userInfo = UserManager.getInstance().userInfo
        // A non-empty token marks a retry after the captcha, so it is sent together with the
        // smsCodeId saved from the earlier V10060 response.
        if (recaptcha != null && recaptcha.isNotEmpty()) {
            map["recaptcha"] = recaptcha
            val smsCodeId = PrefsUtils.get("smsCodeId", "") as String
            map["smsCodeId"] = smsCodeId
        }
        map["count"] = userInfo.telNum
        map["countryCode"] = userInfo.countryCode
        map["smsSendType"] = smsSendType
        map["code"] = userInfo.telCode
        map["isChangePass"] = true
        mModel?.getVerificationCode(map, object : BaseObserver() {
            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onNext(be: Any) {
                val baseBean = be as ForgetPwdVerificationCodeBean
                mView?.hideLoading()
                // The saved id is cleared on every response and survives only when the V10060
                // branch below writes a new one.
                PrefsUtils.put("smsCodeId", "")
                if (baseBean.resultCode == "V00000") {
                    mView?.navigateToVerification()
                }
                if (baseBean.resultCode == "V10060") {
                    mView?.onCaptchaRequired()
                    PrefsUtils.put("smsCodeId", baseBean.data?.obj?.smsCodeId ?: "")
                    // Returning here skips the toast below in the captcha case.
                    return
                }
                //提示错误信息
                ToastUtils.show(baseBean.msgInfo)
            }
        })
    }

    override fun getWithdrawRestrictionMsg(type : Int) {
        val map = HashMap<String, Any>()
        map["userToken"] = UserManager.getInstance().userInfo.userToken
        map["type"] = type
        mModel?.getWithdrawRestrictionMsg(
            map,
            object : BaseObserver() {
                override fun onNext(t: Any) {
                    val baseBean = t as DataObjStringBean
                    // Only code 00000000 passes data.obj on to showTips, which ignores null or
                    // blank text; any other code shows msgInfo as a toast.
                    if (baseBean.resultCode == "00000000") {
                        mView?.showTips(baseBean.data?.obj);
                    } else {
                        ToastUtils.show(baseBean.msgInfo)
                    }
                }

                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }
            },
        )
    }
}
