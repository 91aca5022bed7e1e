/*
 * Sends personal-info, picture upload, Telegram bot and projection-chart requests to a remote API
 * service. Every method does the same two steps: build the call from ApiClient and subscribe the
 * caller's observer to it through HttpHelper.subscribe, then return observer.disposable() so the
 * presenter can track or cancel the request. Personal-info and Telegram calls go to appApiService,
 * while the projection chart goes to tradingApi. The class keeps no state of its own.
 */
package cn.com.torrovo.signals.stsignal.model

import cn.com.torrovo.signals.stsignal.presenter.StSignalContract
import okhttp3.MultipartBody
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper

class StSignalModel : StSignalContract.Model{
    override fun queryPersonalInfo(map:HashMap<String,String>,observer: ApiObserver<*>):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getPersonalInfo(map),observer)
        return observer.disposable()
    }
    override fun updatePersonalInfo(map:HashMap<String,Any>,observer: ApiObserver<*>):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().updatePersonalInfo(map),observer)
        return observer.disposable()
    }

    /**
     * Picture variant: the multipart part and the same field map go together in one
     * updatePersonalInfoWithPic request.
     */
    override fun updatePersonalInfo(
        part: MultipartBody.Part,
        map: HashMap<String, Any>,
        observer: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().updatePersonalInfoWithPic(part,map),observer)
        return observer.disposable()
    }

    /**
     * Takes no map, so this layer adds no session token to the bot id request.
     */
    override fun telegramGetBotId(observer: ApiObserver<*>):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchTelegramBotId(),observer)
        return observer.disposable()
    }

    override fun telegramBinding(
        map: HashMap<String, Any>,
        observer: ApiObserver<*>
    ):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().telegramBinding(map),observer)
        return observer.disposable()
    }

    override fun telegramUnbinding(map:HashMap<String, Any>,observer: ApiObserver<*>):Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().telegramUnbinding(map),observer)
        return observer.disposable()
    }

    /** On the copy-trading server, which asks for the signal alone. */
    override fun chartProjection(accountId: String, token: String, observer: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().chartProjection(accountId), observer)
        return observer.disposable()
    }
}
