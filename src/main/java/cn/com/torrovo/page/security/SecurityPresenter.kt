/*
 * Drives the security screen. Each method reads the session token and asks the model for one
 * request. In the observer callbacks it casts the untyped result to its bean, branches on
 * resultCode, and then updates the view or shows msgInfo as a toast. Subscriptions go to
 * mRxManager through onHandleSubscribe. Two results are kept in fields that the view reads when
 * told to refresh, and an accepted account list chains into the funds-password query.
 */
package cn.com.torrovo.page.security

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.account.AccountListDataBean
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.init.CollectDataBean
import cn.com.torrovo.data.init.CollectDataObj
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.StringUtils
import unnamed.SecurityContract
import unnamed.ToastUtil
import unnamed.UserSession
import java.util.HashMap

import unnamed.ToastUtils
class SecurityPresenter : SecurityContract.Presenter() {

    /**
     * Written only by userCollectDataDisplay in its V00000 branch, and set to null when that reply
     * carries no obj.
     */
    var firebaseDataBean: CollectDataObj? = null
    /**
     * Written by checkSecurityStatus just before each refreshSecurityStatus call. It holds an
     * empty Obj when a V00000 reply has no obj, and null on any other code or on a network error,
     * so the view must handle null.
     */
    var securityStatusData: SecurityStatusData.Obj? = null

    override fun queryAccountListOnSendEmail() {
        mModel?.queryAccountListOnSendEmail(UserSession.getToken(), object : ApiObserver<Any?>() {
            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onSuccess(any: Any?) {
                // A hard, non-null cast: a null or differently typed response throws inside
                // onSuccess.
                var resultBean: AccountListDataBean = any as AccountListDataBean
                if (resultBean.resultCode == "V00000") {
                    resultBean.data?.let {
                        mView?.showAccountList(it.obj)
                    }
                    // Runs only after a V00000 account-list reply, and runs even when data is null
                    // and no list was shown.
                    whetherSetUpFundsPWD()
                } else {
                    ToastUtils.show(resultBean.msgInfo)
                }
            }
        })
    }

    override fun sendAccountEmailToCrm(accountId: String?) {
        // The loading shown here is hidden in both onSuccess and onError, so it clears whichever
        // way the request ends.
        mView?.showLoading()
        mModel?.sendAccountEmailToCrm(UserSession.getToken(), accountId, object : ApiObserver<Any?>() {
            override fun onHandleSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            override fun onSuccess(any: Any?) {
                mView?.hideLoading()
                any as AccountListDataBean
                if (any.resultCode == "V00000") {
                    mView?.sendEmailResult(true)
                } else {
                    mView?.sendEmailResult(false)
                    ToastUtils.show(any.msgInfo)
                }
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }

        })
    }


    override fun checkSecurityStatus() {
        mModel?.twoFactorStatus(UserSession.getToken(), object : ApiObserver<Any?>() {
            override fun onSuccess(any: Any?) {
                // The nullable cast lets a null response reach the else branch instead of
                // throwing.
                any as SecurityStatusData?
                if ("V00000" == any?.resultCode) {
                    // Example: a V00000 reply whose data is null gives securityStatusData =
                    // SecurityStatusData.Obj(), not null, so the view still sees an object.
                    securityStatusData = any?.data?.obj ?: SecurityStatusData.Obj()
                    mView?.refreshSecurityStatus()
                } else {
                    ToastUtils.show(StringUtils.ifNull(any?.msgInfo))
                    securityStatusData = null
                    mView?.refreshSecurityStatus()
                }
            }

            override fun onHandleSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                securityStatusData = null
                mView?.refreshSecurityStatus()
            }
        })
    }

    override fun userCollectDataDisplay() {
        mModel?.userCollectDataDisplay(UserSession.getToken(), object : ApiObserver<Any?>() {
            override fun onSuccess(any: Any?) {
                any as CollectDataBean?
                if ("V00000" == any?.resultCode) {
                    firebaseDataBean = any?.data?.obj ?: null
                    mView?.refreshCollectDataStatus()
                } else {
                    ToastUtils.show(any?.msgInfo)
                }
            }

            override fun onHandleSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

        })
    }

    override fun userCollectDataSwitch() {
        mModel?.userCollectDataSwitch(UserSession.getToken(), object : ApiObserver<Any?>() {
            override fun onSuccess(any: Any?) {
                any as CollectDataBean?
                // The switch result is not handled
                if ("V00000" == any?.resultCode) {

                }
            }

            override fun onHandleSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

        })
    }

    override fun whetherSetUpFundsPWD() {
        val map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        mModel?.whetherSetUpFundsPWD(map, object : ApiObserver<Any?>() {
            override fun onSuccess(any: Any?) {
                any as DataObjStringBean?
                if ("00000000" == any?.resultCode) {
                    mView?.showFundsPwdStatus(any?.data?.obj)
                } else {
                    ToastUtils.show(any?.msgInfo)
                }

            }

            override fun onHandleSubscribe(hc: Disposable) {
                mRxManager.add(hc)
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                mView?.hideLoading()
            }
        })
    }

}
