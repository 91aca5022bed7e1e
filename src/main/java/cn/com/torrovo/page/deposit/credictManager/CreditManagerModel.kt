package cn.com.torrovo.page.deposit.credictManager

import cn.com.torrovo.data.depositcoupon.CreditManagerBean

import unnamed.ApiCallback
import unnamed.ApiManager
import unnamed.Disposable
import unnamed.RequestHelper

class CreditManagerModel : CreditManagerContract.Model {

    override fun getCreditList(
        creditMap: HashMap<String, Any>,
        apiCallback: ApiCallback<CreditManagerBean>
    ): Disposable {
        // The same callback receives the subscription through onHandleSubscribe; the return value
        // is the disposable the callback holds after subscribing.
        RequestHelper.subscribe(ApiManager.getService().getCreditList(creditMap), apiCallback);
        return apiCallback.getDisposable()

    }
}
