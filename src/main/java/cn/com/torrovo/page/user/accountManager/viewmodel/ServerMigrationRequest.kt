/*
 * Fetches ServerMigrationData from getServerMigrationList with no parameters; the call goes
 * through apiService, not appApiService.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.init.ServerMigrationData
import unnamed.ApiClient

suspend fun serverMigrationRequest(): ApiResponse<ServerMigrationData> {
    return ApiClient.apiService().getServerMigrationList()
}
