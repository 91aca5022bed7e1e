/*
 * Forwards the prepared parameter map to the withdrawal API call and subscribes the caller's
 * observer through HttpHelper.
 */
package cn.com.torrovo.profile.activity.inputPWD

import java.util.HashMap

import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.HttpHelper

/**
 * 输入密码以确认
 */
class InputPWDModel : InputPWDContract.Model {
    override fun withdrawal(params: HashMap<String, Any>, callback: ApiObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().withdrawal(params), callback)
    }
}
