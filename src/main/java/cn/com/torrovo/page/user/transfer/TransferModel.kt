package cn.com.torrovo.page.user.transfer

import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.ResponseCallback

/**
 * Every method starts the request through HttpHelper.execute and returns the callback's own
 * disposable, so the caller can cancel the pending request.
 */
class TransferModel : TransContract.Model{

    override fun crmMemberMt4Option(map: HashMap<String, Any>, ml: ResponseCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().crmMemberMt4Option(map),ml)
        return ml.getDisposable()
    }

    override fun getTransferAcountList(map: HashMap<String, String>, ml: ResponseCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getTransferAcountList(map),ml)
        return ml.getDisposable()
    }

    override fun transferCreditChk(map: HashMap<String, Any>, ml: ResponseCallback<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().transferCreditChk(map),ml)
        return ml.getDisposable()
    }

}
