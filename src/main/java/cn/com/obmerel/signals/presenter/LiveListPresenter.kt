/*
 * Builds one webinar list in which a refresh fetches the current live streams and then chains into
 * page 1 of the history, and later history pages are appended on demand. Rows build up in
 * dataTotal across these callbacks, with header rows placed before the upcoming and past sections.
 * After each history page, dataTotal is copied into dataListTotal and the view is told loading
 * finished. Because the live response clears dataTotal and history pages only append, the live
 * request must come first.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.R
import cn.com.obmerel.base.BaseObserver
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.LiveHistoryBean
import cn.com.obmerel.data.discover.LiveListData
import cn.com.obmerel.data.discover.Row
import io.reactivex.disposables.Disposable

class LiveListPresenter : LiveListContract.Presenter() {

    /**
     * Set once the upcoming header has been inserted during a pass over the live list, so only one
     * such header appears.
     */
    var isFirstLive = false
    var total = 0
    var totalPage = 0
    var pageNum = 1
    var pageSize = 10
    /**
     * Accumulated rows: live and upcoming rows first, then each loaded history page in order;
     * cleared only when a live list response arrives.
     */
    var dataTotal = ArrayList<Row>()

    /**
     * Rebuilt as a full copy of dataTotal after every history response.
     */
    var dataListTotal = ArrayList<Row>()

    override fun exitLive(userId: String, time: Long) {
        mModel?.awsWatchUserSignOutLiveStream(userId, time, object : BaseObserver<BaseBean>() {
            override fun onNext(dataBean: BaseBean) {
                handleExitResult(dataBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })
    }

    private fun handleExitResult(dataBean: BaseBean) {
    }

    override fun getHistoryAwsLiveStreamListPage(c: Int) {
        mModel?.getHistoryAwsLiveStreamListPage(c, pageSize, object : BaseObserver<LiveHistoryBean>() {
            override fun onNext(dataBean: LiveHistoryBean) {
                handleHistoryData(dataBean, c)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                mView?.onError()
            }

        })
    }

    override fun getLiveStreamList() {
        mModel?.getLiveStreamList(object : BaseObserver<LiveListData>() {
            override fun onNext(dataBean: LiveListData) {
                handleLiveListData(dataBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
                mView?.onError()

            }

        })
    }

    private fun handleHistoryData(dataBean: LiveHistoryBean, c: Int) {
        mView?.hideLoading()
        var historicalList = ArrayList<Row>()

        if ("V00000" == dataBean.resultCode && dataBean.data?.obj != null) {
            historicalList = dataBean.data?.obj?.rows as ArrayList<Row>

            if (c == 1) {
                // A missing total becomes 0, which gives totalPage 0, so loadMoreLiveList never
                // requests another page.
                total = if (dataBean.total == null ){   0  }else dataBean.total!!.toInt()
                getPage()

                if (historicalList.isNotEmpty()) {
                    // The past header is added only when the first history page has rows.
                    dataTotal.add(Row(itemType = 10, itemTitle = context.getString(R.string.past_webinar), titleType = 3))
                }
            }

        }

        // Runs even when the result code fails, so the view still gets onLoadComplete with the
        // rows gathered so far.
        dataListTotal.clear()
        dataTotal.addAll(historicalList)
        dataListTotal.addAll(dataTotal)
        mView?.onLoadComplete()
    }

    private fun handleLiveListData(dataBean: LiveListData) {
        mView?.hideLoading()
        var currentList = ArrayList<Row>()
        //今天正在直播的
        dataTotal.clear()

        if ("V00000" == dataBean.resultCode && dataBean.data?.obj != null) {
            isFirstLive = false
            currentList = dataBean.data?.obj as ArrayList<Row>
            if (currentList.size > 0) {
                currentList.forEach {
                    // Rows with liveStatus 1 are live now and keep their returned order; the first
                    // row with any other status, null included, gets the upcoming header before
                    // it.
                    if (it.liveStatus != null && it.liveStatus == 1) {
                        dataTotal.add(it)
                    } else {
                        if (!isFirstLive) {
                            dataTotal.add(Row(itemType = 10, itemTitle = context.getString(R.string.upcoming_webinar), titleType = 3))
                            isFirstLive = true
                        }
                        dataTotal.add(it)
                    }

                    // Every returned row, live or not, ends up with itemType 1, while header rows
                    // keep itemType 10.
                    it.itemType = 1
                }

            }
        }

        // History page 1 is requested even if this response failed, so the past section still
        // loads after a refresh.
        getHistoryAwsLiveStreamListPage(1)
    }

    /**
     * Ceiling division: total 25 with pageSize 10 gives 25 / 10 + 1 = 3 pages, while total 20
     * gives exactly 2.
     */
    fun getPage(): Int {
        totalPage = if (total % pageSize == 0) {
            total / pageSize
        } else {
            total / pageSize + 1
        }

        return totalPage
    }

    override fun loadMoreLiveList() {

        // Once pageNum reaches totalPage, no request is made and the view is told loading is
        // complete.
        if (pageNum < totalPage) {
            pageNum += 1

            getHistoryAwsLiveStreamListPage(pageNum)
        } else {
            mView?.onLoadComplete()
        }
    }

    override fun refreshLiveList(isShowLoading: Boolean) {
        if (isShowLoading) {
            mView?.showLoading()
        }
        // Resets paging so that later loadMoreLiveList calls continue from page 2.
        pageNum = 1

        getLiveStreamList()
    }
}
