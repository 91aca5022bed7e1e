/*
 * Requests security-related data for the signed-in user through mModel and delivers the results to
 * mView. Each request passes a BaseObserver whose subscription is handed to mRxManager. Some
 * results go straight to view methods. Others are stored in the public fields securityStatusData
 * and firebaseDataBean, after which the view is told to refresh and reads them back. A successful
 * queryAccountListOnSendEmail chains into whetherSetUpFundsPWD. The user id comes from
 * UserManager, and the token comes from AccountPrefs.
 */
package cn.com.obmerel.page.security

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.account.AccountListDataBean
import cn.com.obmerel.data.account.SecurityStatusData
import cn.com.obmerel.data.init.CollectDataBean
import cn.com.obmerel.data.init.CollectDataObj
import unnamed.AccountPrefs
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.SecurityContract
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.UserManager

class SecurityPresenter : SecurityContract.Presenter() {
    /**
     * Set only by a successful userCollectDataDisplay reply; a failed reply leaves the previous
     * value in place.
     */
    var firebaseDataBean: CollectDataObj? = null
    /**
     * Null means the last status request failed or errored; a non-null value means it succeeded,
     * even if the reply carried no payload.
     */
    var securityStatusData: SecurityStatusData.Obj? = null
    private val userInfo: UserSession by lazy { UserManager.getInstance().userInfo }


    override fun checkSecurityStatus() {
        mModel?.twoFactorStatus(UserManager.getInstance().userInfo.userId.orEmpty(), object : BaseObserver<SecurityStatusData>() {
            override fun onNext(info: SecurityStatusData?) {
                // Any result code other than V00000, including a null reply, clears the stored
                // status before refreshing, so the view never shows a status left over from an
                // earlier call.
                if ("V00000" != info?.resultCode) {
                    ToastUtils.show(info?.msgInfo.orEmpty())
                    securityStatusData = null
                    mView?.refreshSecurityStatus()
                    return
                }

                // Falls back to a default Obj so the view can tell a successful empty reply apart
                // from a failure, which is null.
                securityStatusData = info.data?.obj ?: SecurityStatusData.Obj()
                mView?.refreshSecurityStatus()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                securityStatusData = null
                mView?.refreshSecurityStatus()
            }

            override fun onSubscribe(d: Disposable) {
                // Registering the disposable with mRxManager lets this request be disposed
                // together with the presenter's other subscriptions.
                mRxManager.add(d)
            }
        })
    }



    /**
     * 查询账户信息
     */
    override fun queryAccountListOnSendEmail() {
        mModel?.queryAccountListOnSendEmail(AccountPrefs.getUserToken(), object :BaseObserver<AccountListDataBean>(){
            override fun onNext(info: AccountListDataBean) {

                // On failure only a toast is shown, and the funds password check below is not
                // started.
                if ("V00000" != info.resultCode) {
                    ToastUtils.show(info.msgInfo)
                    return
                }

                // The list reaches the view only when data is non-null, but the funds password
                // check still runs on every successful reply.
                info.data?.let { list ->
                    mView?.showAccountList(list.obj)
                }

                //查询是否设置资产密码
                whetherSetUpFundsPWD()
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    /**
     * 更新邮件发送给CRM
     */
    override fun sendAccountEmailToCrm(accountList: String?) {
        mView?.showLoading()
        // A missing user id is sent as an empty string rather than skipping the request.
        mModel?.sendAccountEmailToCrm(UserManager.getInstance().userInfo.userId?:"",accountList,object :BaseObserver<AccountListDataBean>(){
            override fun onNext(info: AccountListDataBean) {
                // Loading is hidden on success, on failure and in onError. Only a reply with a
                // result code reports a result to the view; onError does not call onEmailSent.
                mView?.hideLoading()
                if ("V00000" != info.resultCode) {
                    mView?.onEmailSent(false)
                    ToastUtils.show(info.msgInfo)
                    return
                }
                mView?.onEmailSent(true)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun userCollectDataDisplay() {
        mModel?.userCollectDataDisplay(UserManager.getInstance().userInfo.userId.orEmpty(), object : BaseObserver<CollectDataBean>() {
            override fun onNext(bean: CollectDataBean?) {
                // On failure firebaseDataBean keeps its earlier value, and no refresh is
                // triggered.
                if ("V00000" == bean?.resultCode) {
                    firebaseDataBean = bean.data?.obj
                    mView?.refreshCollectData()
                    return
                }

                ToastUtils.show(bean?.msgInfo)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    override fun userCollectDataSwitch() {
        mModel?.userCollectDataSwitch(UserManager.getInstance().userInfo.userId.orEmpty(), object : BaseObserver<CollectDataBean>() {
            override fun onNext(info: CollectDataBean?) {
                if ("V00000" == info?.resultCode) {
                }
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
        })
    }

    /** 检查是否已设置资产密码 */
    override fun whetherSetUpFundsPWD() {
        // The request body is a map holding a single userToken entry.
        val map = HashMap<String, Any?>()
        map["userToken"] = AccountPrefs.getUserToken()
        mModel?.whetherSetUpFundsPWD(map, object : BaseObserver<DataObjStringBean>() {
            override fun onNext(info: DataObjStringBean?) {
                // This request checks for 00000000, unlike the V00000 code used by the other
                // requests here. The obj value is passed through as is and may be null.
                if ("00000000" == info?.resultCode) {
                    // 通知View层：是否已设置资产密码
                    mView?.showFundsPwdStatus(info.data?.obj)
                    return
                }

                ToastUtils.show(info?.msgInfo)
            }

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
