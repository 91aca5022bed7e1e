/*
 * Implements the profile contract's model by turning each call into a request on the app API
 * service and subscribing the supplied observer through RxHelper. Three methods return the
 * observer's disposable after subscribing. queryUserIsProclient returns nothing, so tracking that
 * request rests on the observer itself, as ProfilePresenter does through onAddDisposable.
 */
package cn.com.obmerel.profile.model

import cn.com.obmerel.profile.presenter.ProfileContract

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class ProfileModel : ProfileContract.Model {
    override fun accountHomeBase(
        map: java.util.HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().accountHomeBase(map), baseObserver)
        return baseObserver.disposable
    }

    override fun accountHomeOther(
        map: java.util.HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().accountHomeOther(map), baseObserver)
        return baseObserver.disposable
    }

    override fun twoFactorStatus(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().twoFactorStatus(token), baseObserver)
        return baseObserver.disposable
    }

    override fun queryUserIsProclient(
        map: java.util.HashMap<String, Any>,
        baseObserver: BaseObserver
    ) {
        RxHelper.subscribe(ApiClient.appApiService().queryUserIsProclient(map), baseObserver)
    }
}
