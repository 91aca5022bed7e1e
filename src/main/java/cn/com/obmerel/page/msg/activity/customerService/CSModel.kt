/*
 * Fetches consult data by subscribing the csConsult API call to the caller's observer through
 * RxHelper, then returns that observer's disposable.
 */
package cn.com.obmerel.page.msg.activity.customerService

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class CSModel : CSContract.Model {
    override fun getCSConsult(map:HashMap<String,Any>,  baseObserver:BaseObserver) : Disposable {
        RxHelper.subscribe(ApiClient.appApiService().csConsult(map),baseObserver)
        return baseObserver.getDisposable()
    }
}
