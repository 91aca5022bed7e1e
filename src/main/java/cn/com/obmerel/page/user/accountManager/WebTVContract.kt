/*
 * Declares the WebTV contract: one Model request that takes a parameter map and an observer and
 * returns a Disposable, plus Presenter actions for fetching, refreshing and paging the list and
 * for updating a date string.
 */
package cn.com.obmerel.page.user.accountManager

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface WebTVContract {
    interface Model : BaseModel {

        //webTV
        fun queryWebTVList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {

        //webTV
        abstract fun queryWebTVList(isRefresh: Boolean)

        abstract fun loadMoreTVList() // 加载更多
        abstract fun refreshTVList() // 刷新

        abstract fun updateDateStr(str: String)
    }
}
