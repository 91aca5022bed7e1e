package unnamed

import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/** The copy-trading home tab's MVP contract; the view is [StHomepageView]. */
interface StHomepageContract {

    interface Model : BaseModel {
        fun strategyDiscoverListAllApi(body: String, baseObserver: BaseObserver<*>): Disposable

        fun userQueryUserLevel(body: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun imgCloseApi(body: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun fundCheckDepositStatusApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun bffUserFinancialProfileQueryApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, StHomepageView>() {
        /** The user level and deposit state in one query (falls back to the two below). */
        abstract fun bffUserFinancialProfileQueryApi()

        abstract fun fundCheckDepositStatusApi()

        abstract fun userQueryUserLevel()
    }
}
