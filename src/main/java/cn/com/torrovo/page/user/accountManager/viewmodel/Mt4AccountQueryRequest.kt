/*
 * Runs a nullable mt4Account through StringUtils.ifNull and sends it to changeAccountGroup as the
 * only map entry, named mt4Account, returning a ResultOfBoolean response.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.ResultOfBoolean
import unnamed.ApiClient
import unnamed.StringUtils

suspend fun mt4AccountQueryRequest(mt4Account: String?): ApiResponse<ResultOfBoolean> {
    return ApiClient.appApiService().changeAccountGroup(hashMapOf(Pair("mt4Account", StringUtils.ifNull(mt4Account))))
}
