/*
 * Runs the stop, pause and resume copy actions for followed strategies. Each action shows a
 * loading dialog, finds the strategy entry by the given id, starts an analytics event, then calls
 * the model and handles the reply in an anonymous BaseObserver. Both the error path and the reply
 * path hide the dialog and report failure or success with the label, flag and start time captured
 * at the start. A reply succeeds only when its code is the string "200"; pause and resume then
 * also update the entry's followingStatus and the view's pause state.
 */
package cn.com.obmerel.trade.st.presenter

import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.StShareStrategyData
import cn.com.obmerel.trade.st.contract.StCopyTradingPositionsOpenContract
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.SensorsTracker
import unnamed.AppDataManager
import unnamed.BaseObserver
import unnamed.CopyTradingView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class StCopyTradingPositionsOpenPresenter : StCopyTradingPositionsOpenContract.Presenter() {

    var currentPosition = 0
    /**
     * Read once when the presenter is constructed and searched by every action; a strategy missing
     * from it leads to empty ids and names in requests and analytics labels.
     */
    var stShareFollowStrategyList: CopyOnWriteArrayList<StShareStrategyData> =
        AppDataManager.AppDataHolder.getInstance().getFollowStrategyList()
    val popTitleList = arrayListOf<String>()

    /**
     * Appends without clearing, so calling it twice repeats the five titles; it needs context to
     * be available when called.
     */
    override fun initParam() {
        popTitleList.add(context.getString(R.string.add_funds))//0
        popTitleList.add(context.getString(R.string.remove_funds))//1
        popTitleList.add(context.getString(R.string.pause_copy))//2
        popTitleList.add(context.getString(R.string.stop_copy))//3
        popTitleList.add(context.getString(R.string.more_settings))//4
    }

    override fun stAccountRemoveFollower(portfolioId: String) {
        (mView as CopyTradingView?)?.showLoadingDialog()
        // The argument is compared with strategyId. The id actually sent is the matched entry's
        // portfolioId, or an empty string when nothing matches.
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        var stopCopyFollowerFlag = "stop copy"
        // trackStart, trackFailure and trackSuccess all use the same label and flag so their
        // events pair up. For example, a strategy named Alpha gives "copy trader:Alpha", and no
        // match gives "copy trader:".
        val analyticsLbl = "copy trader:${stShareStrategyData?.strategyName ?: ""}"
        val startTime = System.currentTimeMillis()
        SensorsTracker.Companion.getInstance().trackStart(analyticsLbl,stopCopyFollowerFlag, startTime)
        (mModel as StCopyTradingPositionsOpenContract.Model).stAccountRemoveFollower(
            stShareStrategyData?.portfolioId ?: "",
            object : BaseObserver() {
                // Hands the subscription to mRxManager so it is held with the presenter's other
                // requests.
                override fun onAddDisposable(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onHandleSuccess(o: Any?) {
                    handleResult(o as BaseBean?)
                }

                // Stream errors never reach handleResult, so this path hides the dialog itself and
                // reports the fixed code "-1".
                override fun onError(e1: Throwable?) {
                    super.onError(e1)
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,"-1",stopCopyFollowerFlag, startTime)
                }

                private fun handleResult(bean: BaseBean?) {
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    // A null bean also fails this check; the toast then gets a null message and
                    // analytics gets an empty code.
                    if ("200" != bean?.code) {
                        ToastUtils.show(bean?.msg)
                        SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,bean?.code ?: "",stopCopyFollowerFlag, startTime)
                        return
                    }

                    (mView as CopyTradingView?).let {
                        // Passes true only when the matched entry has at least one position (for
                        // example, 3 positions gives true). No match, null positions or an empty
                        // list give false.
                        it?.onStopCopySuccess((stShareStrategyData?.positions?.size ?: 0) != 0)
                    }
                    SensorsTracker.Companion.getInstance().trackSuccess(analyticsLbl,stopCopyFollowerFlag, startTime)
                }
            })
    }

    override fun stAccountPauseFollowing(portfolioId: String) {
        (mView as CopyTradingView?)?.showLoadingDialog()
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        // The JSON body is {"accountId": ..., "portfolioId": ...}, with each value falling back to
        // an empty string when the account id or the matched entry is missing.
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId",UserManager.getInstance().getStAccountInfo().getAccountId() ?:"")
        jsonObject.addProperty("portfolioId",stShareStrategyData?.portfolioId ?: "")
        var stopCopyFollowerFlag = "pause copy"
        var analyticsLbl = "copy trader:${stShareStrategyData?.strategyName ?: ""}"
        val startTime = System.currentTimeMillis()
        SensorsTracker.Companion.getInstance().trackStart(analyticsLbl,stopCopyFollowerFlag, startTime)
        (mModel as StCopyTradingPositionsOpenContract.Model).stAccountPauseFollowing(
            jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull()),
            object : BaseObserver() {
                override fun onAddDisposable(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onHandleSuccess(o: Any?) {
                    handleResult(o as BaseBean?)
                }

                override fun onError(e1: Throwable?) {
                    super.onError(e1)
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,"-1",stopCopyFollowerFlag, startTime)
                }

                private fun handleResult(bean: BaseBean?) {
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    if ("200" != bean?.code) {
                        ToastUtils.show(bean?.msg)
                        SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,bean?.code ?: "",stopCopyFollowerFlag, startTime)
                        return
                    }
                    // Marks the entry paused with "2", in place and only after a "200" reply, so
                    // the list never shows a pause the server did not confirm.
                    stShareStrategyData?.followingStatus = "2"

                    (mView as CopyTradingView?).let {
                        it?.updatePauseState(true)
                    }
                    SensorsTracker.Companion.getInstance().trackSuccess(analyticsLbl,stopCopyFollowerFlag, startTime)
                }
            })
    }

    /**
     * Follows the same steps as stAccountPauseFollowing with the resume endpoint and flag; only
     * the status written and the boolean sent to the view differ.
     */
    override fun stAccountResumeFollowing(portfolioId: String) {
        (mView as CopyTradingView?)?.showLoadingDialog()
        val stShareStrategyData = stShareFollowStrategyList.find { it.strategyId == portfolioId }
        val jsonObject = JsonObject()
        jsonObject.addProperty("accountId",UserManager.getInstance().getStAccountInfo().getAccountId() ?:"")
        jsonObject.addProperty("portfolioId",stShareStrategyData?.portfolioId ?:"")
        var stopCopyFollowerFlag = "resume copy"
        var analyticsLbl = "copy trader:${stShareStrategyData?.strategyName ?: ""}"
        val startTime = System.currentTimeMillis()
        SensorsTracker.Companion.getInstance().trackStart(analyticsLbl,stopCopyFollowerFlag, startTime)
        (mModel as StCopyTradingPositionsOpenContract.Model).stAccountResumeFollowing(
            jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull()),
            object : BaseObserver() {
                override fun onAddDisposable(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onHandleSuccess(o: Any?) {
                    handleResult(o as BaseBean?)
                }

                override fun onError(o: Throwable?) {
                    super.onError(o)
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,"-1",stopCopyFollowerFlag, startTime)
                }

                private fun handleResult(bean: BaseBean?) {
                    (mView as CopyTradingView?)?.hideLoadingDialog()
                    if ("200" != bean?.code) {
                        ToastUtils.show(bean?.msg)
                        SensorsTracker.Companion.getInstance().trackFailure(analyticsLbl,bean?.code ?: "",stopCopyFollowerFlag, startTime)
                        return
                    }
                    // "1" is the following status that replaces the "2" written on pause.
                    stShareStrategyData?.followingStatus = "1"

                    (mView as CopyTradingView?).let {
                        // false tells the view the strategy is no longer paused.
                        it?.updatePauseState(false)
                    }
                    SensorsTracker.Companion.getInstance().trackSuccess(analyticsLbl,stopCopyFollowerFlag, startTime)
                }
            })
    }
}
