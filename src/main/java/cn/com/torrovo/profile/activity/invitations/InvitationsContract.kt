/*
 * Defines the invitations MVP contract. The model returns Observables for the QR-code query and
 * the account list, each built from a parameter map. The presenter exposes no-argument triggers
 * for both and pairs that model with InvitationsView.
 */
package cn.com.torrovo.profile.activity.invitations

import cn.com.torrovo.data.account.AccountListFirstBean
import cn.com.torrovo.data.ib.InvitationsBean
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.Observable
import unnamed.InvitationsView
import java.util.HashMap

interface InvitationsContract {
    interface Model: BaseModel {
        fun queryInvitationsQRCode(paramsMap: HashMap<String, Any?>): Observable<InvitationsBean>
        fun getAccountList(paramsMap: HashMap<String, Any?>): Observable<AccountListFirstBean>
    }
    abstract class Presenter: BasePresenter<Model, InvitationsView>() {
        abstract fun queryInvitationsQRCode()
        abstract fun getAccountList()
    }
}
