/*
 * Implements the screen's Model by handing each service call and its callback to
 * HttpHelper.subscribe, then returning the disposable the callback holds once subscribe has run.
 */
package cn.com.torrovo.page.deposit.uploadCreditImage

import okhttp3.MultipartBody
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.RetrofitClient

class UploadCreditModel : UploadCreditContract.Model {

    /**
     * Starts the request through HttpHelper and returns the callback's disposable, which the
     * caller keeps to dispose the request.
     */
    override fun goApplyOrder(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable {
        HttpHelper.subscribe(
             ApiClient.appApiService().goApplyOrder(map),
            callback
        )
        return callback.getDisposable()
    }

    override fun goPayCredit(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable {
        HttpHelper.subscribe(
             ApiClient.appApiService().goPayCredit(map),
            callback
        )
        return callback.getDisposable()
    }

    /**
     * Follows the same steps as goPayCredit, but calls the goPayCredit3D endpoint of the same
     * service.
     */
    override fun goPayCredit3D(map: java.util.HashMap<String, Any>, callback: ApiCallback<Any>):Disposable {
        HttpHelper.subscribe(
             ApiClient.appApiService().goPayCredit3D(map),
            callback
        )
        return callback.getDisposable()
    }

    /**
     * The three order and payment calls use ApiClient.appApiService, but the upload goes through
     * RetrofitClient.appService and passes the multipart body unchanged.
     */
    override fun uploadFile(params: MultipartBody, callback: ApiCallback<Any>):Disposable {
        HttpHelper.subscribe(
             RetrofitClient.appService().uploadFile(params),
            callback
        )
        return callback.getDisposable()
    }
}
