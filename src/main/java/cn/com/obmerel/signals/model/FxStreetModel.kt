/*
 * Serves two FX Street requests, a paged history list from a start time and the latest list. Each
 * request is wired to the caller's observer through RxHelper, and no state is kept between calls.
 */
package cn.com.obmerel.signals.model

import cn.com.obmerel.signals.presenter.FxStreetContract
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class FxStreetModel : FxStreetContract.Model {
    override fun queryFxStreetHistoryList(
        startTime: String,
        pageNo: Int,
        pageSize: Int,
        baseObserver: BaseObserver
    ): Disposable {
        // startTime, pageNo and pageSize pass through unchanged, with no paging defaults or range
        // checks applied here.
        val apiClient = ApiClient.apiService().fxStreetHistoryList(startTime, pageNo, pageSize)
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }

    override fun queryFxStreetLatestList(baseObserver: BaseObserver): Disposable {
        val apiClient = ApiClient.apiService().fxStreetLatestList()
        RxHelper.subscribe(apiClient, baseObserver)
        return baseObserver.disposable
    }
}
