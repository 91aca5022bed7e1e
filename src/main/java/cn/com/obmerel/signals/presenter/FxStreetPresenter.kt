/*
 * Loads paged FX street history into dataList and checks whether newer items exist. Refresh resets
 * the page to 1 and captures a new timestamp, and load-more increments the page and reuses that
 * timestamp, so every page of one session is queried against the same moment. Page 1 replaces
 * dataList and later pages append to it. The latest-list query never changes dataList: it compares
 * the latest items against the first loaded item and asks the view to show a tip when something
 * new appears.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.discover.FxStreetBaseData
import cn.com.obmerel.data.discover.FxStreetBean
import cn.com.obmerel.data.discover.FxStreetLestBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ArrayUtils
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.FxStreetView
import unnamed.ListUtils

class FxStreetPresenter : FxStreetContract.Presenter() {

    var pageNum = 1
    var pageSize = 20

    /**
     * Sent on every history request as the string form of this epoch-millisecond value.
     */
    var timeCurrentTimeMillis = System.currentTimeMillis()

    var dataList: ArrayList<FxStreetBaseData> = ArrayList()

    override fun refreshStreetList() {
        pageNum = 1
        timeCurrentTimeMillis = System.currentTimeMillis()
        queryFxStreetHistoryList(1)
    }

    override fun loadMoreStreetList() {
        // Increments before the request, so the first load-more asks for page 2.
        pageNum++
        queryFxStreetHistoryList(pageNum)
    }

    override fun queryFxStreetHistoryList(page: Int) {
        (mModel as FxStreetContract.Model?)?.queryFxStreetHistoryList(
            timeCurrentTimeMillis.toString(),
            page,
            pageSize,
            object : BaseObserver(){
                override fun onNext(t: Any) {
                    handleFxStreetBean(t as FxStreetBean)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                fun handleFxStreetBean(dataBean: FxStreetBean) {
                    (mView as FxStreetView?)?.hideLoading()
                    when(dataBean.resultCode) {
                        "00000000" -> {
                            // A missing or differently typed datas field yields an empty list, so
                            // a success with no data still clears page 1.
                            val list = dataBean.data?.datas as? ArrayList<FxStreetBaseData>?: ArrayList()
                            if (page == 1) {
                                dataList.clear()
                            }
                            dataList.addAll(list)
                        }
                        else -> {
                        }
                    }
                    (mView as FxStreetView?)?.finishLoad()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as FxStreetView?)?.hideLoading()
                    (mView as FxStreetView?)?.finishLoad()
                }
            })
    }

    override fun queryFxStreetLatestList() {
        (mModel as FxStreetContract.Model?)?.queryFxStreetLatestList(
            object : BaseObserver(){
                override fun onNext(t: Any) {
                    handleFxStreetLestBean(t as FxStreetLestBean)
                }

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                fun handleFxStreetLestBean(dataBean: FxStreetLestBean) {
                    (mView as FxStreetView?)?.hideLoading()
                    when(dataBean.resultCode) {
                        "00000000" -> {
                            val list = dataBean.data
                            MainScope().launch {
                                try {
                                    // The copy gives the IO block its own list, so later appends
                                    // to dataList do not change what is compared.
                                    val snapshot = ArrayList(dataList)
                                    val newList = withContext(Dispatchers.IO) {
                                        // Example: if the first loaded item has pubTime 1000, a
                                        // latest item with pubTime 1200 and an unseen id counts as
                                        // new, while one with 900, or one with 1200 and an id
                                        // already loaded, does not; an empty list gives a
                                        // threshold of 0.
                                        val firstTime = ListUtils.getOrNull(snapshot, 0)?.pubTime?:0L

                                        list?.filter { (it.pubTime?:0L) > firstTime}?.filter { item ->
                                            !snapshot.any { it.id == item.id }
                                        } ?: ArrayUtils.emptyList<FxStreetBaseData>()
                                    }
                                    if (newList.isNotEmpty()) {
                                        (mView as FxStreetView?)?.showNewDataTip()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    (mView as FxStreetView?)?.hideLoading()
                    super.onError(e)
                }
            }
        )
    }
}
