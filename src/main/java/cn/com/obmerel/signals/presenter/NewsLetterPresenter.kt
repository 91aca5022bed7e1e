/*
 * Loads the newsletter list page by page and splits it into a banner section and a plain list for
 * the view. A refresh clears the paging cursor and bumps a sequence counter, while a load-more
 * keeps both; either way the shared request builder runs next. Each request snapshots the mode and
 * the sequence before it calls the model, so its response merges by the mode it was sent with. A
 * response whose sequence is out of date is dropped. On success the createTime of the last item
 * becomes the cursor for the next page, and the lists are cleared or appended to.
 */
package cn.com.obmerel.signals.presenter

import android.text.TextUtils
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.NewsLetterBean
import cn.com.obmerel.data.discover.NewsLetterObjData
import unnamed.ApiResponseHandler
import unnamed.BaseObserver
import unnamed.ListHelper
import unnamed.RangeHelper
import unnamed.RefreshType
import io.reactivex.disposables.Disposable
import unnamed.TimeZoneUtils
import java.util.HashMap

class NewsLetterPresenter : NewsletterContract.Presenter() {

    /**
     * Set by refreshNewsLetterList or loadMoreNewsLetterList just before each request, then
     * captured per request so a later call cannot change how an earlier response is merged.
     */
    var refreshState = RefreshType.stateRefresh()// 数据状态,用来判断下拉刷新还是加载更多
    /**
     * Paging cursor: the createTime of the last item of the latest non-empty page; while empty, no
     * createTime parameter is sent, so the first page is requested.
     */
    var createTime: String = ""
    /**
     * Only refreshes increment this; e.g. a load-more sent at 2, then a refresh making it 3, means
     * the load-more's response is ignored.
     */
    private var refreshSeq = 0
    var dataList = ArrayList<NewsLetterObjData>()
    /**
     * Holds at most three items per refresh, the head of the first page; bannerPicList gets one
     * image per entry, with "" when an item or its img is null.
     */
    var topDataList = ArrayList<NewsLetterObjData>()
    val bannerPicList = ArrayList<String>()

    override fun refreshNewsLetterList() {
        refreshState = RefreshType.stateRefresh()
        refreshSeq++
        createTime = ""
        newsLetterList(false)
    }

    override fun loadMoreNewsLetterList() {
        refreshState = RefreshType.stateLoadMore()
        newsLetterList(false)
    }

    override fun newsLetterList(isLoadMore: Boolean) {

        var hashMap = HashMap<String, Any>()
        if (!TextUtils.isEmpty(createTime)) {
            hashMap["createTime"] = createTime
        }
        hashMap["timeZone"] = TimeZoneUtils.getTimeZone()
        // Snapshots taken now, before the async call; the callback compares against them, not the
        // live fields.
        val requestState = refreshState
        val requestSeq = refreshSeq

        mModel?.newsLetterList(hashMap,
            object : BaseObserver<NewsLetterBean>() {
                override fun onHandleSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ApiResponseHandler.notifyView(mView)
                    ApiResponseHandler.notifyView(mView)
                }

                override fun onHandleSuccess(bean: NewsLetterBean?) {
                    ApiResponseHandler.notifyView(mView)
                    // A newer refresh has started since this request was sent, so merging this
                    // page would mix old and new data.
                    if (requestSeq != refreshSeq) {
                        return
                    }
                    // A null bean fails this check too; the lists and cursor are left as they
                    // were.
                    if ("00000000" != bean?.resultCode) {
                        ApiResponseHandler.notifyView(mView)
                        ApiResponseHandler.notifyView(mView)
                        return
                    }
                    // A null obj is treated as an empty page.
                    val serviceArray = (bean?.data?.obj as ArrayList<NewsLetterObjData>?) ?: ArrayList()
                    if (serviceArray.size > 0) {
                        // An empty page leaves the cursor unchanged, so the next load-more asks
                        // for the same position again.
                        val lastData = ListHelper.getOrNull(serviceArray, serviceArray.size - 1) as NewsLetterObjData?
                        createTime = lastData?.createTime.toString()
                    }

                    //根据刷新参数，判断是下拉刷新还是加载更多
                    if (requestState == RefreshType.stateRefresh()) {
                        // Only a refresh clears; the three lists are rebuilt together so banners
                        // and top items stay in step.
                        dataList.clear()
                        bannerPicList.clear()
                        topDataList.clear()
                    }
                    // First-page split: 5 items give 3 top items, 3 banner images and 2 list
                    // items; 2 items give 2 top items and leave dataList empty.
                    if (requestState != RefreshType.stateLoadMore()) {
                        if (serviceArray.size > 3) {
                            topDataList.addAll(serviceArray.subList(0, 3))
                            dataList.addAll(serviceArray.subList(3, serviceArray.size))
                            RangeHelper.indices(topDataList).forEach {
                                val item = ListHelper.getOrNull(topDataList, it) as NewsLetterObjData?
                                bannerPicList.add(item?.img ?: "")
                            }
                        } else {
                            topDataList.addAll(serviceArray)
                            RangeHelper.indices(topDataList).forEach {
                                val item = ListHelper.getOrNull(topDataList, it) as NewsLetterObjData?
                                bannerPicList.add(item?.img ?: "")
                            }
                        }
                    } else {
                        // A load-more page goes entirely into dataList; the top items and banners
                        // are untouched.
                        dataList.addAll(serviceArray)
                    }
                    ApiResponseHandler.notifyView(mView)
                    ApiResponseHandler.notifyView(mView)
                }
            })
    }


    /**
     * Sends the newsId as the only parameter; the success callback does nothing, and errors go to
     * the base observer.
     */
    override fun newsLetterAddrecord(newsId: String) {

        var hashMap = HashMap<String, Any>()
        hashMap["newsId"] = newsId
        mModel?.newsLetterAddrecord(hashMap,
            object : BaseObserver<BaseBean>() {
                override fun onHandleSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onHandleSuccess(bean: BaseBean?) {
                }
            })
    }

}
