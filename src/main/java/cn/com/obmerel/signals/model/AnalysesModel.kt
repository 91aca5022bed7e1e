/*
 * Fetches the analyses list for its contract. The caller's parameter map goes straight to the API
 * service call, and the response goes to the given observer.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.AnalysesContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import java.util.HashMap

class AnalysesModel : AnalysesContract.Model {
    override fun analysesList(map: HashMap<String, Any?>, baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().analysesList(map)
        RxHelper.subscribe(apiClient, baseObserver)
        // Returns the observer's own disposable rather than a new one, so the caller cancels the
        // request through that observer.
        return baseObserver.disposable
    }

}
