package unnamed

import cn.com.torrovo.data.discover.WbpStatusData
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/**
 * The newcomer event screen (MainNewComerEventActivity): its model starts the requests and reports
 * through a BaseObserver, its presenter keeps the event lists the screen shows.
 */
interface MainNewComerEventContract {

    interface Model : BaseModel {

        fun newerGiftActivityGetWBPStatusApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun queryMT4AccountState(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, MainNewComerEventView>() {

        /** The events' status (open account, deposit, trade, refer) for the screen. */
        abstract fun newerGiftActivityGetWBPStatusApi()

        /** The account's application state before the event [activity] is opened. */
        abstract fun queryMT4AccountState(activity: WbpStatusData.Activity?)
    }
}
