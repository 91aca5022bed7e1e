/*
 * Loads one economic calendar item by dataId, shows its detail and remind state, then fetches and
 * plots its chart, and lets the user toggle the reminder. finCalendarDetail chains the detail and
 * chart requests on the se5 the model returns, while finCalendarChartData loads the chart alone
 * through a BaseObserver. isRemind is shared state: the detail reply sets it, checkFollow reads it
 * to choose a call, and setUpRemind and cancelRemind rewrite it after a matching resultCode.
 * dataId needs to be assigned before any request, because every map carries it.
 */
package cn.com.obmerel.home.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.ChartCalendarBean
import cn.com.obmerel.page.user.login.LoginActivity
import unnamed.AccountPrefs
import unnamed.BaseObserver
import unnamed.EconomicCalendarView
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.en
import unnamed.ha2
import unnamed.s17
import unnamed.sy1
import unnamed.toFloatOrDefault

class EconomicCalendarPresenter : EconomicCalendarContract.Presenter() {
    var dataId = ""
    /**
     * Stays -1 until a detail reply arrives; checkFollow acts only on 0 or 1, so a tap before then
     * does nothing.
     */
    var isRemind = -1
    var importance = ""
    override fun finCalendarDetail() {
        // Skipped when mView or mModel is null; showLoading runs first and hideLoading only in the
        // chart observer, so the loading state spans both requests.
        if (null != mView && null != mModel) {
            (mView as EconomicCalendarView?)?.showLoading()
            var map = HashMap<String, Any>()
            map.put("dataId", dataId)
            map.put("timeZone",TimeZoneUtils.getTimeZone())
            if (AccountPrefs.isLogin()){
                map.put("userToken", AccountPrefs.getToken())
            }

            var mModel = (mModel as EconomicCalendarContract.Model)
           mModel.finCalendarDetail(map)
               .x(s17.b())
               .p(en.a())
               .e {
                   // return@e leaves only this block, so isRemind and the shown detail stay as
                   // they were.
                   if ("00000000" != it.resultCode) {
                       ToastUtils.show(it.msgInfo)
                       return@e
                   }
                   // Updates the shared state that checkFollow reads, before the view is told to
                   // redraw the remind state.
                   isRemind = it.data.obj.isRemind
                   (mView as EconomicCalendarView?)?.showRemindState()
                   (mView as EconomicCalendarView?)?.showDetail(it.data.obj)
               }
               .p(s17.b())
               .g {
                   // The same map is cleared and refilled, so the chart request carries only
                   // dataId and timeZone and no userToken.
                   map.clear()
                   map.put("dataId", dataId)
                   map.put("timeZone",TimeZoneUtils.getTimeZone())
                   mModel.finCalendarChartData(map)
               }
               .p(en.a())
               .a(object : BaseObserver() {
                   override fun onNext(result: Any?) {
                       handleResult(result as ChartCalendarBean?)
                   }

                   override fun onSubscribe(sy: sy1?) {
                       mRxManager?.add(sy)
                   }

                   private fun handleResult(result: ChartCalendarBean?) {
                       // A null result also fails this check; here the failure is toasted, unlike
                       // the standalone chart load.
                       if ("00000000" != result?.resultCode) {
                           ToastUtils.show(result?.msgInfo)
                           (mView as EconomicCalendarView?)?.hideLoading()
                           return
                       }
                       (mView as EconomicCalendarView?)
                           ?.hideLoading()
                       var chartCalendarObjList = result.data.obj
                       // With fewer than two points, showChart is never called.
                       if (chartCalendarObjList.size<2){
                           return
                       }
                       // Both lists are filled in one pass, so index i in each belongs to the same
                       // point; three entries give the view three pubTime labels and three values
                       // parsed from actualVal.
                       var valuesList = ArrayList<Float>()
                       var xValuesList = ArrayList<String>()
                       chartCalendarObjList.forEach {
                           valuesList.add(it.actualVal.toFloatOrDefault())
                           xValuesList.add(it.pubTime)
                       }

                       (mView as EconomicCalendarView?)
                           ?.showChart(xValuesList,valuesList)
                   }

                   override fun onError(e: Throwable?) {
                       super.onError(e)
                       (mView as EconomicCalendarView?)?.hideLoading()
                   }
               })
        }
    }

