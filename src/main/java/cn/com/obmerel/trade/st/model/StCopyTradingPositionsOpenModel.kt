/*
 * Passes each contract call straight to the matching ApiClient service request, subscribes the
 * given observer through RxHelper, and returns that observer's disposable. Nothing here builds a
 * body or reads a reply, so all parsing, status checks and error handling happen in the observer
 * the caller supplies.
 */
package cn.com.obmerel.trade.st.model

import cn.com.obmerel.trade.st.contract.StCopyTradingPositionsOpenContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class StCopyTradingPositionsOpenModel : StCopyTradingPositionsOpenContract.Model {

    /**
     * Remove sends the bare id string, while pause and resume expect a body the caller has already
     * built.
     */
    override fun stAccountRemoveFollower(portfolioId: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().stAccountRemoveFollower(portfolioId), baseObserver)
        return baseObserver.disposable
    }

    override fun stAccountPauseFollowing(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().stAccountPauseFollowing(body), baseObserver)
        return baseObserver.disposable
    }

    override fun stAccountResumeFollowing(body: RequestBody, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().stAccountResumeFollowing(body), baseObserver)
        return baseObserver.disposable
    }

}
