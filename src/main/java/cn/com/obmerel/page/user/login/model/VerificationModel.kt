/*
 * Implements every verification model call with the same two steps: subscribe the given observer
 * to the API service call of the same name, built from the request map through RxHelper, then
 * return that observer's disposable. The class keeps no state of its own. The presenter supplies
 * both the map and the observer, and the caller uses the returned disposable to cancel a request.
 */
package cn.com.obmerel.page.user.login.model

import cn.com.obmerel.page.user.login.presenter.VerificationContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class VerificationModel : VerificationContract.Model {
    /**
     * The disposable is read from the observer only after RxHelper.subscribe returns, so the two
     * steps must stay in this order in every method here.
     */
    override fun bindUser(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().bindUser(map), baseObserver)
        return baseObserver.disposable
    }

    override fun checkVerificationCode(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkVerificationCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun forgotFundPWD(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().forgotFundPWD(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getBindingTelSMS(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getBindingTelSMS(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getVerificationCode(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getVerificationCode(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Unlike the other calls, this map is typed HashMap<String, String>, as the contract requires,
     * so every value must be passed as text.
     */
    override fun goEditPwd(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().goEditPwd(map), baseObserver)
        return baseObserver.disposable
    }

    override fun insertFundPWD(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().insertFundPWD(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * This sends the same service request that LoginFacebookModel uses for its own password login.
     */
    override fun pwdLogin(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().pwdLogin(map), baseObserver)
        return baseObserver.disposable
    }

    override fun updateTel(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().updateTel(map), baseObserver)
        return baseObserver.disposable
    }

    override fun withdrawal(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().withdrawal(map), baseObserver)
        return baseObserver.disposable
    }

}
