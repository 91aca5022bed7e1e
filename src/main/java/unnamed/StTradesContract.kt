package unnamed

import cn.com.torrovo.data.discover.StrategyRecommendAllData
import io.reactivex.disposables.Disposable

/**
 * The copy-trading trade tab's MVP contract: closing its banner events and the discover lists of
 * strategies (most copied, highest return, low risk, highest win rate).
 */
interface StTradesContract {

    interface Model : BaseModel {
        fun mainEventImgClose(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>): Disposable

        fun strategyDiscoverListAll(accountId: String, requestCallBack: BaseObserver<*>): Disposable
    }

    interface View : BaseView {
        /** The lists [data], their return and win rates formatted. */
        fun showStrategyList(data: StrategyRecommendAllData?)

        fun onStrategyLoadFailed()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        /** Closes the banner events [idList] (comma-separated ids). */
        abstract fun mainEventImgClose(idList: String)

        abstract fun strategyDiscoverListAll(accountId: String)
    }
}
