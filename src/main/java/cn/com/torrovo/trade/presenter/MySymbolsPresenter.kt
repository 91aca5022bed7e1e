/*
 * Pushes the current OrderRepository.selectedSymbols() to the server as one comma-separated
 * string. SpManager.isSpecialAccount() picks the request: either a parameter map with login, token
 * and serverId through updOptionalProd, or a JSON body with accountId through updSTOptionalProd.
 * Both paths show the view's loading state and set isLoading before sending, and both clear them
 * on success or error. They differ in which field signals success ("00000000" in resultCode versus
 * "200" in code) and in which message field is shown as a toast.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.trade.bean.ManageOptionalNetBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.MySymbolsView
import unnamed.OrderRepository
import unnamed.UserSession
import unnamed.ToastUtil

import cn.com.torrovo.common.storage.SpManager
import unnamed.ToastUtils
class MySymbolsPresenter : MySymbolsContract.Presenter() {
    //管理自选交易品种网络请求数据
    var netBean = ManageOptionalNetBean()
    /**
     * True from the start of updOptionalProd until its request succeeds or fails.
     */
    var isLoading = false

    /**
     * 更新我的自选分组数据
     */
    override fun updOptionalProd() {
        (mView as MySymbolsView?)?.showLoading()
        isLoading = true
        // Joins the symbol names with commas and no trailing comma: symbols A, B and C give
        // "A,B,C", and an empty selection sends an empty string.
        var symbols = ""
        OrderRepository.selectedSymbols().forEachIndexed { index, symbol ->
            symbols += symbol.symbol + if (index != OrderRepository.selectedSymbols().lastIndex) "," else ""
        }
        if (!SpManager.isSpecialAccount()){
            val hashMap = hashMapOf<String,Any>()
            hashMap["login"] = UserSession.getAccountCd()
            hashMap["token"] = UserSession.getToken()
            hashMap["serverId"] = UserSession.getServerId()
            hashMap["symbols"] = symbols
            (mModel as MySymbolsContract.Model?)?.updOptionalProd(hashMap, object : ApiObserver<Any?>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager?.add(d)
                }

                override fun onSuccess(data: Any?) {
                    handleResult(data as BaseBean?)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    isLoading = false
                    (mView as MySymbolsView?)?.hideLoading()
                }

                private fun handleResult(jsonBean: BaseBean?) {
                    isLoading = false
                    (mView as MySymbolsView?)?.hideLoading()
                    // A null response or any other result code shows msgInfo as a toast; the
                    // loading state has already been cleared.
                    if ("00000000" != jsonBean?.resultCode){
                        ToastUtils.show(jsonBean?.msgInfo)
                    }

                }
            })
        }else{
            // 创建JSON对象
            val jsonObject = JsonObject().apply {
                // 添加键值对
                addProperty("accountId", UserSession.getAccountId())
                addProperty("symbols", symbols)
            }
            // 创建MediaType
            val mediaType = "application/json".toMediaTypeOrNull()
            // 创建RequestBody
            val requestBody = jsonObject.toString().toRequestBody(mediaType)
            (mModel as MySymbolsContract.Model?)?.updSTOptionalProd(requestBody, object : ApiObserver<Any?>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager?.add(d)
                }

                override fun onSuccess(data: Any?) {
                    handleResult(data as BaseBean?)
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                    isLoading = false
                    (mView as MySymbolsView?)?.hideLoading()
                }

                private fun handleResult(jsonBean: BaseBean?) {
                    isLoading = false
                    (mView as MySymbolsView?)?.hideLoading()
                    // On this path success is judged by code "200" rather than resultCode; any
                    // other value shows msg instead.
                    if ("200" != jsonBean?.code){
                        ToastUtils.show(jsonBean?.msg)
                    }
                }
            })
        }
    }

}
