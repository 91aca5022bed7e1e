/*
 * Implements the transfer model by passing each map-parameterised API request to RxHelper with the
 * caller's observer. The observer then receives the response.
 */
package cn.com.obmerel.page.user.transfer

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class TransferModel : TransContract.Model {


    override fun getTransferAcountList( map: HashMap<String, String>,baseObserver: BaseObserver):Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getTransferAcountList( map), baseObserver)
        // Read after subscribing, so the caller gets whatever Disposable the observer holds at
        // that moment. Each method here follows the same pattern.
        return baseObserver.disposable
    }
    override fun crmMemberMt4Option(map: HashMap<String, Any>,baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().crmMemberMt4Option( map), baseObserver)
        return baseObserver.disposable

    }

    //定义请求网络
    override  fun transferCreditChk( map: HashMap<String, Any>,baseObserver: BaseObserver):Disposable {
        RxHelper.subscribe(ApiClient.appApiService().transferCreditChk( map), baseObserver)
        return baseObserver.disposable
    }


}
