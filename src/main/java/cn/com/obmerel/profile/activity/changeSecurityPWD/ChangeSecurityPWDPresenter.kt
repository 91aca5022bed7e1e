/*
 * Turns the activity's field values into a request map and shows loading before passing the map to
 * the model. It then reacts to the reply through an observer. Loading is hidden on both error and
 * result. Only a success code closes the screen, and the server message is toasted either way.
 */
package cn.com.obmerel.profile.activity.changeSecurityPWD

import cn.com.obmerel.data.BaseBean
import java.util.HashMap
import unnamed.BaseObserver
import unnamed.ChangeSecurityPWDView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils

class ChangeSecurityPWDPresenter : ChangeSecurityPWDContract.Presenter() {
    override fun updateFundPWD(
        userToken: String?,
        optType: String?,
        oldFundPwd: String?,
        fundPwd: String?,
        confirmFundPwd: String?
    ) {
        val view = mView as ChangeSecurityPWDView?
        view?.showLoading()
        // Each null input becomes an empty string, so the map never holds null values. The
        // confirmation is sent under the key "confirmPwd".
        val map = HashMap<String, Any>()
        map["userToken"] = userToken ?: ""
        map["optType"] = optType ?: ""
        map["oldFundPwd"] = oldFundPwd ?: ""
        map["fundPwd"] = fundPwd ?: ""
        map["confirmPwd"] = confirmFundPwd ?: ""
        val model = mModel as ChangeSecurityPWDContract.Model?
        model?.updateFundPWD(map, object : BaseObserver<BaseBean>() {
            override fun onError(e: Throwable) {
                // Calls the base observer's error handling first and only then hides loading. No
                // toast or onSuccess happens on this path.
                super.onError(e)
                (mView as ChangeSecurityPWDView?)?.hideLoading()
            }

            override fun onResult(baseBean: BaseBean) {
                (mView as ChangeSecurityPWDView?)?.hideLoading()
                // "00000000" 表示修改成功
                if ("00000000" == baseBean.getResultCode()){
                    ToastUtils.show(baseBean.getMsgInfo())
                    (mView as ChangeSecurityPWDView?)?.onSuccess()
                }else{
                    ToastUtils.show(baseBean.getMsgInfo())
                }
            }

            override fun onSubscribed(d: Disposable) {
                // Registers the subscription with mRxManager so it is tracked with the presenter's
                // other requests.
                mRxManager.add(d)
            }
        })
    }
}
