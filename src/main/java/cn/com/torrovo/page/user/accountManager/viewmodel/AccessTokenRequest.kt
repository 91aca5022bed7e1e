/*
 * Fetches a DataObjStringBean.Data response from the apiService endpoint getCopyTradingDefaultImg.
 */
package cn.com.torrovo.page.user.accountManager.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.DataObjStringBean
import unnamed.ApiClient
import unnamed.UserSession

suspend fun accessTokenRequest(): ApiResponse<DataObjStringBean.Data> {
    // The current session token is the only argument sent.
    return ApiClient.apiService().getCopyTradingDefaultImg(UserSession.getToken())
}
