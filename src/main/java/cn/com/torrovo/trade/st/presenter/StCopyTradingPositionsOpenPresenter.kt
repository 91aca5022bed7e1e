/*
 * Runs the follow actions for one copied strategy: pausing, resuming, stopping and saving a user
 * setting. Pause, resume and stop find the strategy in the cached followStrategies list by
 * comparing its strategyId with the argument. They then show loading, log a start, call the model
 * and, on reply, hide loading and log success or error under that same start timestamp. A
 * successful reply updates the view, and for pause and resume also the cached strategy's
 * followingStatus. Each observer adds its Disposable to mRxManager.
 */
package cn.com.torrovo.trade.st.presenter

import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.trade.st.contract.StCopyTradingPositionsOpenContract
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.OrderRepository
import unnamed.ToastUtil
import unnamed.LogReporter as TradeLogger
import unnamed.UserSession
import java.util.ArrayList
import java.util.HashMap

import unnamed.ToastUtils
class StCopyTradingPositionsOpenPresenter : StCopyTradingPositionsOpenContract.Presenter() {

    var currentPosition = 0
    /**
     * Captured when the presenter is built; the three follow actions search it, and pause and
     * resume write followingStatus back into its entries.
     */
    var stShareFollowStrategyList =
        OrderRepository.followStrategies()
    /**
     * initParam appends the titles in a fixed order, so any code mapping a picked index to an
     * action relies on that order, and a second call appends them again.
     */
    val popTitleList = ArrayList<String>()

    override fun initParam() {

        popTitleList.add(context.getString(R.string.add_funds))
        popTitleList.add(context.getString(R.string.remove_funds))
        popTitleList.add(context.getString(R.string.pause_copying))
        popTitleList.add(context.getString(R.string.stop_copy))
        popTitleList.add(context.getString(R.string.more_settings))
    }

    override fun stAccountPauseFollowing(
        portfolioId: String
    ) {
        mView?.showLoading()
        // With no match, stShareStrategyData is null, and both the body's portfolioId and the
        // logged strategy name become empty strings.
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId", stShareStrategyData?.portfolioId ?: "")
        // The body is a two-field JSON object with accountId and portfolioId, sent as
        // application/json.
        val body = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )

        val logContent = "copy trader:" + (stShareStrategyData?.strategyName ?: "")
        // The start, success and error log entries share this one timestamp.
        val startTs = System.currentTimeMillis()
        TradeLogger.start(logContent, "pause copy", startTs)
        mModel?.stAccountPauseFollowing(body, object : ApiObserver<Any>() {
            override fun onSuccess(t: Any) {
                handleResult((t as BaseBean?))
            }

            override fun onSubscribe(d: Disposable) {
                // Adds this request to mRxManager along with the presenter's other requests.
                mRxManager.add(d)
            }

            fun handleResult(result: BaseBean?) {
                mView?.hideLoading()
                // Any code other than the string "200", including a null result, counts as
                // failure; the message is shown and the code, or an empty string, is logged.
                if ("200" != result?.code) {
                    ToastUtils.show(result?.msg)

                    TradeLogger.error(logContent, result?.code ?: "", "pause copy", startTs)
                    return
                }
                // Pause stores "2" in the cached entry and passes true to the view; resume below
                // stores "1" and passes false.
                stShareStrategyData?.followingStatus = "2"
                mView?.setFollowingStatus(true)
                TradeLogger.success(logContent, "pause copy", startTs)
            }

            override fun onError(e: Throwable) {
                // super.onError runs first, then loading is hidden and "-1" is logged because
                // there is no server code.
                super.onError(e)
                mView?.hideLoading()
                TradeLogger.error(logContent, "-1", "pause copy", startTs)
            }
        })
    }

    override fun stAccountRemoveFollower(
        portfolioId: String
    ) {
        mView?.showLoading()
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        val logContent = "copy trader:" + (stShareStrategyData?.strategyName ?: "")
        val startTs = System.currentTimeMillis()
        TradeLogger.start(logContent, "stop copy", startTs)
        // Unlike pause and resume, the portfolio id goes straight to the model, with an empty
        // string when no strategy matched.
        mModel?.stAccountRemoveFollower(
            stShareStrategyData?.portfolioId ?: "",
            object : ApiObserver<Any>() {
                override fun onSuccess(t: Any) {
                    handleResult((t as BaseBean?))
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                fun handleResult(result: BaseBean?) {
                    mView?.hideLoading()
                    if ("200" != result?.code) {
                        ToastUtils.show(result?.msg)

                        TradeLogger.error(logContent, result?.code ?: "", "stop copy", startTs)
                        return
                    }
                    // The view learns whether the cached strategy still has positions, for example
                    // 3 positions gives true and a null or empty list gives false; followingStatus
                    // is not changed here.
                    mView?.setHasPositions(
                        (stShareStrategyData?.positions?.size ?: 0) != 0
                    )

                    TradeLogger.success(logContent, "stop copy", startTs)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                    TradeLogger.error(logContent, "-1", "stop copy", startTs)
                }
            })
    }

    override fun stAccountResumeFollowing(
        portfolioId: String
    ) {
        mView?.showLoading()
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId", UserSession.getAccountId())
        jsonObject.addProperty("portfolioId", stShareStrategyData?.portfolioId ?: "")
        val body = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )

        val logContent = "copy trader:" + (stShareStrategyData?.strategyName ?: "")
        val startTs = System.currentTimeMillis()
        TradeLogger.start(logContent, "resume copy", startTs)
        mModel?.stAccountResumeFollowing(body, object : ApiObserver<Any>() {
            override fun onSuccess(t: Any) {
                handleResult((t as BaseBean?))
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            fun handleResult(result: BaseBean?) {
                mView?.hideLoading()
                if ("200" != result?.code) {
                    ToastUtils.show(result?.msg)

                    TradeLogger.error(logContent, result?.code ?: "", "resume copy", startTs)
                    return
                }
                // Mirrors pause, with "1" as the stored status and false for the view.
                stShareStrategyData?.followingStatus = "1"
                mView?.setFollowingStatus(false)
                TradeLogger.success(logContent, "resume copy", startTs)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                TradeLogger.error(logContent, "-1", "resume copy", startTs)
            }
        })
    }

    /**
     * Sends the value with the session token under a fixed code; unlike the other actions it shows
     * no loading, writes no trade log and does not override onError.
     */
    override fun userSetItemset(value: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["userToken"] = UserSession.getToken()
        hashMap["code"] = "us0018"
        hashMap["value"] = value
        mModel?.userSetItemset(hashMap, object : ApiObserver<Any>() {
            override fun onSuccess(t: Any) {
                handleResult((t as BaseBean?))
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            fun handleResult(result: BaseBean?) {
                // This endpoint reports success through resultCode "00000000" instead of code
                // "200". Only then is "1" stored through UserSession.
                if ("00000000" == result?.resultCode) {
                    UserSession.setItemsetFlagUs0018("1")
                }
            }
        })

    }
}
