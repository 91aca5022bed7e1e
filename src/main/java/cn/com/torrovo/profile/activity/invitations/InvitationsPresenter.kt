/*
 * Drives the invitations screen by loading the user's rebate accounts and then the invitation QR
 * data for currentAccount, pushing each result to the view. Token, user id and the last selected
 * account are read once at construction. getAccountList chains both requests, while
 * queryInvitationsQRCode fetches only the QR data; both store inviteData and inviteCode from a
 * successful response. Each subscription's Disposable goes into mRxManager, and both the success
 * and error paths hide the loading shown at the start.
 */
package cn.com.torrovo.profile.activity.invitations

import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.ib.InvitationsBean
import cn.com.torrovo.data.ib.InvitationsObj
import unnamed.ApiCallback
import unnamed.ApiException
import io.reactivex.disposables.Disposable
import unnamed.SharedPreferencesHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.subscribe
import unnamed.PermissionUtil
import unnamed.PermissionChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import unnamed.ToastUtils
class InvitationsPresenter : InvitationsContract.Presenter() {
    /**
     * Account id sent as mt4AccountId; it starts from the value saved under
     * invitation_last_select_account and may be null, in which case queryInvitationsQRCode does
     * nothing.
     */
    var currentAccount: String? = null
    var accountTradeList: List<AccountTradeBean>? = null
    /**
     * Captured once in init and used only by getAccountList; the QR requests re-read
     * UserSession.getToken() on every call.
     */
    var loginToken: String? = null
    var userId: String? = null
    var inviteCode: String? = null
    var inviteData: InvitationsObj? = null

    var selectIndex = 0

    init {
        loginToken = UserSession.getToken()
        userId = UserSession.getUserId()
        currentAccount = SharedPreferencesHelper.getString("invitation_last_select_account")
    }

    /**
     * 识别权限
     */
    fun initPermission() {
        // With no attached view there is no activity to check, so nothing happens.
        val activity = mView?.getAc() ?: return

        val permissions = PermissionUtil.permissions()
        //获取是否有这些权限; the missing ones are asked for under code 85 (onRequestPermissionsResult shares)
        val has = PermissionChecker.hasPermission(activity, permissions.toTypedArray())
        if (has) {
            //请求权限成功
            mView?.shareInvitation()
        }
    }

    /**
     * 获取二维码
     */
    override fun queryInvitationsQRCode() {
        // Returns before showing loading, so a null or blank account leaves the view untouched.
        if (currentAccount.isNullOrBlank()) {
            return
        }

        val iv = mView
        iv?.showLoading()
        val params = HashMap<String, Any?>()
        params["token"] = UserSession.getToken()
        params["mt4AccountId"] = currentAccount ?: ""
        params["imgType"] = "5"
        params["fitModel"] = "0"
        params["inviteStatus"] = "0"
        params["activityType"] = "0"
        mModel?.queryInvitationsQRCode(params)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : ApiCallback<InvitationsBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(response: InvitationsBean) {
                    this.onSuccess(response)
                }

                override fun onSuccess(invitationsBean: InvitationsBean) {
                    mView?.hideLoading()
                    // Only resultCode V00000 updates inviteData and inviteCode; any other code
                    // keeps the previous values and toasts msgInfo.
                    if ("V00000" == invitationsBean.resultCode) {
                        inviteData = invitationsBean.data?.obj
                        inviteCode = invitationsBean.data?.obj?.inviteCode
                        mView?.showInvitationsData(inviteData)
                    } else {
                        ToastUtils.show(invitationsBean.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
    }

    /**
     * 获取账户列表
     */
    override fun getAccountList() {
        val iv = mView
        val model = mModel
        // Bails out before showing loading when the view or model is missing, so no indicator is
        // left open.
        if (iv == null || model == null) return
        iv.showLoading()
        // 获取账户列表
        val params = HashMap<String, Any?>()
        params["token"] = loginToken ?: ""

        // The account list is fetched on io and handled on the main thread so showAccountView and
        // toasts touch the UI; the stream then returns to io for the QR request made in flatMap,
        // and the final result comes back on the main thread.
        model.getAccountList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                if (response.resultCode == "V00000") {
                    accountTradeList = response.data?.obj?.listRebateAccount
                    mView?.showAccountView()
                } else {
                    ToastUtils.show(response.msgInfo)
                    // Throwing ends the chain: the QR request is skipped and onError below
                    // receives the exception and hides loading.
                    throw ApiException(response.resultCode, response.msgInfo)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap { response ->
                val qrCodeParams = HashMap<String, Any?>()
                qrCodeParams["token"] = UserSession.getToken()
                // Read when the account list arrives; a blank account still sends the request with
                // an empty id, and onSuccess discards its result.
                qrCodeParams["mt4AccountId"] = currentAccount ?: ""
                qrCodeParams["imgType"] = "5"
                qrCodeParams["fitModel"] = "0"
                qrCodeParams["inviteStatus"] = "0"
                qrCodeParams["activityType"] = "0"
                model.queryInvitationsQRCode(qrCodeParams)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<InvitationsBean>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(response: InvitationsBean) {
                    this.onSuccess(response)
                }

                override fun onSuccess(invitationsBean: InvitationsBean) {
                    mView?.hideLoading()
                    // Loading is hidden first, so a blank account clears the indicator while the
                    // response is ignored.
                    if (currentAccount.isNullOrBlank()) {
                        return
                    }
                    if ("V00000" == invitationsBean.resultCode) {
                        inviteData = invitationsBean.data?.obj
                        inviteCode = invitationsBean.data?.obj?.inviteCode
                        mView?.showInvitationsData(inviteData)
                    } else {
                        ToastUtils.show(invitationsBean.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView?.hideLoading()
                }
            })
    }

}
