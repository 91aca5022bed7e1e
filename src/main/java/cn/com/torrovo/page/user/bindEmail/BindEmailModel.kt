package cn.com.torrovo.page.user.bindEmail

import cn.com.torrovo.data.account.LoginBean
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.RxExtensions
import unnamed.Subscription

class BindEmailModel : BindEmailContract.Model {

    override fun bindRegisterEmailUserApi(prmMap: HashMap<String, Any>, baseObserver: ApiObserver<LoginBean?>): Subscription {
        RxExtensions.request(ApiClient.getService().bindRegisterEmailUser(prmMap), baseObserver)
        return baseObserver.getSubscription()
    }

    override fun bindUserApi(prmMap: HashMap<String, Any>, baseObserver: ApiObserver<LoginBean?>): Subscription {
        RxExtensions.request(ApiClient.getService().bindUser(prmMap), baseObserver)
        return baseObserver.getSubscription()
    }
}
