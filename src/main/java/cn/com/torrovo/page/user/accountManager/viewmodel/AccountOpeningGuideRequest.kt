/*
 * Fetches an AccountOpeningGuideObj from getAccountOpeningGuide with no parameters and returns it
 * wrapped in ApiResponse for the caller to inspect.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountOpeningGuideObj
import unnamed.ApiClient

suspend fun accountOpeningGuideRequest(): ApiResponse<AccountOpeningGuideObj> {
    return ApiClient.appApiService().getAccountOpeningGuide()
}
