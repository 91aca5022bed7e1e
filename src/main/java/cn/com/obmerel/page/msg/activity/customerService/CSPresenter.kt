/*
 * Loads the consult data for the customer service screen and holds the state the activity reads
 * afterward. initDepartment shows loading, sends the user token and registers the subscription
 * with mRxManager. The result handler hides loading first. A result with code 00000000 sets
 * supervision and departmentName before the view is notified, and any other code toasts its
 * message.
 */
package cn.com.obmerel.page.msg.activity.customerService

import cn.com.obmerel.data.msg.CSConsultBean
import unnamed.BaseObserver
import unnamed.CSView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class CSPresenter : CSContract.Presenter(){

    var fromType = ""
    var departmentName = "Example Brokers"
    var supervision = ""

    override fun initDepartment() {
        (mView as CSView?)?.showLoading()
        val requestData = HashMap<String,Any>()
        // A missing token is sent as an empty string rather than left out.
        requestData["userToken"] = UserManager.instance().getUser().token ?: ""
        (mModel as CSContract.Model?)?.getCSConsult(requestData,object : BaseObserver(){
            override fun onNext(o: Any?) {
                handleConsultResult(o as CSConsultBean?)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }
        })
    }

    private fun handleConsultResult(bean: CSConsultBean?) {
        (mView as CSView?)?.hideLoading()
        bean?.let {
            if(it.resultCode == "00000000"){
                supervision = it.data?.obj?.supervision ?: ""
                // Maps supervision to a display name. For example, "ASIC" gives "Example Brokers
                // ASIC", while an empty or unknown value gives "EXG APP".
                departmentName = when(supervision){
                    "FCA" -> "Example Brokers Prime"
                    "ASIC" -> "Example Brokers ASIC"
                    else -> "EXG APP"
                }
                (mView as CSView?)?.onConsultLoaded(it)
            }else{
                ToastUtils.show(it.msgInfo)
            }
        }
    }
}
