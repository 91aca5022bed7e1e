/*
 * Sends the FAQ question-list and answer requests. Both methods follow the same pattern: they
 * subscribe the API call to the caller's observer through RxHelper, then return that observer's
 * disposable.
 */
package cn.com.obmerel.page.msg.activity.customerService.help

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class HelpModel : HelpContact.Model{
    override fun getCSQuests(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().csQuests(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getCSAnswer(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().csAnswer(map),baseObserver)
        return baseObserver.getDisposable()
    }
}
