/*
 * Suspending view model extension that returns the API service's getPromoEvents result.
 */
package cn.com.torrovo.signals.model

import unnamed.ApiClient

suspend fun LiveViewModel.PromoRequest() = ApiClient.apiService().getPromoEvents()
