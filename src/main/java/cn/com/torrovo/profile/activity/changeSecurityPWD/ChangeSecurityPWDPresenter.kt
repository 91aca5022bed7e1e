/*
 * Turns the raw form values into one encrypted request and reacts to the reply. It shows loading
 * first and puts each value into a map. That map is serialized to JSON, encrypted and sent under
 * the single key "data" through the model. Loading is hidden on both success and error. Only the
 * success code closes the page.
 */
package cn.com.torrovo.profile.activity.changeSecurityPWD

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.util.GsonUtil

import java.util.HashMap

import unnamed.CryptoUtil
import unnamed.ApiObserver
import unnamed.ChangeSecurityPWDView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil

import unnamed.ToastUtils
/**
 * 修改资金密码
 */
class ChangeSecurityPWDPresenter : ChangeSecurityPWDContract.Presenter() {


    override fun updateFundPWD(
        userToken: String?,
        optType: String?,
        oldFundPwd: String?,
        fundPwd: String?,
        confirmPwd: String?,
    ) {
        (mView as ChangeSecurityPWDView?)?.showLoading()
        // A null argument becomes an empty string, so the map holds only non-null values.
        val request = HashMap<String, Any>()
        request["userToken"] = userToken ?: ""
        request["optType"] = optType ?: ""
        request["oldFundPwd"] = oldFundPwd ?: ""
        request["fundPwd"] = fundPwd ?: ""
        request["confirmPwd"] = confirmPwd ?: ""

        val params = HashMap<String, Any>()
        // Only the encrypted JSON travels. The server sees none of the individual keys in plain
        // form.
        params["data"] = CryptoUtil.encrypt(GsonUtil.toJson(request), "AES_KEY_PLACEHOLDER")

        (mModel as ChangeSecurityPWDContract.Model?)?.updateFundPWD(params, object : ApiObserver<BaseBean>() {
            override fun onSuccess(t: BaseBean) {
                val bean = t
                (mView as ChangeSecurityPWDView?)?.hideLoading()
                // Success requires this exact code string. Any other code still toasts the server
                // message but leaves the page open for another attempt.
                if ("00000000" == bean.resultCode) {//密码修改 Success
                    ToastUtils.show(bean.msgInfo)
                    (mView as ChangeSecurityPWDView?)?.closePage()
                } else {
                    ToastUtils.show(bean.msgInfo)
                }
            }

            override fun onHandleSubscribe(d: Disposable) {
                // Keeps the subscription in mRxManager with the presenter's other subscriptions.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                // Base error handling runs first, then the loading indicator is hidden.
                super.onError(e)
                (mView as ChangeSecurityPWDView?)?.hideLoading()
            }
        })

    }
}
