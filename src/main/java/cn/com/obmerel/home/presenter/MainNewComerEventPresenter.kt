/*
 * Fetches the newcomer gift status and the user's MT4 account state for the newcomer events
 * screen, and reports results to the view through mView. getWBPStatus sends the token when the
 * user is logged in, keeps the response object and splits its newerGiftActivity into four lists
 * before calling showNewComerEvents. queryMT4AccountState passes the chosen activity through to
 * showMT4AccountState together with the account state. Both requests add their subscriptions to
 * mRxManager and hide the loading indicator on success or error.
 */
package cn.com.obmerel.home.presenter

import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.discover.WbpStatusData
import unnamed.AccountPrefs
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.MainNewComerEventContract
import unnamed.ToastUtils
import unnamed.UserManager

class MainNewComerEventPresenter : MainNewComerEventContract.Presenter() {
    /**
     * Holds the obj from the last successful status response; it stays null until one arrives, and
     * is set to null if a successful response has no obj.
     */
    var wbpDataBean:WbpStatusData.Obj ?= null
    /**
     * The four lists are filled only by getWBPStatus and are read by the view after
     * showNewComerEvents; a failed request leaves their old contents in place.
     */
    var openEventList = arrayListOf<WbpStatusData.Activity>()
    var depositEventList = arrayListOf<WbpStatusData.Activity>()
    var tradeEventList = arrayListOf<WbpStatusData.Activity>()
    var referEventList = arrayListOf<WbpStatusData.Activity>()

    override fun getWBPStatus() {
        mView?.showLoading()
        val map = hashMapOf<String,Any>()
        // Logged-out users get a request with no token, so the status call still goes out.
        if(AccountPrefs.isLogin()){
            map["token"] = AccountPrefs.getToken()
        }
        mModel?.getWBPStatus(map,object : BaseObserver<WbpStatusData>(){
            override fun onSubscribe(sy: Disposable) {
                // Adds the subscription to mRxManager so it is kept with the presenter's other
                // requests.
                mRxManager.add(sy)
            }

            override fun onSuccess(data: WbpStatusData?) {
                mView?.hideLoading()
                // A null body hides the loader but leaves the lists and the view untouched.
                if(data == null)return
                if(data.resultCode == "V00000"){
                    wbpDataBean = data.data?.obj
                    // Clearing first makes a repeated call replace the lists instead of appending
                    // duplicates.
                    openEventList.clear()
                    depositEventList.clear()
                    tradeEventList.clear()
                    referEventList.clear()

                    // A null at any level of the chain yields an empty list, so a group with no
                    // activities just stays empty.
                    openEventList.addAll(wbpDataBean?.newerGiftActivity?.openAccountActivities?.activities?:arrayListOf())
                    depositEventList.addAll(wbpDataBean?.newerGiftActivity?.depositActivities?.activities?:arrayListOf())
                    tradeEventList.addAll(wbpDataBean?.newerGiftActivity?.tradeActivities?.activities?:arrayListOf())
                    referEventList.addAll(wbpDataBean?.newerGiftActivity?.referActivities?.activities?:arrayListOf())
                    mView?.showNewComerEvents()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    //查询MT4账户状态
    override fun queryMT4AccountState(activity: WbpStatusData.Activity) {
        mView?.showLoading()
        val map = hashMapOf<String,String>()
        // A missing token is sent as an empty string rather than left out.
        map["token"] = UserManager.getInstance().userInfo.token ?: ""
        mModel?.queryMT4AccountState(map,object : BaseObserver<MT4AccountTypeBean>(){
            override fun onSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onSuccess(bean: MT4AccountTypeBean?) {
                mView?.hideLoading()
                if ("V00000" == bean?.resultCode) {
                    val obj = bean.data?.obj
                    // The activity is handed back unchanged so the view knows which event the
                    // account state belongs to.
                    mView?.showMT4AccountState(obj,activity)
                }else {
                    // Any other result code, or a null bean, shows msgInfo as a toast, or an empty
                    // toast when msgInfo is absent.
                    ToastUtils.show(bean?.msgInfo ?: "")
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }


}
