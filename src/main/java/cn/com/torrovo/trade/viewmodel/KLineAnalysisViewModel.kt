/*
 * Fetches items related to one product for a chart analysis screen and publishes the outcome to
 * uiListLiveData as a UiState.
 */
package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.common.mvvm.base.BaseViewModel
import unnamed.ApiClient
import unnamed.AppInfo
import unnamed.MutableStateLiveData
import unnamed.UiState
import unnamed.UserSession
import unnamed.requestNet

class KLineAnalysisViewModel : BaseViewModel(){

    val uiListLiveData by lazy { MutableStateLiveData<UiState<List<Any?>>>() }

    fun loadData(nameEn: String) {
        requestNet(
            {
                val service = ApiClient.apiService()
                // The same nameEn fills both productCode and productName. userToken is added only
                // for a logged-in user, so a guest sends three keys.
                val params = hashMapOf(
                    "productCode" to nameEn,
                    "productName" to nameEn,
                    "timeZone" to AppInfo.getTimeZoneOffset().toString()
                )
                if (UserSession.isLogin()) {
                    params["userToken"] = UserSession.getToken()
                }
                service.listRelatedProducts(params)
            },
            success = { success ->
                if (success.isSuccess()){
                    val productNews = success.data?.obj?.productNews
                    if (productNews is ArrayList && !productNews.isNullOrEmpty()){
                        uiListLiveData.postValue(UiState.EmptyState(productNews))
                    } else {
                        uiListLiveData.postValue(UiState.IdleState)
                    }
                }
            },
            error = {
                uiListLiveData.postValue(UiState.LoadingState())
            }
        )
    }
}
