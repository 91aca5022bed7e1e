/*
 * Drives the customer-service screen from two requests. initDepartment sends the user token to the
 * consult request; on the success code it stores the supervision value, picks a display name from
 * it and hands the bean to the view. getChannelKey clears channelKey, fetches the service detail,
 * and on success stores the key detail before telling the view, passing the auto-enter flag
 * through unchanged. Each request's disposable goes to mRxManager. Failure codes show the server
 * message as a toast and do not call the view.
 */
package cn.com.torrovo.page.customerservice

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.data.msg.CSConsultBean
import cn.com.torrovo.data.msg.ChannelKeyBean

import java.util.HashMap

import unnamed.ApiObserver
import unnamed.CustomerServiceView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class CSPresenter : CSContract.Presenter() {

    //客服名字
    var departmentName: String = VauApplication.context.getString(R.string.app_name)
    /**
     * Stays empty until a successful consult response sets it.
     */
    var supervision: String = ""

    var fromType =""
    override fun initDepartment() {
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()

        (mModel as CSContract.Model?)?.getCSConsult(map,object : ApiObserver<Any>() {
            override fun onSuccess(bean: Any) {
                val bean = bean as CSConsultBean
                handleConsultResult(bean)
            }
            override fun onAddDisposable(disposable: Disposable) {
                mRxManager.add(disposable)
            }
        })
    }
    private fun handleConsultResult(bean: CSConsultBean?) {
        // A null bean returns silently with no toast, unlike handleChannelKeyResult.
        if (bean == null) { return }

        if (bean.resultCode == "00000000") {
            // A missing data, obj or supervision falls back to "", which selects the "AGL APP"
            // name below.
            supervision = bean.data?.obj?.supervision ?: ""
            //根据监管机构设置客服名称
            departmentName = when (supervision) {
                "ASIC" -> "Acme Markets ASIC"
                "FCA" -> "Acme Capital"
                else -> "AGL APP"
            }
            (mView as CustomerServiceView?)?.onConsultResult(bean)
        } else {
            ToastUtils.show(bean.msgInfo)
        }
    }


    var channelKey: String? = ""
    override fun getChannelKey( isAutoIntoCS: Boolean) {
        // Cleared first, so a failed request leaves an empty key instead of the previous one.
        channelKey = ""
        (mModel as CSContract.Model?)?.customerServiceGetCustomerServiceDetail(object : ApiObserver<Any>() {
            override fun onSuccess(bean: Any) {
                val bean = bean as ChannelKeyBean
                handleChannelKeyResult(bean, isAutoIntoCS)
            }
            override fun onAddDisposable(disposable: Disposable) {
                mRxManager.add(disposable)
            }
        })
    }
    private fun handleChannelKeyResult(bean: ChannelKeyBean?, isAutoIntoCS: Boolean) {
        // A null bean also fails this check, because null differs from the success code, and its
        // message is then null.
        if (bean?.resultCode != "00000000") {
            ToastUtils.show(bean?.msgInfo)
            return
        }
        // Past the check, bean is smart-cast to non-null, but keyDetail may still be null, which
        // the nullable field allows.
        channelKey = bean.data?.obj?.keyDetail
        (mView as CustomerServiceView?)?.onChannelKeyResult(isAutoIntoCS)
    }
}
