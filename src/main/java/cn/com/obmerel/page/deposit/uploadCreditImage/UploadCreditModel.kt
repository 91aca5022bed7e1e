/*
 * Implements the contract's Model by forwarding each call to the matching
 * ApiClient.appApiService() request and subscribing the given BaseObserver to it through RxHelper.
 * All four methods have the same shape: they return observer.disposable, read after subscribing,
 * so the caller gets the observer's own handle to release the request later.
 */
package cn.com.obmerel.page.deposit.uploadCreditImage

import java.util.HashMap

import okhttp3.MultipartBody

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class UploadCreditModel : UploadCreditContract.Model {
    override fun goPayCredit(map: HashMap<String, Any>, observer: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().payCredit(map), observer)
        return observer.disposable
    }

    override fun uploadFile(multipartBody: MultipartBody, observer: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().uploadFile(multipartBody), observer)
        return observer.disposable
    }

    override fun goApplyOrder(map: HashMap<String, Any>, observer: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().applyOrder(map), observer)
        return observer.disposable
    }

    override fun goPayCredit3D(map: HashMap<String, Any>, observer: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().payCredit3D(map), observer)
        return observer.disposable
    }

}
