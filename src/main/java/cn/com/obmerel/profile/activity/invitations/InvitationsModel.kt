/*
 * Implements the invitation model by passing each parameter map straight to the matching
 * ApiClient.appApiService() call and returning its Observable with no extra handling.
 */
package cn.com.obmerel.profile.activity.invitations

import cn.com.obmerel.data.account.AccountListFirstBean
import cn.com.obmerel.data.ib.InvitationsBean
import unnamed.ApiClient
import unnamed.Observable

class InvitationsModel : InvitationsContract.Model {
    override fun getAccountList(map: java.util.HashMap<String?, Any?>): Observable<AccountListFirstBean> {
        return ApiClient.appApiService().getAccountList(map)
    }

    override fun queryInvitationsQRCode(map: java.util.HashMap<String?, Any?>): Observable<InvitationsBean> {
        return ApiClient.appApiService().queryInvitationsQRCode(map)
    }
}
