/*
 * Wraps two app API requests, the audit status and the events and rookie ticket, for the
 * open-account result screen. Each method builds the request observable from
 * ApiClient.appApiService(), passes it with the caller's BaseObserver to RxHelper.subscribe, and
 * returns that observer's Disposable.
 */
package cn.com.obmerel.page.user.openAccoGuide.result

import cn.com.obmerel.data.account.AuditStatusData
import cn.com.obmerel.data.account.EventsTicketData
import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import java.util.HashMap

class OpenAccountResultModel : OpenAccountCacheModel(), OpenAccountResultContract.Model {

    /**
     * 获取审核状态
     */
    override fun getAuditStatus(token: String, baseObserver: BaseObserver<AuditStatusData>): Disposable {
        val observable = ApiClient.appApiService().getAuditStatus(token)
        RxHelper.subscribe(observable, baseObserver)
        // The Disposable is read from the observer after subscribing, so it belongs to this
        // request.
        return baseObserver.getDisposable()
    }

    /**
     * 获取活动信息
     */
    override fun getEventsAndRookieTicket(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<EventsTicketData>
    ): Disposable {
        val observable = ApiClient.appApiService().getEventsAndRookieTicket(map)
        RxHelper.subscribe(observable, baseObserver)
        return baseObserver.getDisposable()
    }

}
