/*
 * Pairs the credit-list model, which makes the request and returns its Disposable, with an
 * abstract presenter bound to that model and CreditManagerView.
 */
package cn.com.torrovo.page.deposit.credictManager

import cn.com.torrovo.data.depositcoupon.CreditManagerBean

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.CreditManagerView
import io.reactivex.disposables.Disposable

interface CreditManagerContract {

    interface Model : BaseModel {
        fun getCreditList(creditMap: HashMap<String, Any>, apiCallback: ApiCallback<CreditManagerBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Model?, CreditManagerView?>() {
        abstract fun getCreditList()
    }

}
