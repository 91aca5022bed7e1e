/*
 * Requests the customer-service consult data with the user's token and handles the reply on the
 * callback. On a matching resultCode it stores the supervision value, derives the chat department
 * name from it and then passes the bean to the view. The view reads both fields later, so they are
 * set before showConsult. Any other code shows msgInfo as a toast, and a null bean does nothing.
 */
package cn.com.torrovo.page.msg.activity.customerService

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.data.msg.CSConsultBean
import unnamed.ApiCallback
import unnamed.CSContractView
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.za2

import unnamed.ToastUtils
class CSPresenter : CSContract.Presenter() {

    /**
     * Keeps the app name until a successful reply replaces it, and startChat sends it as the chat
     * department.
     */
    var departmentName: String = VauApplication.context.getString(R.string.app_name)
    var supervision: String = ""
    var fromType: String = ""

    override fun initDepartment() {
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        (mModel as CSContract.Model?)?.getCSConsult(map, object : ApiCallback {
            override fun onAddDisposable(disposable: za2?) {
                // Registers the request with mRxManager so it is handled with the presenter's
                // other subscriptions.
                mRxManager.add(disposable)
            }

            override fun onHandleSuccess(data: Any?) {
                val bean = data as CSConsultBean?
                bean?.let {
                    if (it.resultCode == "00000000") {
                        supervision = it.data?.obj?.supervision ?: ""
                        // For example, "ASIC" picks the second name, while an empty or unknown
                        // supervision falls to the last branch.
                        departmentName = when (supervision) {
                            "FCA" -> "Vantage Prime"
                            "ASIC" -> "Vantage FX ASIC"
                            else -> "VGL APP"
                        }
                        (mView as CSContractView?)?.showConsult(bean)
                    } else {
                        ToastUtils.show(it.msgInfo)
                    }
                }

            }

        })
    }
}
