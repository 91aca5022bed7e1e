/*
 * Issues the result screen's two requests through the shared app service, with the open-account
 * cache model as its base class.
 */
package cn.com.torrovo.page.user.openAccoGuide.result

import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.EventsTicketData
import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class OpenAccountResultModel : OpenAccountCacheModel(), OpenAccountResultContract.Model {
    override fun getAuditStatus(baseObserver: BaseObserver<AuditStatusData>): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getAuditStatus(),
            baseObserver
        )
        // Returns the observer's own disposable once the subscription has started, so the caller
        // can dispose it or let the presenter's onSubscribe register it.
        return baseObserver.getDisposable()
    }

    override fun getEventsAndRookieTicket(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<EventsTicketData>
    ): Disposable {
        HttpHelper.subscribe(
            RetrofitClient.appService().getEventsAndRookieTicket(map),
            baseObserver
        )
        return baseObserver.getDisposable()
    }

}
