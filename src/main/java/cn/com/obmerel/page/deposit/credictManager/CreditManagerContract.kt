/*
 * Pairs a model that fetches the credit list from a parameter map and an observer with a presenter
 * that starts that fetch without arguments.
 */
package cn.com.obmerel.page.deposit.credictManager

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface CreditManagerContract {
    interface Model : BaseModel {
        fun getCreditList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getCreditList()
    }
}
