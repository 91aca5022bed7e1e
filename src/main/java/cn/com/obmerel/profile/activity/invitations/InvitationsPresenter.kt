/*
 * Presenter for the invitation screen that loads the user's rebate accounts and the invitation
 * data for the selected account, keeping the results in public fields the view can read.
 * getAccountList runs a two-step chain: it fetches the account list, updates the view, then
 * requests the invitation data for currentAccount, and one loading indicator covers both steps.
 * queryInvitationsQRCode repeats only the second step. Both paths register their subscription with
 * mRxManager and store the same inviteData and inviteCode fields. currentAccount starts from a
 * saved preference, so an invitation can load before the user picks an account.
 */
package cn.com.obmerel.profile.activity.invitations

import android.app.Activity
import cn.com.obmerel.data.account.AccountTradeBean
import cn.com.obmerel.data.ib.InvitationsBean
import cn.com.obmerel.data.ib.InvitationsObj
import unnamed.AccountPrefs
import unnamed.ApiException
import unnamed.BaseObserver
import unnamed.InvitationsView
import unnamed.PermissionChecker
import unnamed.SpUtils
import unnamed.ToastUtils
import unnamed.en
import unnamed.s17
import unnamed.sy1

class InvitationsPresenter : InvitationsContract.Presenter() {

    /**
     * Set only from a response whose resultCode is "V00000"; it becomes null when that response
     * has no data or no obj.
     */
    var inviteData: InvitationsObj? = null
    /**
     * Taken from inviteData's inviteCode; null when data or obj is missing, and unchanged after a
     * failed response.
     */
    var inviteCode: String? = null
    /**
     * Read once when the presenter is built; getAccountList uses this copy, while the invitation
     * requests read AccountPrefs.getToken() again on every call.
     */
    var loginToken: String? = AccountPrefs.getToken()
    var userId: String? = AccountPrefs.getUserId()
    var accountList: List<AccountTradeBean>? = null
    /**
     * Starts from the stored "invitation_last_select_account" value; a blank value stops
     * queryInvitationsQRCode and makes getAccountList drop the invitation response.
     */
    var currentAccount: String? = SpUtils.getString("invitation_last_select_account")
    var selectIndex: Int = 0

    /**
     * Only the granted case is handled: the view is notified only when every required permission
     * is held, and nothing happens if the view is gone.
     */
    fun initPermission() {
        val view = mView as InvitationsView? ?: return
        val activity: Activity = view.getAc()
        if (PermissionChecker.hasPermissions(activity, *PermissionChecker.requiredPermissions())) {
            view.onPermissionGranted()
        }
    }

    override fun queryInvitationsQRCode() {
        // Returns before the loading view is shown, so a blank account causes neither a request
        // nor a spinner.
        if (currentAccount.isNullOrBlank()) return
        (mView as InvitationsView?)?.showLoading()
        // These parameters must stay identical to the map built inside getAccountList, because
        // both feed the same model call; the fixed flag values are sent as strings.
        val route = HashMap<String, Any>()
        route["token"] = AccountPrefs.getToken()
        route["mt4AccountId"] = currentAccount ?: ""
        route["imgType"] = "5"
        route["fitModel"] = "0"
        route["inviteStatus"] = "0"
        route["activityType"] = "0"
        (mModel as InvitationsContract.Model?)?.queryInvitationsQRCode(route)?.x(
            s17.b()
        )?.p(en.a())?.a(object : BaseObserver() {
            override fun onSubscribe(sy: sy1) {
                // Registers the subscription with mRxManager so it is tracked with the presenter's
                // other requests.
                mRxManager.add(sy)
            }

            override fun onNext(o: Any) {
                // The cast assumes the model emits an InvitationsBean; any other type throws
                // inside onNext.
                handleInvitationsResponse(o as InvitationsBean)
            }

            private fun handleInvitationsResponse(invitationsBean: InvitationsBean) {
                (mView as InvitationsView?)?.hideLoading()
                // "V00000" is the success code; any other code shows the server's msgInfo and
                // keeps the previous invitation state.
                if ("V00000" == invitationsBean.resultCode) {
                    inviteData = if (invitationsBean.data != null) invitationsBean.data!!.obj else null
                    inviteCode = if (invitationsBean.data != null && invitationsBean.data!!.obj != null) invitationsBean.data!!.obj!!.inviteCode else null
                    (mView as InvitationsView?)?.showInvitation(inviteData)
                } else {
                    ToastUtils.show(invitationsBean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                // Hides loading after the base error handling so a failed request does not leave
                // the spinner visible.
                super.onError(e)
                (mView as InvitationsView?)?.hideLoading()
            }
        })
    }
    override fun getAccountList() {
        // Returns silently, with no loading view, when either the view or the model is missing.
        if (mView == null || mModel == null) return

        (mView as InvitationsView).showLoading()

        val route = HashMap<String, Any>()
        route["token"] = loginToken ?: ""

        (mModel as InvitationsContract.Model).getAccountList(route)
            .x(s17.b())
            .p(en.a())
            .e { data ->
                if (data.resultCode != "V00000") {
                    // A failing code is shown to the user, then an ApiException carries "code:msg"
                    // (for example "E100:Busy") so the chain does not go on to the invitation
                    // request.
                    ToastUtils.show(data.msgInfo)
                    throw ApiException("${data.resultCode}:${data.msgInfo}")
                }
                // Null when data or obj is missing; the view is then told to refresh both the list
                // and the selected account.
                accountList = data.data?.obj?.listRebateAccount
                // 更新账户列表 UI
                (mView as InvitationsView?)?.showAccountList()
                // 第一步完成，更新选中账户 UI
                (mView as InvitationsView?)?.showSelectedAccount(null)
            }
            .p(s17.b())
            .g {
                // Built with the current token and the currentAccount value at this moment,
                // falling back to an empty string; unlike queryInvitationsQRCode, a blank account
                // does not stop this request.
                val route = HashMap<String, Any>()
                route["token"] = AccountPrefs.getToken()
                route["mt4AccountId"] = currentAccount ?: ""
                route["imgType"] = "5"
                route["fitModel"] = "0"
                route["inviteStatus"] = "0"
                route["activityType"] = "0"
                (mModel as InvitationsContract.Model).queryInvitationsQRCode(route)
            }
            .p(en.a())
            .a(object : BaseObserver() {
                override fun onSubscribe(sy: sy1) {
                    mRxManager.add(sy)
                }

                override fun onNext(o: Any) {
                    handleInvitationsResponse(o as InvitationsBean)
                }

                private fun handleInvitationsResponse(invitationsBean: InvitationsBean) {
                    (mView as InvitationsView?)?.hideLoading()
                    // Checked after hiding loading, so a blank account discards the response
                    // without showing an invitation or a toast.
                    if (currentAccount.isNullOrBlank()) return
                    if ("V00000" == invitationsBean.resultCode) {
                        inviteData = if (invitationsBean.data != null) invitationsBean.data!!.obj else null
                        inviteCode = if (invitationsBean.data != null && invitationsBean.data!!.obj != null) invitationsBean.data!!.obj!!.inviteCode else null
                        (mView as InvitationsView?)?.showInvitation(inviteData)
                    } else {
                        ToastUtils.show(invitationsBean.msgInfo)
                    }
                }

                override fun onError(e: Throwable) {
                    // Also runs when the account-list step throws, so the spinner from step one is
                    // cleared.
                    super.onError(e)
                    (mView as InvitationsView?)?.hideLoading() // 隐藏加载对话框
                }
            })
    }


}
