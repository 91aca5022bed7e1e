/*
 * Implements the contract's Model by passing each request map to the matching API service call.
 * Each of the four methods subscribes the resulting stream to the caller's observer through
 * RxHelper and returns that observer's disposable, so the caller can cancel it. The methods differ
 * only in which API service call they make.
 */
package cn.com.obmerel.page.user.loginBind

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class LoginBindModel : LoginBindContract.Model {
    override fun bindEmail(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().bindEmail(map), baseObserver)
        // The Disposable is read from the observer after subscribing; the value returned by
        // subscribe is not used.
        return baseObserver.disposable
    }

    override fun bindEmailFacebook(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().bindEmailFacebook(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getCode(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun phoneIsUsed(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().phoneIsUsed(map), baseObserver)
        return baseObserver.disposable
    }
}
