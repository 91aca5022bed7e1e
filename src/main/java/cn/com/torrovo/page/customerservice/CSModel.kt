/*
 * Implements the customer-service model. Each method builds its request from the app API service,
 * passes it with the caller's observer to HttpHelper.subscribe, and returns that observer's
 * disposable.
 */
package cn.com.torrovo.page.customerservice

import java.util.HashMap

import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class CSModel : CSContract.Model {
    override fun customerServiceGetCustomerServiceDetail(observer: ApiObserver<*>) : Disposable{
        val api = ApiClient.appApiService().customerServiceGetCustomerServiceDetail()
        HttpHelper.subscribe(api, observer)
        // The Disposable comes from the observer, so the caller can cancel this request through
        // it.
        return observer.getDisposable()
    }

    override fun getCSConsult(map:HashMap<String, Any>, observer: ApiObserver<*>) : Disposable{
        val api = ApiClient.appApiService().getCSConsult(map)
        HttpHelper.subscribe(api, observer)
        return observer.getDisposable()
    }

}
