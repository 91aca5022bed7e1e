/*
 * Requests the area-code list from the Retrofit app service and subscribes the caller's observer
 * through HttpHelper.
 */
package cn.com.torrovo.page.common.selectArea

import cn.com.torrovo.data.account.SelectCountryNumberBean
import unnamed.ApiObserver
import unnamed.HttpHelper
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient

class SelectAreaCodeModel : SelectAreaCodeContract.Model {
    override fun getAreaCode(observer: ApiObserver<SelectCountryNumberBean>): Disposable {
        val app = RetrofitClient.appService()
        HttpHelper.subscribe(app.getAreaCode(), observer)
        // The returned disposable is the observer's own, so the caller can track or cancel it.
        return observer.getDisposable()
    }
}
