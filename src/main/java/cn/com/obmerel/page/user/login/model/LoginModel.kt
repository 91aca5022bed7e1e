/*
 * Backs the login model: mainEventImgQuery sends the presenter's query map to the API service,
 * subscribes the given observer through RxHelper and returns the observer's disposable.
 */
package cn.com.obmerel.page.user.login.model

import cn.com.obmerel.page.user.login.presenter.LoginContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class LoginModel : LoginContract.Model {

    override fun mainEventImgQuery(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().mainEventImgQuery(map), baseObserver)
        return baseObserver.disposable
    }

}
