/*
 * Sends the user's whole optional product list to the server as one comma-joined symbol string,
 * choosing the request shape by account type. Non-ST accounts send a map with login, token and
 * serverId, while ST accounts send a JSON body with accountId. Both paths show loading and set
 * isLoading before the call, then clear both when a reply or an error is handled. A non-success
 * code shows the server's message as a toast, and each subscription's Disposable is handed to
 * mRxManager.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.trade.bean.ManageOptionalNetBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountPrefs
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class MySymbolsPresenter : MySymbolsContract.Presenter() {

    /**
     * True from the start of updOptionalProd until its reply or error has been handled.
     */
    var isLoading: Boolean = false
    var netBean: ManageOptionalNetBean = ManageOptionalNetBean()

    /**
     * 调接口，增加/减少自选产品
     */
    override fun updOptionalProd() {
        mView?.showLoading()
        isLoading = true
        val sb = StringBuffer()
        // The comma is skipped after the element at lastIndex, so products A, B, C give "A,B,C"
        // and an empty list gives an empty string.
        AppDataManager.instance.getOptionalProducts().forEachIndexed { index, data ->
            sb.append(data.symbol).append(if (index != AppDataManager.instance.getOptionalProducts().lastIndex) "," else "")
        }
        var symbols: String = sb.toString()

        // Read on both paths but used only in the ST branch.
        val accountInfo = UserManager.getInstance().getAccountInfo()
        if (!AccountPrefs.isStAccount()) {
            val map: HashMap<String, Any> = HashMap()
            map["login"] = UserManager.getInstance().getUserInfo().getLogin() ?: ""
            map["token"] = UserManager.getInstance().getUserInfo().getToken() ?: ""
            map["serverId"] = UserManager.getInstance().getUserInfo().getServerId() ?: ""
            map["symbols"] = symbols
            mModel?.updOptionalProd(map, object : BaseObserver<Any?>() {
                override fun onNext(baseBean: Any?) {
                    onOptionalProdUpdated(baseBean as BaseBean?)
                }

                override fun onSubscribe(sy: Disposable) {
                    mRxManager?.add(sy)
                }

                fun onOptionalProdUpdated(baseBean: BaseBean?) {
                    isLoading = false
                    mView?.hideLoading()
                    // Success here is "00000000"; a null reply also fails this check, so it
                    // reaches the toast branch with a null message.
                    if ("00000000" != baseBean?.getResultCode()) {
                        ToastUtils.show(baseBean?.getMsgInfo())
                    }
                }

                // The base handler runs first, then the loading state is reset so the view does
                // not stay in a loading state after a network failure.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    isLoading = false
                    mView?.hideLoading()
                }
            })
        } else {
            val json = JsonObject()
            json.addProperty("accountId", accountInfo.getAccountId())
            json.addProperty("symbols", symbols)
            val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
            mModel?.updSTOptionalProd(body, object : BaseObserver<Any?>() {
                override fun onSubscribe(sy: Disposable) {
                    mRxManager?.add(sy)
                }

                override fun onNext(t: Any?) {
                    onSTOptionalProdUpdated(t as BaseBean?)
                }

                fun onSTOptionalProdUpdated(baseBean: BaseBean?) {
                    isLoading = false
                    mView?.hideLoading()
                    // ST replies use a different success code ("200") and different fields
                    // (getCode/getMsg) from the non-ST path.
                    if ("200" != baseBean?.getCode()) {
                        ToastUtils.show(baseBean?.getMsg())
                    }
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    isLoading = false
                    mView?.hideLoading()
                }
            })
        }
    }
}
