/*
 * Home page presenter that calls model APIs through mModel, adds each subscription's Disposable to
 * mRxManager, and passes the results to mView. It also sends tracking events through
 * SensorsTracker.track2. Closing an image advert is throttled by the clickAble flag, which is
 * restored one second later, and a successful close clears bannerData. The strategy list response
 * has its rate fields turned into percent strings on an IO coroutine, and only after that does
 * showStrategies run on the main thread. The public vars such as willToTabGroupName, isUIVisible
 * and isDeposited are not read anywhere in this class.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.discover.StrategyMostCopied
import cn.com.torrovo.data.discover.StrategyRecommendAllBean
import cn.com.torrovo.data.init.ImgAdvertInfoObj

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.ApiObserver
import unnamed.NumberUtil
import unnamed.DelayedTaskRunner
import unnamed.SensorsTracker
import unnamed.ToastUtils
import unnamed.StHomepageContractOld.Presenter
import io.reactivex.disposables.Disposable
import unnamed.UserSession
import unnamed.formatDecimal
import unnamed.ifNull

class StHomepagePresenterOld : Presenter() {
    var willToTabGroupName = ""
    var bannerData: ImgAdvertInfoObj? = null

    // 分网组会变化值
    var userGroupChange = true
    var isUIVisible = false
    var isViewCreated = false

    //限流点击
    private var clickAble = true

    //用户是否存款过
    var isDeposited = true

    /**
     * Any call made while clickAble is false is dropped, so at most one close request starts per
     * one-second window. The flag is cleared before the request and restored by the delayed task
     * whatever the request's outcome.
     */
    override fun imgCloseApi(idList: String) {
        if (!clickAble) {
            return
        }
        clickAble = false
        DelayedTaskRunner().replaceAndPost(1000L) {
            clickAble = true
        }
        // The body sends imgType 21 with the caller's id list, plus the user id, account id and
        // token read from UserSession at call time.
        val map = hashMapOf<String, Any>(
            "imgType" to 21,
            "eventIdList" to idList,
            "userId" to UserSession.getUserId(),
            "accountId" to UserSession.getAccountId(),
            "token" to UserSession.getToken()
        )
        mModel?.imgCloseApi(map, object : ApiObserver<DataObjStringBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: DataObjStringBean?) {
                // Either result code counts as success and clears bannerData. A null bean or any
                // other code leaves bannerData unchanged.
                if (bean?.resultCode == "00000000" || bean?.resultCode == "V00000") {
                    bannerData = null
                }
            }
        })
    }

    // 点击upgrade上报神策
    fun sensorUpgradeClick(buttonName: String) {
        val params = JSONObject()
        params.put("current_page_name", "Home Page")
        params.put("button_name", buttonName)
        // The event name and page name are fixed, so only button_name varies between calls.
        SensorsTracker.track2("Upgrade_Click", params)
    }


    fun sensorsCopyTradingStrategyClick(data: StrategyMostCopied, typeForm: Int) {
        val params = JSONObject()
        val nicknameStr = data.nickname.ifNull()
        params.put("target_name", nicknameStr)

        val accountNameStr = data.strategyId.ifNull()
        params.put("strategy_id", accountNameStr)
        var sectionName: String
        // typeForm maps -1, 0, 1 and 2 to fixed section labels. Any other value, for example 5, is
        // reported as "None".
        when (typeForm) {
            -1 -> {
                //收益盾
                sectionName = "Growth Shield"
            }

            0 -> {
                //最多人跟单
                sectionName = "Most Copied"
            }

            1 -> {
                //最高年化收益
                sectionName = "Highest Annual Return"
            }

            2 -> {
                //低风险稳健收益
                sectionName = "Low Risk and Stable Return"
            }

            else -> {
                sectionName = "None"
            }
        }
        params.put("section_name", sectionName)
        params.put("current_tab", "Trades")
        // current_tab is sent as "Trades" for every typeForm.
        SensorsTracker.track2("CopyTradingStrategy_Click", params)
    }

    /**
     * 记录用户行为，用户点击事件
     */
    fun sensorsTrack(mktId: String, mktPos: Int, targetUrl: String) {
        val params = JSONObject()
        // The module fields and mkt_name are always sent as empty strings. Only the id, rank and
        // URL come from the caller.
        params.put("belong_tab_name", "")
        params.put("module_id", "")
        params.put("module_name", "")
        params.put("module_rank", "")
        params.put("mkt_id", mktId)
        params.put("mkt_name", "")
        // mktPos is zero-based, so position 0 is reported as mkt_rank 1.
        params.put("mkt_rank", mktPos + 1)
        params.put("target_url", targetUrl)

        SensorsTracker.track2("App_DiscoverPage_Click", params)
    }

    override fun strategyDiscoverListAllApi(accountId: String) {
        mModel?.strategyDiscoverListAllApi(accountId, object : ApiObserver<StrategyRecommendAllBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            // After the default ApiObserver handling runs, a failed request shows the same empty
            // state as a bad response code.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.showEmptyState()
            }

            override fun onNext(bean: StrategyRecommendAllBean?) {
                // A null bean or any code other than "200" shows the toast and the empty state and
                // skips all formatting. For a null bean, the toast receives a null message.
                if (bean == null || bean.code != "200") {
                    ToastUtils.show(bean?.msgInfo)
                    mView?.showEmptyState()
                    return
                }
                // The conversion of the five lists runs on a new IO coroutine so the formatting
                // stays off the observer's thread.
                CoroutineScope(Dispatchers.IO).launch {
                    // Each rate is a fraction multiplied by 100 with NumberUtil, formatted by
                    // formatDecimal(2, true), and then suffixed with "%". For example, a
                    // returnRate of 0.1234 becomes 12.34 before formatting. A null profitShield
                    // list is skipped.
                    bean.data?.let { dataBean ->
                        dataBean.profitShield?.forEach { data ->
                            data.returnRateUI =
                                "${
                                    NumberUtil.multiply(data.returnRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                            data.winRateUI =
                                "${
                                    NumberUtil.multiply(data.winRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                        }
                    }
                    // The mostCopied list gets the same returnRateUI and winRateUI conversion. If
                    // data or the list is null, nothing is changed.
                    bean.data?.let { dataBean ->
                        dataBean.mostCopied?.forEach { data ->
                            data.returnRateUI =
                                "${
                                    NumberUtil.multiply(data.returnRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                            data.winRateUI =
                                "${
                                    NumberUtil.multiply(data.winRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                        }
                    }
                    // The highestReturn list receives the identical percent conversion.
                    bean.data?.let { dataBean ->
                        dataBean.highestReturn?.forEach { data ->
                            data.returnRateUI =
                                "${
                                    NumberUtil.multiply(data.returnRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                            data.winRateUI =
                                "${
                                    NumberUtil.multiply(data.winRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                        }
                    }
                    // The lowRisk list receives the identical percent conversion.
                    bean.data?.let { dataBean ->
                        dataBean.lowRisk?.forEach { data ->
                            data.returnRateUI =
                                "${
                                    NumberUtil.multiply(data.returnRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                            data.winRateUI =
                                "${
                                    NumberUtil.multiply(data.winRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                        }
                    }
                    // The highestWinRate list receives the identical percent conversion. It is the
                    // last list handled before the view is updated.
                    bean.data?.let { dataBean ->
                        dataBean.highestWinRate?.forEach { data ->
                            data.returnRateUI =
                                "${
                                    NumberUtil.multiply(data.returnRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                            data.winRateUI =
                                "${
                                    NumberUtil.multiply(data.winRate, "100")
                                        .formatDecimal(2, true)
                                }%"
                        }
                    }
                    // The view update switches back to the main thread and runs only after all
                    // five lists are converted, so showStrategies receives fully formatted items.
                    // If mView is null at that moment, nothing is shown.
                    MainScope().launch {
                        mView?.showStrategies(bean.data)
                    }
                }
            }
        })
    }

    override fun userQueryUserLevel() {
        // The request sends an empty parameter map.
        val map = HashMap<String, Any>()
        mModel?.userQueryUserLevel(map, object : ApiObserver<KycVerifyLevelDataBean>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: KycVerifyLevelDataBean) {
                // Any code other than "200" is ignored without a toast or empty state, so the KYC
                // level view keeps whatever it showed before.
                if (bean.code != "200") {
                    return
                }
                mView?.showKycLevel(bean.data)
            }
        })
    }


}
