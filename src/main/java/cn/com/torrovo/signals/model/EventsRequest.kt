/*
 * Suspending call that passes the event id and current session token to addEventClicksCount.
 */
package cn.com.torrovo.signals.model

import unnamed.ApiClient
import unnamed.UserSession

suspend fun LiveViewModel.EventsRequest(eventsId:String) = ApiClient.apiService().addEventClicksCount(eventsId,UserSession.getToken())
