/*
 * Wraps four network calls. Each method builds one call, subscribes the caller's observer through
 * HttpHelper and returns the observer's Disposable, so the caller owns cancellation. Two calls go
 * to the app service from RetrofitClient and two go to the app API service from ApiClient.
 */
package cn.com.torrovo.trade.model

import unnamed.BaseObserver
import unnamed.HttpHelper
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.TradesContract

/**
 * Trades Model
 */
class TradesModel : TradesContract.Model {

    override fun mainEventImgClose(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>) : Disposable {
        val call = RetrofitClient.appService().imgClose(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }

    override fun accountOpeningGuide(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>) : Disposable {
        val call = ApiClient.appApiService().accountOpeningGuide(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }

    /**
     * Calls queryMT4AccountType with a map of String values, unlike the map of Any values that
     * accountOpeningGuide takes.
     */
    override fun queryMT4AccountState(paramsMap: HashMap<String, String>, requestCallBack: BaseObserver<*>) : Disposable {
        val call = ApiClient.appApiService().queryMT4AccountType(paramsMap)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }

    override fun checkMaintenanceV2(type: Int, requestCallBack: BaseObserver<*>) : Disposable {
        val call = RetrofitClient.appService().checkMaintain(type)
        HttpHelper.subscribe(call, requestCallBack)
        return requestCallBack.getDisposable()
    }
}
