/*
 * Implements the invitations contract's model by passing each request map unchanged to
 * ApiClient.appApiService() and returning its Observable, with no scheduling or subscribing of its
 * own.
 */
package cn.com.torrovo.profile.activity.invitations

import cn.com.torrovo.data.account.AccountListFirstBean
import cn.com.torrovo.data.ib.InvitationsBean
import unnamed.ApiClient
import io.reactivex.Observable

class InvitationsModel() : InvitationsContract.Model {

    override fun getAccountList(map:HashMap<String, Any?>): Observable<AccountListFirstBean> {
        return ApiClient.appApiService().getAccountList(map)
    }

    override fun queryInvitationsQRCode(map: HashMap<String, Any?>): Observable<InvitationsBean> {
        return ApiClient.appApiService().queryInvitationsQRCode(map)
    }
}
