/*
 * Implements the contract's Model by passing each request to HttpHelper.subscribe with the
 * caller's observer and returning that observer's disposable. Three calls go to the trading API
 * and the setting call goes to the general API service. Nothing here parses or checks replies, so
 * all result handling sits in the observer the presenter supplies.
 */
package cn.com.torrovo.trade.st.model

import cn.com.torrovo.trade.st.contract.StCopyTradingPositionsOpenContract
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import java.util.HashMap

class StCopyTradingPositionsOpenModel : StCopyTradingPositionsOpenContract.Model {

    override fun stAccountPauseFollowing(body: RequestBody, observer: ApiObserver<*>): Disposable {

        HttpHelper.subscribe(ApiClient.tradingApi().pauseFollowing(body), observer)
        // The Disposable handed back is the observer's own, so disposing it ends the observer the
        // caller passed in.
        return observer.disposable
    }

    override fun stAccountRemoveFollower(
        portfolioId: String,
        observer: ApiObserver<*>
    ): Disposable {

        // Removal takes the portfolio id as a plain argument instead of a JSON body, unlike pause
        // and resume.
        HttpHelper.subscribe(ApiClient.tradingApi().removeFollower(portfolioId), observer)
        return observer.disposable
    }

    override fun stAccountResumeFollowing(
        body: RequestBody,
        observer: ApiObserver<*>
    ): Disposable {

        HttpHelper.subscribe(ApiClient.tradingApi().resumeFollowing(body), observer)
        return observer.disposable
    }

    override fun userSetItemset(
        map: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        // This call goes through apiService() rather than tradingApi() and sends the caller's
        // key/value map unchanged.
        HttpHelper.subscribe(ApiClient.apiService().userSetItemset(map), observer)
        return observer.disposable
    }

}
