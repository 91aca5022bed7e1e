/*
 * Loads promotional events for the promo screen, splits them into banner entries and article
 * entries, and reports event clicks to the server. queryEvenList requests the first page, rebuilds
 * bannerList, its matching bannerPicList of image URLs and dataList, then calls showEventList so
 * the view can read the lists. eventsAddClicksCount sends a click for one event and ignores the
 * reply. Both requests add their subscriptions to mRxManager.
 */
package cn.com.obmerel.home.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.EventListBean
import cn.com.obmerel.data.discover.PromoEventData
import unnamed.AccountPrefs
import unnamed.ApiClient
import unnamed.ArrayUtils
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ListUtils
import unnamed.PromoContract
import unnamed.RxHelper
import unnamed.UserManager

class PromoPresenter : PromoContract.Presenter() {
    var isUIVisible = false
    var isViewCreated = false

    var bannerList = arrayListOf<PromoEventData>()
    /**
     * Holds one image URL for each bannerList entry, at the same index.
     */
    val bannerPicList = arrayListOf<String>()
    var dataList = arrayListOf<PromoEventData>()


    /**
     * The success body is ignored and no view method is called, so the click is only reported.
     */
    override fun eventsAddClicksCount(eventId: String) {
        RxHelper.subscribe(
            ApiClient.appApiService().addEventClicks(eventId,UserManager.getInstance().userInfo.token?:""),
            object : BaseObserver<BaseBean>(){
                override fun onSubscribe(sy: Disposable) {
                    mRxManager.add(sy)
                }

                override fun onSuccess(bean: BaseBean?) {

                }

            }
        )
    }

    override fun queryEvenList() {
        val map = HashMap<String, Any>()
        // Always asks for page 1 with up to 20 events; no later pages are fetched here.
        map["pageNo"] = 1
        map["pageSize"] = 20
        map["serverId"] = AccountPrefs.getServerId()
        if (AccountPrefs.isLogin()) {
            map["userId"] = AccountPrefs.getUserId()
            map["mt4AccountId"] = AccountPrefs.getMt4AccountId()
        }

        mModel?.eventListQuery(map, object : BaseObserver<EventListBean>() {

            override fun onSubscribe(sy: Disposable) {
                mRxManager.add(sy)
            }

            override fun onSuccess(bean: EventListBean?) {
                // Any other result code, or a null bean, returns before the lists are cleared, so
                // the previous results stay in place.
                if ("00000000" != bean?.resultCode) return
                bannerList.clear()
                bannerPicList.clear()
                dataList.clear()
                for (data in bean.data?.obj ?: arrayListOf()) {
                    // An eventsHot of null or any nonzero value marks a banner, and only 0 marks
                    // an article; for example, values null, 1 and 0 put two events in bannerList
                    // and one in dataList.
                    if (data.eventsHot == null || data.eventsHot != 0) {
                        //banner图
                        bannerList.add(data)
                    }else{
                        //活动文章
                        dataList.add(data)
                    }
                }
                for(index in ArrayUtils.indices(bannerList)){
                    // A missing imgUrl adds an empty string, so bannerPicList keeps the same
                    // length and order as bannerList.
                    bannerPicList.add(ListUtils.getOrNull(bannerList,index)?.imgUrl?:"")
                }
                mView?.showEventList()
            }
        })

    }
}
