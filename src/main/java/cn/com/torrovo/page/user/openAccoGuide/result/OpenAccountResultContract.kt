/*
 * Defines the open-account result screen's two layers: a model that issues the audit-status and
 * events/ticket requests through observers and returns their disposables, and a presenter that
 * binds that model to the result view.
 */
package cn.com.torrovo.page.user.openAccoGuide.result

import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.EventsTicketData
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.OpenAccountResultView

interface OpenAccountResultContract {

    interface Model : BaseModel {
        fun getAuditStatus(baseObserver: BaseObserver<AuditStatusData>): Disposable
        fun getEventsAndRookieTicket(map: HashMap<String, Any>, baseObserver: BaseObserver<EventsTicketData>): Disposable
    }

    abstract class Presenter: BasePresenter<OpenAccountResultContract.Model, OpenAccountResultView>() {
        abstract fun getAuditStatus()
        abstract fun getEventsAndRookieTicket()
    }


}
