/*
 * Keeps a date-paged list of web TV items: refresh clears the date cursor so the list is replaced,
 * while load-more keeps the cursor and appends. Both go through queryWebTVList, which sends the
 * date, when set, and the time zone to the model; replies reach handleData, which moves the
 * cursor, updates dataList and tells the view to show it. refreshState is set before each request
 * because handleData reads it when the reply arrives.
 */
package cn.com.obmerel.webtv.presenter

import android.text.TextUtils
import cn.com.obmerel.data.discover.WebTVBean
import cn.com.obmerel.data.discover.WebTVObj
import cn.com.obmerel.page.user.accountManager.WebTVContract
import unnamed.BaseObserver
import unnamed.ListUtils
import unnamed.RefreshState
import unnamed.TimeZoneUtils
import unnamed.sy1
import java.util.ArrayList

class WebTVPresenter : WebTVContract.Presenter() {

    var refreshState = RefreshState.mode.pullDown()
    /**
     * Empty means the date parameter is left out; otherwise it is sent as the cursor for the next
     * page.
     */
    var date = ""
    var dataList = arrayListOf<WebTVObj>()

    override fun refreshTVList() {
        refreshState = RefreshState.mode.pullDown()
        date = ""
        queryWebTVList(false)
    }
    override fun loadMoreTVList() {
        refreshState = RefreshState.mode.loadMore()
        queryWebTVList(false)
    }
    override fun queryWebTVList(isShowLoading: Boolean) {
        val params = hashMapOf<String, Any>()
        if (!TextUtils.isEmpty(date)) {
            params["date"] = date
        }
        params["timeZone"] = TimeZoneUtils.getTimeZoneId()
        mModel?.let {
            it.queryWebTVList(params, object : BaseObserver<WebTVBean>() {
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                override fun onSuccess(dataBean: WebTVBean) {
                    handleData(dataBean)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
        }
    }

    private fun handleData(data: WebTVBean) {
        mView?.hideLoading()
        // Any other result code still asks the view to show the list, with dataList left
        // unchanged.
        if ("00000000" != data.resultCode) {
            mView?.showList()
            return
        }
        val list = data.data?.obj as ArrayList<WebTVObj>
        // The next request's date comes from the last (oldest) item of this page; an empty page leaves
        // it unchanged, so loading more repeats the same date.
        if (list.size > 0) {
            date = ListUtils.last(list).date.toString()
        }
        // a pull-down refresh replaces the list, loading more appends to it
        if (refreshState == RefreshState.mode.pullDown()) {
            dataList.clear()
        }
        dataList.addAll(list)
        mView?.showList()
    }

    override fun updateDateStr(dateStr: String) {
        date = dateStr
    }
}
