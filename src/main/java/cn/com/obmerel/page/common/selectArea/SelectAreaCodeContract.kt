/*
 * Pairs a model that starts the area-code request and returns its sy1 handle with a presenter that
 * loads area codes for an ISelectAreaView.
 */
package cn.com.obmerel.page.common.selectArea

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.ISelectAreaView
import unnamed.sy1

interface SelectAreaCodeContract {
    interface Model: BaseModel {
        fun getAreaCode(baseObserver: BaseObserver<*>): sy1
    }

    abstract class Presenter: BasePresenter<ISelectAreaView, Model>() {
        abstract fun getAreaCode()
    }
}
