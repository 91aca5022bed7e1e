/*
 * Posts a caller-built OkHttp RequestBody to getConciseOpenUlConfigByAccount on apiService and
 * returns AccountLevelRangesData.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountLevelRangesData
import okhttp3.RequestBody
import unnamed.ApiClient

/**
 * The body is passed on unchanged, so the caller sets its content and content type.
 */
suspend fun accountLevelRangesRequest(requestBody: RequestBody): ApiResponse<AccountLevelRangesData> {
    return ApiClient.apiService().getConciseOpenUlConfigByAccount(requestBody)
}
