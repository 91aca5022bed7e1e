/*
 * Sends two newsletter requests, one recording an entry and one listing entries. Each passes the
 * caller's parameter map to the API service and the result to the observer.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.NewsletterContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import java.util.HashMap

class NewsLetterModel : NewsletterContract.Model {
    override fun newsLetterAddrecord(map: HashMap<String, Any?>, baseObserver: BaseObserver): Disposable {
        // Values in the map may be null, and this class neither filters nor checks them before
        // sending.
        val apiClient = ApiClient.apiService().newsLetterAddRecord(map)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun newsLetterList(map: HashMap<String, Any?>, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().newsLetterList(map)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }
}
