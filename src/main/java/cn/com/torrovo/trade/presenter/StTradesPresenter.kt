/*
 * Holds the trades screen's banner and strategy state and sends two requests. mainEventImgClose
 * reports closed event images behind a one-second click lock kept in clickAble, and clears
 * bannerData when the server answers with either accepted result code. strategyDiscoverListAll
 * fetches the recommended strategy lists, fills their rate display strings on a background
 * coroutine, then hands the same data object to the view on the main thread. Failures of the
 * strategy request, whether an error or a non-200 code, end in onStrategyLoadFailed.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.discover.StrategyRecommendAllBean
import cn.com.torrovo.data.init.ImgAdvertInfoObj
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ApiObserver
import unnamed.DelayedTaskRunner
import io.reactivex.disposables.Disposable
import unnamed.NumberUtil
import unnamed.StTradesContract
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class StTradesPresenter : StTradesContract.Presenter() {

    var isViewCreated = false
    var isUIVisible = false
    var bannerData: ImgAdvertInfoObj? = null
    var isDeposited = true
    /**
     * Cleared when a close request starts and set back 1000 ms later, so taps in between are
     * dropped.
     */
    private var clickAble = true//发送图片关闭事件
    var userGroupChange = true
    var willToTabGroupName = ""

    override fun mainEventImgClose(idList: String) {
        if (!clickAble) {
            return
        }
        clickAble = false
        DelayedTaskRunner().replaceAndPost(1000L) { clickAble = true }//1秒后可以点击关闭图片，防止快速点击
        val map = hashMapOf<String, Any>(
            "imgType" to 21,
            "eventIdList" to idList,
            "userId" to UserSession.getUserId(),
            "accountId" to UserSession.getAccountId(),
            "token" to UserSession.getToken()
        )
        mModel?.mainEventImgClose(map, object : ApiObserver<DataObjStringBean?>() {
            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: DataObjStringBean?) {
                // Either of these two result codes counts as success; any other code, or a null
                // body, leaves bannerData in place.
                if (t?.resultCode != "00000000" && t?.resultCode != "V00000") {
                    return
                }
                bannerData = null
            }
        })
    }

    override fun strategyDiscoverListAll(accountId: String) {
        mModel?.strategyDiscoverListAll(accountId, object : ApiObserver<StrategyRecommendAllBean?>() {
            override fun onSubscribed(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onHandleSuccess(t: StrategyRecommendAllBean?) {
                if (t?.code != "200") {
                    ToastUtils.show(t?.msgInfo)
                    mView?.onStrategyLoadFailed()
                    return
                }
                // 在后台格式化收益率和胜率，完成后回到主线程刷新
                CoroutineScope(Dispatchers.Default).launch {
                    t.data?.mostCopied?.forEach {
                        it.returnRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.returnRate, "100"), 2, true) + "%"
                        it.winRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.winRate, "100"), 2, true) + "%"
                    }
                    t.data?.highestReturn?.forEach {
                        it.returnRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.returnRate, "100"), 2, true) + "%"
                        it.winRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.winRate, "100"), 2, true) + "%"
                    }
                    t.data?.lowRisk?.forEach {
                        it.returnRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.returnRate, "100"), 2, true) + "%"
                        it.winRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.winRate, "100"), 2, true) + "%"
                    }
                    t.data?.highestWinRate?.forEach {
                        it.returnRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.returnRate, "100"), 2, true) + "%"
                        it.winRateUI =
                            NumberUtil.format(NumberUtil.multiply(it.winRate, "100"), 2, true) + "%"
                    }

                    // MainScope dispatches on Dispatchers.Main, so the view is updated on the main
                    // thread, and it receives t.data already carrying the filled returnRateUI and
                    // winRateUI fields.
                    MainScope().launch {
                        mView?.showStrategyList(t.data)
                    }
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.onStrategyLoadFailed()
            }
        })
    }

}
