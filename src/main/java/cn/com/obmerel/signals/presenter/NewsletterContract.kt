/*
 * Defines the model and presenter sides of the newsletter screen. The model takes a parameter map
 * and an observer and returns the subscription as a Disposable. The presenter's refresh and
 * load-more are the entry points; both lead into the list request.
 */
package cn.com.obmerel.signals.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.discover.NewsLetterBean
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import java.util.HashMap

interface NewsletterContract {
    interface Model : BaseModel {

        /**
         * Supports paging with optional createTime and timeZone entries in the map.
         */
        fun newsLetterList(hashMap: HashMap<String, Any>, observer: BaseObserver<NewsLetterBean>): Disposable

        fun newsLetterAddrecord(hashMap: HashMap<String, Any>, observer: BaseObserver<BaseBean>): Disposable
    }

    abstract class Presenter : BasePresenter() {
        abstract fun refreshNewsLetterList()                    //新闻列表信息下拉刷新
        abstract fun loadMoreNewsLetterList()                   //新闻列表信息加载更多
        abstract fun newsLetterList(isLoadMore: Boolean)        //新闻列表信息
        abstract fun newsLetterAddrecord(newsId: String)        //添加到阅读历史
    }
}
