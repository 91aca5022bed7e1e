/*
 * Declares the FAQ contract: the model fetches the question list and single answers, each for a
 * given observer, and the presenter exposes the matching load calls.
 */
package cn.com.obmerel.page.msg.activity.customerService.help

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface HelpContact {

    interface Model : BaseModel {
        fun getCSQuests(map:HashMap<String,String>, baseObserver: BaseObserver) : Disposable
        fun getCSAnswer(map:HashMap<String,String>, baseObserver: BaseObserver) : Disposable
    }

    abstract class Presenter : BasePresenter() {
        abstract fun initData()
        abstract fun findAnswer(id:String)
    }
}
