/*
 * Loads and saves step four of the real-account form through the shared cache model and turns the
 * server's answer into navigation. getRealInfo fetches the step-four record, stores its
 * supervision type in the supervise_num preference and hands the record to the view. saveRealInfo
 * requires isChecked, posts readingProtocol 1 and, on success, closes the earlier steps and login
 * pages and picks one of three continuations. Both calls show the net dialog, register their
 * subscription with mRxManager, and hide the dialog on success or error.
 */
package cn.com.obmerel.page.user.openAccountForth

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.data.account.RealAccountCacheBean
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.openAccountFifth.OpenAccountFifthActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheContract
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstActivity
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountFirstView
import cn.com.obmerel.page.user.openAccountFirstSecondCIMA.OpenAccountFirstSecondActivity
import cn.com.obmerel.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.obmerel.page.user.openAccountSecondOther.OpenAccountSecondSecondActivity
import cn.com.obmerel.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import unnamed.ActivityStack
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EmailEventManager
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.UserInfoManager
import unnamed.ServerConfig

class OpenAccountForthPresenter : OpenAccountCacheContract.Presenter() {

    var isChecked: Boolean = false
    /**
     * Cached from the fetched record; the save always sends 1 regardless of this value.
     */
    var readingProtocol: Int = 0
    var currency: String? = null
    var isAppraisal: Boolean? = null
    var accountType = 1
    /**
     * Defaults to 1 and is overwritten by the save response's type before the activity reads it.
     */
    var skipType = 1

    override fun getRealInfo() {
        (mView as OpenAccountFirstView?)?.showNetDialog()
        val map = HashMap<String, Any>()
        val user = UserInfoManager.getInstance().getCurrentUser()
        map["token"] = user.token ?: ""
        map["step"] = "4"
        (mModel as OpenAccountCacheContract.Model?)?.getRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {
            override fun onSuccess(resp: RealAccountCacheBean) {
                (mView as OpenAccountFirstView?)?.hideNetDialog()
                // Only "V00000" counts as success; any other code shows the server message, and
                // the view is left unbound.
                if (resp.resultCode != "V00000") {
                    ToastUtils.show(resp.msgInfo)
                    return
                }
                val realAccountCacheObj = resp.data?.obj
                this@OpenAccountForthPresenter.readingProtocol = realAccountCacheObj?.readingProtocol ?: 0
                // A missing supervision type is stored as "0", which the activity treats the same
                // as any value other than "1".
                SpUtils.putString("supervise_num", realAccountCacheObj?.supervisionType ?: "0")
                (mView as OpenAccountFirstView?)?.bindRealInfo(realAccountCacheObj)
            }

            override fun onHandleSubscribe(d: Disposable?) {
                // Registered so that the presenter's manager holds this request's subscription.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as OpenAccountFirstView?)?.hideNetDialog()
            }
        })
    }

    override fun saveRealInfo() {
        // Stops before any request or dialog when the agreement flag is false.
        if (!isChecked) {
            ToastUtils.show(context.getString(R.string.please_read_and_registration_agreement))
            return
        }
        (mView as OpenAccountFirstView?)?.showNetDialog()
        val user = UserInfoManager.getInstance().getCurrentUser()
        val map = HashMap<String, Any>()
        map["token"] = user.token ?: ""
        map["step"] = "4"
        // The save always declares the agreement read.
        map["readingProtocol"] = 1
        (mModel as OpenAccountCacheContract.Model?)?.saveRealInfo(map, object : BaseObserver<RealAccountCacheBean>() {
            override fun onSuccess(resp: RealAccountCacheBean) {
                (mView as OpenAccountFirstView?)?.hideNetDialog()
                if (resp.resultCode != "V00000") {
                    ToastUtils.show(resp.msgInfo)
                    return
                }
                // A missing type becomes 1. It is also persisted under skip_type_open_account for
                // later screens.
                skipType = resp.data?.obj?.type ?: 1
                SpUtils.putInt("skip_type_open_account", skipType)
                // Clears the earlier flow and login or register pages so that back from the next
                // screen cannot return into them.
                ActivityStack.getInstance().finishActivity(OpenAccountFirstActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountFirstSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountSecondSecondActivity::class.java)
                ActivityStack.getInstance().finishActivity(OpenAccountThirdActivity::class.java)
                ActivityStack.getInstance().finishActivity(LoginActivity::class.java)
                ActivityStack.getInstance().finishActivity(LoginPwdActivity::class.java)
                ActivityStack.getInstance().finishActivity(RegisterFirstActivity::class.java)
                EmailEventManager.setEmailEventId(resp.data?.obj?.emailEventID)

                // Three routes: skipNextStep true leads to the view's success screen; verifyMethod
                // "greenid" opens the web verification page; anything else opens step five. For
                // example, skipNextStep false with a null verifyMethod goes to step five.
                if (resp.data?.obj?.skipNextStep == true) {
                    // Set before navigateToSuccess, which reads it into the success bundle.
                    isAppraisal = resp.data?.isAppraisal
                    (mView as OpenAccountFirstView?)?.navigateToSuccess(resp.msgInfo)
                } else if (resp.data?.obj?.verifyMethod == "greenid") {
                    // Identity verification continues on the GreenID web page
                    val bundle = Bundle()
                    val config = ServerConfig
                    // The user's token goes into the query string as is, and is empty when null.
                    bundle.putString("url", "${config.getHtmlBaseUrl()}active/GreenID/indexv2.html?token=${user.token ?: ""}")
                    bundle.putInt("tradeType", 3)
                    openActivity(HtmlActivity::class.java, bundle)
                    (mView as OpenAccountFirstView?)?.getViewActivity()?.finish()
                } else {
                    val bundle = Bundle()
                    // Step five receives the skipType just taken from the response.
                    bundle.putInt("skipType", skipType)
                    openActivity(OpenAccountFifthActivity::class.java, bundle)
                    (mView as OpenAccountFirstView?)?.onAccountSaved()
                    (mView as OpenAccountFirstView?)?.getViewActivity()?.finish()
                }
            }

            override fun onHandleSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                // The observer's base error handling runs first, and then the dialog is closed.
                super.onError(e)
                (mView as OpenAccountFirstView?)?.hideNetDialog()
            }
        })
    }
}
