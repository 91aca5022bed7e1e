/*
 * Sends the registration screens' network requests. Each method gets a service from ApiClient,
 * subscribes the call through RxHelper with the caller's BaseObserver, and returns that observer's
 * disposable so the presenter can cancel it. The map-based calls all go to appApiService.
 * bindMT4Login alone sends a RequestBody to getTradeService.
 */
package cn.com.obmerel.page.user.register

import java.util.HashMap

import okhttp3.RequestBody

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1

class RegisterModel : RegistestContract.Model {

    override fun registerAcount(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        // The returned disposable is not created here: it is read from the observer after
        // RxHelper.subscribe has attached it.
        RxHelper.subscribe(ApiClient.appApiService().registerAcount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun checkEmail(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().checkEmail(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getAreaCode(baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().getAreaCode(), baseObserver)
        return baseObserver.disposable
    }

    override fun getCode(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().getCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun checkSmsCode(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().checkSmsCode(map), baseObserver)
        return baseObserver.disposable
    }

    override fun registerAcountFaceBook(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().registerAcountFaceBook(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Unlike the other methods, this one goes to the trade service and takes a ready-built request
     * body instead of a parameter map.
     */
    override fun bindMT4Login(body: RequestBody, baseObserver: BaseObserver): sy1 {
        RxHelper.subscribe(ApiClient.getTradeService().bindMT4Login(body), baseObserver)
        return baseObserver.disposable
    }

}
