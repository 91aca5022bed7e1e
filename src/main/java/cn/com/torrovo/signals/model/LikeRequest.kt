/*
 * Suspending call that sends the isLike value and this view model's channelId to addOrCancelLike.
 */
package cn.com.torrovo.signals.model

import unnamed.ApiClient

suspend fun LiveViewModel.LikeRequest(isLike:Int) = ApiClient.apiService().addOrCancelLike(isLike,channelId)
