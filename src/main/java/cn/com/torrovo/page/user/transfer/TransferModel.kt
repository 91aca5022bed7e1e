package cn.com.torrovo.page.user.transfer

import unnamed.ApiClient
import unnamed.Disposable
import unnamed.RequestHelper
import unnamed.ResponseCallback

/**
 * Every method starts the request through RequestHelper.execute and returns the callback's own
 * disposable, so the caller can cancel the pending request.
 */
class TransferModel : TransContract.Model{

    override fun crmMemberMt4Option(map: HashMap<String, Any>, ml: ResponseCallback<*>): Disposable {
        RequestHelper.execute(ApiClient.getInstance().crmMemberMt4Option(map),ml)
        return ml.getDisposable()
    }

    override fun getTransferAcountList(map: HashMap<String, String>, ml: ResponseCallback<*>): Disposable {
        RequestHelper.execute(ApiClient.getInstance().getTransferAcountList(map),ml)
        return ml.getDisposable()
    }

    override fun transferCreditChk(map: HashMap<String, Any>, ml: ResponseCallback<*>): Disposable {
        RequestHelper.execute(ApiClient.getInstance().transferCreditChk(map),ml)
        return ml.getDisposable()
    }

}
