package cn.com.torrovo.page.msg.activity.customerService.help

import java.util.HashMap

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpRequestHelper
import unnamed.za2

class FAQsModel : FAQsContact.Model {
    override fun getCSQuests(map: HashMap<String, String>, listener: ApiCallback): za2 {
        // The result arrives on the listener. The returned value is read from the listener right
        // after subscribing.
        HttpRequestHelper.subscribe(ApiClient.getApi().csQuests(map), listener)
        return listener.disposable
    }

    override fun getCSAnswer(params: HashMap<String, String>, observer: ApiCallback): za2 {
        HttpRequestHelper.subscribe(ApiClient.getApi().csAnswer(params), observer)
        return observer.disposable
    }

}
