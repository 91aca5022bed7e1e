package cn.com.torrovo.page.common.selectArea

import cn.com.torrovo.data.account.SelectCountryNumberBean
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper
import unnamed.RequestDisposable

class SelectAreaCodeModel : SelectAreaCodeContract.Model {
    override fun getAreaCode(observer: ApiObserver<SelectCountryNumberBean>): RequestDisposable {
        val app = ApiClient.appApiService()
        // The request starts here. The returned disposable belongs to the observer passed in.
        HttpHelper.subscribe(app.areaCodeService(), observer)
        return observer.getDisposable()
    }
}
