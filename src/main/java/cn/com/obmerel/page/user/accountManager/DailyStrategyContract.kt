/*
 * Declares the daily-strategy contract. The Model sends list and record requests with a parameter
 * map and an observer and returns a Disposable. The Presenter offers list, record, refresh and
 * load-more actions, none of which takes a map.
 */
package cn.com.obmerel.page.user.accountManager

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface DailyStrategyContract {
    interface Model : BaseModel {
        //每日策略list
        fun newsLetterList(map : HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        //评论和点赞
        fun newsLetterAddrecord(map : HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable
    }

    abstract class Presenter : BasePresenter() {
        //每日策略list
        abstract fun newsLetterList(isRefresh : Boolean)

        //评论和点赞
        abstract fun newsLetterAddrecord(record: String)

        abstract fun loadMoreNewsLetterList() // 加载更多

        abstract fun refreshNewsLetterList() // 刷新
    }
}
