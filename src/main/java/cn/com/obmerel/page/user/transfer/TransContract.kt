/*
 * Declares the transfer contract. A model makes three network calls, each taking a parameter map
 * and a BaseObserver and returning a Disposable. An abstract presenter loads accounts for a
 * source, selects the from-account, runs a credit check or position check on an amount, and starts
 * a transfer.
 */
package cn.com.obmerel.page.user.transfer

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

class TransContract {

    interface Model : BaseModel {
        fun getTransferAcountList( map: HashMap<String, String>,baseObserver: BaseObserver):Disposable
        fun transferCreditChk( map: HashMap<String, Any>,baseObserver: BaseObserver):Disposable
        fun crmMemberMt4Option(map: HashMap<String, Any>,baseObserver: BaseObserver):Disposable
    }

    abstract class Presenter : BasePresenter(){
        abstract fun getTransferAcountList(source:String)
        abstract fun goTransfer(source:String)
        abstract fun onFromAcountSelect( )
        abstract fun transferCreditChk(tranAmount:String)
        abstract fun crmMemberCntPosition(tranAmount:String)

    }
}
