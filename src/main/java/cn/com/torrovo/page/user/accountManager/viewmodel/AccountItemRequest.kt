/*
 * Fetches the home account list as an AccountItem response from appApiService, with no arguments
 * passed in.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.AccountItem
import unnamed.ApiClient

suspend fun accountItemRequest(): ApiResponse<AccountItem> {
    return ApiClient.appApiService().getHomeAccounts()
}
