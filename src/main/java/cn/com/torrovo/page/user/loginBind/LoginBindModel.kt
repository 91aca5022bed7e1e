package cn.com.torrovo.page.user.loginBind

import okhttp3.RequestBody

import unnamed.BaseObserver
import unnamed.Disposable
import unnamed.RetrofitClient
import unnamed.RxSubscribeUtil

/**
 * Each method subscribes the observer and then returns its disposable. phoneIsUsedApi and
 * bindEmailApi go through apiService with a RequestBody. The other two go through userApiService
 * with a map.
 */
class LoginBindModel : LoginBindContract.Model {
    override fun getCodeApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        val localBank = RetrofitClient.userApiService().getCode(map)
        RxSubscribeUtil.subscribe(localBank, baseObserver)
        return (baseObserver.getDisposable())
    }

    override fun phoneIsUsedApi(map: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        val phoneIsUsed = RetrofitClient.apiService().phoneIsUsed(map)
        RxSubscribeUtil.subscribe(phoneIsUsed, baseObserver)
        return (baseObserver.getDisposable())
    }

    override fun thirdpartyBindPhoneApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        val thirdpartyBindPhone = RetrofitClient.userApiService().thirdpartyBindPhone(map)
        RxSubscribeUtil.subscribe(thirdpartyBindPhone, baseObserver)
        return (baseObserver.getDisposable())

    }

    override fun bindEmailApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        val localBank = RetrofitClient.apiService().bindEmail(body)
        RxSubscribeUtil.subscribe(localBank, baseObserver)
        return (baseObserver.getDisposable())
    }
}
