/*
 * Declares the transfer screen's model and presenter contract. The model sends three requests,
 * each taking a parameter map and a ResponseCallback and returning a Disposable. The presenter,
 * bound to Model and TransferView, exposes the actions the screen triggers, from loading accounts
 * to the final transfer.
 */
package cn.com.torrovo.page.user.transfer

import java.util.HashMap

import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.ResponseCallback
import unnamed.TransferView

interface TransContract {
    interface Model: BaseModel {
        fun crmMemberMt4Option(map: HashMap<String, Any>, callBack: ResponseCallback<*>): Disposable

        fun transferCreditChk(map: HashMap<String, Any>, callBack: ResponseCallback<*>): Disposable

        fun getTransferAcountList(map: HashMap<String, String>, callBack: ResponseCallback<*>): Disposable
    }

    abstract class Presenter:BasePresenter<Model, TransferView>() {

        abstract fun getTransferAcountList(accountCd:String)

        abstract fun onFromAcountSelect()

        //交易前风控检查
        abstract fun transferCreditChk(amount:String)

        abstract fun crmMemberCntPosition(accountId:String)

        abstract fun goTransfer(payPwd:String)
    }
}
