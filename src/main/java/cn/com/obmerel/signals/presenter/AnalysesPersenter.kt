/*
 * Fetches the analyses list and keeps it split for display. Refresh and load-more set
 * refreshState, then share one fetch that sends the createTime cursor and the time zone. The
 * response handler stores the first item's createTime as the next cursor and clears all lists on
 * refresh. On refresh it puts the first three items into topDataList and bannerPicList and the
 * rest into dataList, while load-more pages go only to dataList.
 */
package cn.com.obmerel.signals.presenter

import android.text.TextUtils
import cn.com.obmerel.data.discover.AnalysesBean
import cn.com.obmerel.data.discover.AnalysesObjData
import unnamed.ApiResponseHandler
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ListUtils
import unnamed.RefreshMode
import unnamed.TimeZoneUtils

class AnalysesPersenter : AnalysesContract.Presenter() {
    /**
     * Holds at most the first three items of the latest refreshed page, and bannerPicList carries
     * their images in the same order.
     */
    var topDataList = ArrayList<AnalysesObjData>()
    var dataList = ArrayList<AnalysesObjData>()
    val bannerPicList = ArrayList<String>()
    /**
     * Paging cursor: while it is empty, the request is sent without createTime.
     */
    var createTime: String = ""
    var refreshState = RefreshMode.refresh()

    override fun refreshAnalysesList() {
        refreshState = RefreshMode.refresh()
        createTime = ""
        analysesList(false)
    }

    override fun loadMoreAnalysesList() {
        refreshState = RefreshMode.loadMore()
        analysesList(false)
    }

    override fun analysesList(isRefresh: Boolean) {
        val params = HashMap<String, Any>()
        if(!TextUtils.isEmpty(createTime)) {
            params.put("createTime", createTime)
        }
        params.put("timeZone", TimeZoneUtils.timeZone())
        (mModel as AnalysesContract.Model?)?.analysesList(params, object : BaseObserver(){
            override fun onNext(t: Any) {
                handleAnalysesBean(t as AnalysesBean?)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            /**
             * 处理分析页面的数据
             */
            fun handleAnalysesBean(bean: AnalysesBean?) {
                ApiResponseHandler.dismissLoading(mView)

                when(bean?.resultCode) {
                    "00000000" -> {
                        val list = (bean?.data?.obj as ArrayList<AnalysesObjData>)
                        if (list.size > 0) {
                            // Example: a page whose first item has createTime 1700 sets the cursor
                            // to "1700", which the next load-more sends, and an empty page keeps
                            // the old cursor.
                            createTime = ListUtils.first(list).createTime.toString()
                        }

                        if (refreshState == RefreshMode.refresh()) {
                            dataList.clear()
                            bannerPicList.clear()
                            topDataList.clear()
                        }

                        if (refreshState != RefreshMode.loadMore()) {
                            // Example: six items put items 0–2 in topDataList with three banner
                            // images and items 3–5 in dataList, while three or fewer items all go
                            // to the top.
                            if (list.size > 3) {
                                // 前三条在上，其他都在下
                                topDataList.addAll(list.subList(0, 3))
                                dataList.addAll(list.subList(3, list.size))
                                topDataList.indices.forEach{
                                    // A missing image becomes an empty string, so banner indexes
                                    // stay aligned with topDataList.
                                    val img = ListUtils.getOrNull(topDataList, it)?.img?: ""
                                    bannerPicList.add(img)}

                            } else {
                                topDataList.addAll(list)

                                topDataList.indices.forEach {
                                    val img = ListUtils.getOrNull(topDataList, it)?.img?: ""
                                    bannerPicList.add(img)}
                            }
                        } else {
                            // 上拉加载，全部数据都在下
                            dataList.addAll(list)
                        }
                        ApiResponseHandler.dismissLoading(mView)
                        ApiResponseHandler.dismissLoading(mView)
                    }
                    else -> {
                        ApiResponseHandler.dismissLoading(mView)
                        ApiResponseHandler.dismissLoading(mView)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ApiResponseHandler.dismissLoading(mView)
                ApiResponseHandler.dismissLoading(mView)
            }
        })
    }

}
