/*
 * Defines what the open-positions copy-trading screen needs from its model and presenter. The
 * model sends remove, pause and resume requests and returns a Disposable. The presenter exposes
 * the same three actions, keyed by an id string.
 */
package cn.com.obmerel.trade.st.contract

import okhttp3.RequestBody
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class StCopyTradingPositionsOpenContract {
    interface Model : BaseModel {
        fun stAccountRemoveFollower(
            portfolioId: String,
            baseObserver: BaseObserver
        ): Disposable

        fun stAccountPauseFollowing(
            body: RequestBody,
            baseObserver: BaseObserver
        ): Disposable

        fun stAccountResumeFollowing(
            body: RequestBody,
            baseObserver: BaseObserver
        ): Disposable
    }


    /**
     * Presenter actions take only an id, so the implementation must find the related data and
     * build any request body.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun initParam()
        abstract fun stAccountRemoveFollower(portfolioId: String)

        abstract fun stAccountResumeFollowing(portfolioId: String)

        abstract fun stAccountPauseFollowing(portfolioId: String)

    }
}
