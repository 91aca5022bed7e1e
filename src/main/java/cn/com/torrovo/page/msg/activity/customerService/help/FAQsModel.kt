/*
 * Sends the FAQ requests. Each method hands the API service call and the callback to
 * HttpHelper.subscribe, then returns the callback's disposable, so results reach the presenter
 * only through that callback.
 */
package cn.com.torrovo.page.msg.activity.customerService.help

import java.util.HashMap

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import unnamed.za2

class FAQsModel : FAQsContact.Model {
    override fun getCSQuests(map: HashMap<String, String>, listener: ApiCallback): za2 {
        HttpHelper.subscribe(ApiClient.appApiService().csQuests(map), listener)
        return listener.disposable
    }

    override fun getCSAnswer(params: HashMap<String, String>, observer: ApiCallback): za2 {
        HttpHelper.subscribe(ApiClient.appApiService().csAnswer(params), observer)
        return observer.disposable
    }

}
