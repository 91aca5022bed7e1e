/*
 * Sends the given parameter map to appApiService().saveUserSetting and returns its response
 * unchanged.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.BaseBean
import unnamed.ApiClient

suspend fun requestWithParams(paramMap: HashMap<String, Any>): ApiResponse<BaseBean> =
    ApiClient.appApiService().saveUserSetting(paramMap)
