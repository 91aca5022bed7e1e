/*
 * Builds a live list in two chained requests. Loading the current streams always goes on to
 * request page 1 of past streams, and that handler appends its rows and asks the LiveView to
 * redraw. dataTotal accumulates rows across pages, with header rows (liveStatus 10, itemType 3)
 * opening the upcoming and past sections. dataListTotal is rebuilt as a copy of dataTotal after
 * each history page.
 */
package cn.com.torrovo.signals.presenter

import io.reactivex.disposables.Disposable

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.discover.LiveHistoryData
import cn.com.torrovo.data.discover.LiveListData
import cn.com.torrovo.data.discover.Row
import unnamed.ApiObserver
import unnamed.LiveView
import unnamed.toIntCatching

class LiveListPresenter : LiveListContract.Presenter() {

    /**
     * Marks that the upcoming header has already been added in the current load, so only one
     * header appears.
     */
    var isFirstLive = false
    var total = 0
    var totalPage = 0
    var pageNum = 1
    var pageSize = 10
    /**
     * Holds the rows in display order across history pages; it is cleared only when the current
     * stream list returns.
     */
    var dataTotal = ArrayList<Row>()
    var dataListTotal = ArrayList<Row>()
    override fun refreshLiveList(isRefresh: Boolean) {
        if (isRefresh) {
            (mView as LiveView?)?.showNetDialog()
        }
        // Resetting pageNum lets paging start over once the new page 1 arrives.
        pageNum = 1
        getLiveStreamList()
    }

    override fun loadMoreLiveList() {
        // Once pageNum reaches totalPage, no request is sent and the adapter is only refreshed.
        if (pageNum < totalPage) {
            pageNum++
            getHistoryAwsLiveStreamListPage(pageNum)
        } else {
            (mView as LiveView?)?.refreshAdapter()
        }
    }

    /**
     * Rounds total up to whole pages. Total 25 with pageSize 10 gives 2 plus 1 for the remainder,
     * so 3. Total 20 gives 2, and total 0 gives 0, which stops every load-more request.
     */
    fun getPage(): Int {
        totalPage = if (total % pageSize == 0) {
            total / pageSize
        } else {
            total / pageSize + 1
        }
        return totalPage
    }

    override fun getHistoryAwsLiveStreamListPage(pageNum: Int) {

        (mModel as LiveListContract.Model?)?.getHistoryAwsLiveStreamListPage(pageNum, pageSize, object : ApiObserver<Any>() {
            override fun onHandleSuccess(`object`: Any) {
                onSuccess(`object` as ApiResponse<LiveHistoryData>)
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            private fun onSuccess(data: ApiResponse<LiveHistoryData>) {
                (mView as LiveView?)?.hideNetDialog()
                var arrays: List<Row> = ArrayList()
                // Rows are taken only when the code is V00000 and obj is non-null. Otherwise
                // arrays stays empty, but the lists are still rebuilt and the view still redraws.
                if ("V00000" == data.code()) {
                    if (data.data?.obj != null) {
                        arrays = data.data.obj.rows as ArrayList<Row>
                        // pageNum here is this method's parameter, not the field. Only page 1 sets
                        // total and totalPage, and it adds the past header only if it has rows.
                        if (pageNum == 1) {
                            total = data.data.obj.total.toIntCatching()
                            getPage()
                            if (arrays.isNotEmpty()) {
                                val row = Row(
                                    liveStatus = 10,
                                    titleType = context.getString(R.string.past_webinar),
                                    itemType = 3
                                )
                                dataTotal.add(row)
                            }
                        }
                    }
                }
                dataListTotal.clear()
                dataTotal.addAll(arrays)
                dataListTotal.addAll(dataTotal)
                (mView as LiveView?)?.refreshAdapter()
            }

            // On failure neither list changes; the view only hides its dialog and shows its error.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as LiveView?)?.hideNetDialog()
                (mView as LiveView?)?.onError()
            }
        })
    }

    override fun getLiveStreamList() {
        (mModel as LiveListContract.Model?)?.getLiveStreamList(object : ApiObserver<Any>() {
            override fun onHandleSuccess(`object`: Any) {
                onSuccess(`object` as ApiResponse<LiveListData>)
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            private fun onSuccess(data: ApiResponse<LiveListData>) {
                (mView as LiveView?)?.hideNetDialog()
                // Clearing here drops earlier live and history rows before the list is rebuilt
                // from page 1.
                dataTotal.clear()
                if ("V00000" == data.code()) {
                    if (data.data?.obj != null) {
                        isFirstLive = false
                        val arrays = data.data.obj as ArrayList<Row>
                        if (arrays.size > 0) {
                            // Live rows (liveStatus 1) are added in order, and an upcoming header
                            // goes before the first other row. For example, statuses [1, 0, 1, 2]
                            // become 1, header, 0, 1, 2.
                            arrays.forEach { row: Row ->
                                if (row.liveStatus == 1) {
                                    dataTotal.add(row)
                                } else {
                                    if (!isFirstLive) {
                                        //第一次添加有标识的
                                        val tampRow = Row(
                                            liveStatus = 10,
                                            titleType = context.getString(R.string.upcoming_webinar),
                                            itemType = 3
                                        )
                                        dataTotal.add(tampRow)
                                        isFirstLive = true
                                    }
                                    dataTotal.add(row)
                                }
                                // Every fetched row is tagged itemType 1 after being added, while
                                // header rows keep itemType 3.
                                row.itemType = 1
                            }
                        }
                    }
                }
                // History page 1 is requested whatever the response code, so the past section
                // still loads when the current list fails its check.
                getHistoryAwsLiveStreamListPage(1)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as LiveView?)?.hideNetDialog()
                (mView as LiveView?)?.onError()
            }
        })
    }

    override fun exitLive(userId: String, channelId: Long) {
        (mModel as LiveListContract.Model?)?.awsWatchUserSignOutLiveStream(userId, channelId, object : ApiObserver<Any>() {
            override fun onHandleSuccess(`object`: Any) {
                onSuccess(`object` as BaseBean)
            }

            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            // The sign-out result is ignored; only the subscription is tracked.
            private fun onSuccess(data: BaseBean) {

            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}
