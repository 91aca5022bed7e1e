/*
 * Issues four passkey requests through RequestUtils.requestNet, each with the session token, and
 * publishes the results into three lazily created live-data holders for the UI to observe.
 * Checking passkey and 2FA status and listing passkeys each post their response payload. Removal
 * and renaming share one holder and post a constant tag, so an observer can tell which action
 * succeeded. Failed check, remove and rename calls show the server message as a toast, while a
 * failed list call posts nothing.
 */
package cn.com.torrovo.profile.activity.passkey.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.account.CheckPassKeyAnd2fa
import cn.com.torrovo.data.account.PasskeyBean
import cn.com.torrovo.data.account.PasskeyBeanList
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ToastUtils
import unnamed.UserSession

class PasskeySettingViewModel : BaseViewModel() {

    val liveDataPasskeyList by lazy { MutableStateLiveData<PasskeyBeanList>() }
    /**
     * Typed Any because it only ever carries the DELETE_PASSKEY or RENAME_PASSKEY tag, never
     * server data.
     */
    val liveDataPasskeyRemoveOrRename by lazy { MutableStateLiveData<Any>() }
    val liveDataCheckPassKeyAnd2fa by lazy { MutableStateLiveData<CheckPassKeyAnd2fa.Obj>() }

    companion object {
        const val DELETE_PASSKEY = "delete_passkey"
        const val RENAME_PASSKEY = "rename_passkey"
    }

    fun checkPasskeyAnd2faApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().hasPasskeySet(
                mapOf("token" to UserSession.getToken())
            )
        }, { response ->
            if(response.isSuccess()) {
                // Posts obj through safe calls, so a success with null data delivers null to
                // observers.
                liveDataCheckPassKeyAnd2fa.postValue(response.data?.obj)
            } else {
                ToastUtils.show(response.message())
            }
        }, isSelfHandleError = true)
    }

    fun getPasskeyListApi() {
        RequestUtils.requestNet(this, {
            ApiClient.apiService().listPasskeys(
                mapOf("token" to UserSession.getToken())
            )
        }, { response ->
            if(response.isSuccess()) {
                // There is no else branch, so a failed list response leaves observers with their
                // previous value and shows no toast here.
                liveDataPasskeyList.postValue(response.data)
            }

        })
    }

    fun passkeyRemoveApi(passkeyBean: PasskeyBean) {
        RequestUtils.requestNet(this,{
            ApiClient.apiService().deletePasskey(
                mapOf(
                    "passKeyId" to passkeyBean.passKeyId,
                    "token" to UserSession.getToken()
                )
            )
        },{response->
            if(response.isSuccess()) {
                liveDataPasskeyRemoveOrRename.postValue(DELETE_PASSKEY)
            }else {
                ToastUtils.show(response.message())
            }
        }, isSelfHandleError = true)
    }

    /**
     * displayName is sent exactly as passed; this method does no trimming or empty check.
     */
    fun passkeyRenameApi(passkeyBean: PasskeyBean, displayName: String) {
        RequestUtils.requestNet(this,{
            ApiClient.apiService().updatePasskeyDisplayName(
                mapOf(
                    "passKeyId" to passkeyBean.passKeyId,
                    "displayName" to displayName,
                    "token" to UserSession.getToken()
                )
            )
        },{response->
            if(response.isSuccess()) {
                // The tag carries neither the passkey id nor the new name, so an observer must
                // reload the list to see the change.
                liveDataPasskeyRemoveOrRename.postValue(RENAME_PASSKEY)
            }else {
                ToastUtils.show(response.message())
            }
        }, isSelfHandleError = true)
    }
}
