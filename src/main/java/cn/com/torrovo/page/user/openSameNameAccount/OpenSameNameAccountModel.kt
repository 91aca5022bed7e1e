/*
 * Implements the model by forwarding each call to the endpoint of the same name on
 * ApiClient.appApiService(). Each method subscribes the caller's ApiObserver straight away, so
 * calling it starts the request. It then returns the observer's Disposable, which lets the caller
 * cancel the request or track it for cleanup. Results and errors reach the caller only through
 * that observer.
 */
package cn.com.torrovo.page.user.openSameNameAccount

import io.reactivex.disposables.Disposable

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.subscribeObserver
import java.util.HashMap

class OpenSameNameAccountModel : OpenSameNameAccountContract.Model {

    override fun checkNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>): Disposable {
        ApiClient.appApiService().checkNdbPromo(httpParams)
            .subscribeObserver(apiObserver)
        // The Disposable is read from the observer after subscribing rather than taken from the
        // request chain, so the caller gets whatever the observer holds at that point.
        return apiObserver.getDisposable()
    }

    override fun getPlatFormAccountTypeCurrency(httpParams: HashMap<String, String>,apiObserver: ApiObserver<*>): Disposable {
        ApiClient.appApiService().getPlatFormAccountTypeCurrency(httpParams).subscribeObserver(apiObserver)
        return apiObserver.getDisposable()
    }

    /**
     * The only request here that takes no parameter map.
     */
    override fun accountOpenAccountValidate(apiObserver: ApiObserver<*>): Disposable {
        ApiClient.appApiService().accountOpenAccountValidate()
            .subscribeObserver(apiObserver)
        return apiObserver.getDisposable()
    }

    override fun openSameAccount(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>): Disposable {
        ApiClient.appApiService().openSameAccount(httpParams)
            .subscribeObserver(apiObserver)
        return apiObserver.getDisposable()
    }

    override fun exitNdbPromo(httpParams: HashMap<String, Any>,apiObserver: ApiObserver<*>): Disposable {
        ApiClient.appApiService().exitNdbPromo(httpParams)
            .subscribeObserver(apiObserver)
        return apiObserver.getDisposable()
    }


}
