/*
 * Fetches demo accounts from getDemoAccounts as a List of DemoAccountItem inside ApiResponse and
 * takes no parameters.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.account.DemoAccountItem
import unnamed.ApiClient

suspend fun demoAccountListRequest(): ApiResponse<List<DemoAccountItem>> {
    return ApiClient.appApiService().getDemoAccounts()
}
