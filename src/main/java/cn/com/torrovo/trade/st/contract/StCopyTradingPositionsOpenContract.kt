/*
 * Declares the model and presenter pair for pausing, resuming and removing copy following of a
 * strategy and for saving one user setting, with the presenter taking raw ids or values and the
 * model taking ready requests plus an ApiObserver.
 */
package cn.com.torrovo.trade.st.contract

import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.StCopyTradingPositionsOpenView

interface StCopyTradingPositionsOpenContract {

    /**
     * Each method starts one request, reports its result to the given observer and returns a
     * Disposable for that request.
     */
    interface Model : BaseModel {

        fun stAccountPauseFollowing(body: RequestBody, observer: ApiObserver<*>): Disposable

        fun stAccountRemoveFollower(
            portfolioId: String,
            observer: ApiObserver<*>
        ): Disposable

        fun stAccountResumeFollowing(
            body: RequestBody,
            observer: ApiObserver<*>
        ): Disposable

        fun userSetItemset(map: java.util.HashMap<String, Any>, observer: ApiObserver<*>): Disposable

    }

    /**
     * Implementations turn these raw inputs into a body, id or map and then call the matching
     * Model method.
     */
    abstract class Presenter : BasePresenter<Model, StCopyTradingPositionsOpenView>() {

        abstract fun initParam()

        abstract fun stAccountPauseFollowing(
            portfolioId: String
        )

        abstract fun stAccountRemoveFollower(
            portfolioId: String
        )

        abstract fun stAccountResumeFollowing(
            portfolioId: String
        )

        abstract fun userSetItemset(value: Int)

    }

}
