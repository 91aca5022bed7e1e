/*
 * Fetches the nationality list by subscribing the service call through HttpHelper with the
 * caller's observer, then returns that observer's Disposable so the subscription can be tracked.
 */
package cn.com.torrovo.page.common.selectNation

import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.RetrofitClient

class SelectNationalityModel : SelectNationalityContract.Model {
    override fun getNationalityData(observer: ApiObserver<*>): Disposable {
        val observable = RetrofitClient.appService().getNationalityList()
        HttpHelper.subscribe(observable, observer)
        return observer.getDisposable()
    }
}
