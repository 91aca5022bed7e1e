/*
 * Sends the credit list query through the API service, subscribes the given observer via RxHelper,
 * and returns that observer's disposable.
 */
package cn.com.obmerel.page.deposit.credictManager

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class CreditManagerModel : CreditManagerContract.Model {
    override fun getCreditList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        apply {
            RxHelper.subscribe(ApiClient.apiService().queryCreditList(map), baseObserver)
        }
        return baseObserver.disposable
    }

}