    /**
     * A user who is not logged in is sent to LoginActivity and nothing else happens; otherwise
     * isRemind 0 sets up a reminder, 1 cancels it, and any other value, such as the initial -1,
     * does nothing.
     */
    override fun checkFollow() {
        if (!AccountPrefs.isLogin()) {
            openActivity(LoginActivity::class.java)
            return
        }
        when(isRemind){
            0->{
                setUpRemind()
            }
            1->{
                cancelRemind()
            }
        }
    }

    override fun setUpRemind() {
        (mView as EconomicCalendarView?)?.showLoading()
        var map = HashMap<String, Any>()
        var userInfo = UserManager.getInstance().userInfo
        // The userToken key is always sent, with a default in place of a null token.
        map.put("userToken", userInfo.token ?: "")
        map.put("dataId", dataId)
        var mModel = (mModel as EconomicCalendarContract.Model?)
        // The safe call means a null mModel sends no request.
        mModel?.setUpRemind(map, object : BaseObserver() {
            override fun onNext(result: Any?) {
                handleResult(result as BaseBean)
            }

            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            private fun handleResult(result: BaseBean) {
                (mView as EconomicCalendarView?)?.hideLoading()
                // On failure only the loading state is cleared; there is no toast and no state
                // change.
                if ("00000000" != result.resultCode) {
                    return
                }
                //修改为已开启
                isRemind = 1
                (mView as EconomicCalendarView?)?.showRemindState()

                // The toast and the ha2 call come only after isRemind is set to 1 and the view is
                // redrawn.
                ToastUtils.show(result?.msgInfo)
                ha2.c().l("change_of_economic_calendar")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as EconomicCalendarView?)?.hideLoading()
            }
        })
    }

    /**
     * Same flow as setUpRemind, but it calls cancelRemind and sets isRemind to 0 on success.
     */
    override fun cancelRemind() {
        (mView as EconomicCalendarView?)?.showLoading()
        var map = HashMap<String, Any>()
        var userInfo = UserManager.getInstance().userInfo
        map.put("userToken", userInfo.token ?: "")
        map.put("dataId", dataId)
        var mModel = (mModel as EconomicCalendarContract.Model?)
        mModel?.cancelRemind(map, object : BaseObserver() {
            override fun onNext(result: Any?) {
                handleResult(result as BaseBean)
            }

            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            private fun handleResult(result: BaseBean) {
                (mView as EconomicCalendarView?)?.hideLoading()
                if ("00000000" != result.resultCode) {
                    return
                }
                //修改为未开启
                isRemind = 0
                (mView as EconomicCalendarView?)?.showRemindState()

                ToastUtils.show(result?.msgInfo)
                ha2.c().l("change_of_economic_calendar")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as EconomicCalendarView?)?.hideLoading()
            }
        })
    }

    /**
     * Loads only the chart, using the same dataId and timeZone map and the same point rules as the
     * chain in finCalendarDetail, but a failed code returns silently after hideLoading.
     */
    override fun finCalendarChartData() {
        (mView as EconomicCalendarView?)?.showLoading()
        var map = HashMap<String, Any>()
        map.put("dataId", dataId)
        map.put("timeZone",TimeZoneUtils.getTimeZone())
        var mModel = (mModel as EconomicCalendarContract.Model?)
        mModel?.finCalendarChartData(map, object : BaseObserver() {
            override fun onNext(result: Any?) {
                handleResult(result as ChartCalendarBean?)
            }

            override fun onSubscribe(sy: sy1?) {
                mRxManager.add(sy)
            }

            private fun handleResult(result: ChartCalendarBean?) {
                (mView as EconomicCalendarView?)?.hideLoading()
                if ("00000000" != result?.resultCode) {
                    return
                }
                var chartCalendarObjList = result.data.obj
                // The same two-point minimum as in finCalendarDetail: 0 or 1 entries leave
                // showChart uncalled.
                if (chartCalendarObjList.size<2){
                    return
                }
                var valuesList = ArrayList<Float>()
                var xValuesList = ArrayList<String>()
                chartCalendarObjList.forEach {
                    valuesList.add(it.actualVal.toFloatOrDefault())
                    xValuesList.add(it.pubTime)
                }

                (mView as EconomicCalendarView?)?.showChart(xValuesList,valuesList)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as EconomicCalendarView?)?.hideLoading()
            }
        })
    }

}
