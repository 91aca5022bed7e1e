package cn.com.torrovo.page.common.selectNation

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.Disposable
import unnamed.HttpHelper

class SelectNationalityModel : SelectNationalityContract.Model {
    /**
     * The request starts here. The observer receives the result, and its disposable is returned
     * for cancelling.
     */
    override fun getNationalityData(observer: ApiObserver): Disposable {
        val observable = ApiClient.appApiService().getNationalityList()
        HttpHelper.subscribe(observable, observer)
        return observer.getDisposable()
    }
}
