/*
 * Declares the invitation screen's contract. The presenter, bound to InvitationsView and Model,
 * loads accounts and queries the QR code. The model returns an Observable for each request built
 * from a parameter map.
 */
package cn.com.obmerel.profile.activity.invitations

import cn.com.obmerel.data.account.AccountListFirstBean
import cn.com.obmerel.data.ib.InvitationsBean
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.InvitationsView
import unnamed.Observable

interface InvitationsContract {
    abstract class Presenter : BasePresenter<InvitationsView, Model>() {
        abstract fun getAccountList()
        abstract fun queryInvitationsQRCode()

    }

    interface Model : BaseModel {
        fun getAccountList(map: HashMap<String?, Any?>): Observable<AccountListFirstBean>

        fun queryInvitationsQRCode(map: HashMap<String?, Any?>): Observable<InvitationsBean>
    }
}
