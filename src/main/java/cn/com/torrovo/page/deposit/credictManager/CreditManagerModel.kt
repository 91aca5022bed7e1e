/*
 * Sends the credit-list request through HttpHelper with the caller's callback, then returns the
 * Disposable that the callback holds.
 */
package cn.com.torrovo.page.deposit.credictManager

import cn.com.torrovo.data.depositcoupon.CreditManagerBean

import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class CreditManagerModel : CreditManagerContract.Model {

    override fun getCreditList(
        creditMap: HashMap<String, Any>,
        apiCallback: ApiCallback<CreditManagerBean>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getCreditList(creditMap), apiCallback);
        return apiCallback.getDisposable()

    }
}
