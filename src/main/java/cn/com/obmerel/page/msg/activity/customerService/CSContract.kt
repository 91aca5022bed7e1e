/*
 * Declares the contract for the customer service screen: the model fetches consult data for an
 * observer, and the presenter starts that load.
 */
package cn.com.obmerel.page.msg.activity.customerService

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface CSContract {

    interface Model : BaseModel{
       fun getCSConsult(map:HashMap<String,Any>,  baseObserver:BaseObserver) : Disposable
    }

    abstract class Presenter : BasePresenter(){
        abstract fun initDepartment()
    }
}
