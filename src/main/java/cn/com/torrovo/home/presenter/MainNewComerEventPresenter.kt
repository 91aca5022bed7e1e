/*
 * Loads the newcomer gift campaign status and sorts its activities into four lists (open account,
 * deposit, trade, refer), then tells the view to render them. It also queries the MT4 account
 * state before handing the result and a chosen activity to the view to start account opening. The
 * `wbpDataBean` field and the four lists are shared state, replaced together on each successful
 * status response. Both requests show the loading dialog, hide it on a response or an error, and
 * register their subscription with `mRxManager`.
 */
package cn.com.torrovo.home.presenter

import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.discover.WbpStatusData
import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.MainNewComerEventContract
import unnamed.ToastUtils
import unnamed.UserSession

class MainNewComerEventPresenter :MainNewComerEventContract.Presenter(){
    /**
     * Keeps the `obj` from the last successful status response and keeps its old value when a
     * later response fails.
     */
    var wbpDataBean : WbpStatusData.Obj ?= null
    var openEventList = ArrayList<WbpStatusData.Activity>()
    var depositEventList = ArrayList<WbpStatusData.Activity>()
    var tradeEventList = ArrayList<WbpStatusData.Activity>()
    var referEventList = ArrayList<WbpStatusData.Activity>()

    override fun newerGiftActivityGetWBPStatusApi() {
        mView?.showNetDialog()
        val map = HashMap<String,Any>()
        // The token is only added for a logged-in user, so guests can still fetch the campaign
        // status.
        if (UserSession.isLogin()){
            map["token"] = UserSession.getToken();
        }
        mModel?.newerGiftActivityGetWBPStatusApi(map,object : BaseObserver<WbpStatusData?>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d);
            }

            override fun onNext(bean: WbpStatusData?) {
                mView?.hideNetDialog()
                // Only "V00000" counts as success. Any other code hides the dialog but leaves the
                // lists and the view untouched.
                if (bean?.resultCode == "V00000"){
                    wbpDataBean = bean?.data?.obj
                    // Clearing before `addAll` makes each success replace the lists rather than
                    // append to them. A missing category becomes an empty list through
                    // `emptyList()`.
                    openEventList.clear()
                    depositEventList.clear()
                    tradeEventList.clear()
                    referEventList.clear()
                    openEventList.addAll(wbpDataBean?.newerGiftActivity?.openAccountActivities?.activities ?: emptyList())
                    depositEventList.addAll(wbpDataBean?.newerGiftActivity?.depositActivities?.activities ?: emptyList())
                    tradeEventList.addAll(wbpDataBean?.newerGiftActivity?.tradeActivities?.activities ?: emptyList())
                    referEventList.addAll(wbpDataBean?.newerGiftActivity?.referActivities?.activities ?: emptyList())
                    mView?.showNewComerEventView()
                }

            }

            override fun onError(e: Throwable) {
                // The base handler runs first, then the dialog is hidden so it does not stay on
                // screen after a failure.
                super.onError(e)
                mView?.hideNetDialog()
            }

        })
    }

    override fun queryMT4AccountState(activity: WbpStatusData.Activity?) {
        mView?.showNetDialog()
        val map = HashMap<String,Any>()
        // Unlike the status call, the token is always sent here, serialized as a JSON request
        // body.
        map["token"] = UserSession.getToken()
        mModel?.queryMT4AccountState(GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull()),object : BaseObserver<MT4AccountTypeBean?>() {

            override fun onHandleSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onNext(t: MT4AccountTypeBean?) {
                mView?.hideNetDialog()
                // This endpoint signals success with "200". The check also proves `t` is non-null,
                // which allows `t.data` without a safe call.
                if("200" == t?.code) {
                    val mt4AccountTypeObj = t.data
                    mView?.skipOpenAccountActivity(mt4AccountTypeObj , activity)
                }else {
                    // A null message shows an empty toast.
                    ToastUtils.show(t?.msg?:"")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })
    }
}
