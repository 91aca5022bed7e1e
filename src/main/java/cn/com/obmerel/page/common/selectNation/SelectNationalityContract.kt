/*
 * Pairs a model that starts the nationality request and returns its sy1 handle with a presenter
 * that loads nationalities for an ISelectNationalityView.
 */
package cn.com.obmerel.page.common.selectNation

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.ISelectNationalityView
import unnamed.sy1

interface SelectNationalityContract {
    interface Model: BaseModel {
        fun getNationalityData(baseObserver: BaseObserver<*>): sy1
    }

    abstract class Presenter: BasePresenter<ISelectNationalityView, Model>() {
        abstract fun getNationalityData()
    }
}
