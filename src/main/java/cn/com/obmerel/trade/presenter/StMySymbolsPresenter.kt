/*
 * Uploads the user's current optional product list to the ST account as one comma-separated
 * symbols string. The list is read from AppDataManager and joined, then sent with the account id
 * as JSON through mModel. isLoading is true while a request is outstanding and is cleared on both
 * success and error. Failures appear only as a toast of the server message.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.trade.bean.ManageOptionalNetBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class StMySymbolsPresenter : StMySymbolsContract.Presenter() {
    
    /**
     * Lets callers tell whether an upload is still in flight. It is set before the request and
     * reset in both callbacks.
     */
    var isLoading = false
    var netBean = ManageOptionalNetBean()
    
    /**
     * 更新ST自选品种
     */
    override fun updSTOptionalProd() {
        mView?.showNetDialog()
        isLoading = true
        
        // 构建品种列表
        var symbolsStr = ""
        val prodList = AppDataManager.AppDataHolder.getInstance().getOptionalProductList()
        // Adds a comma after every symbol except the last, so [A, B, C] becomes "A,B,C" and an
        // empty list sends "".
        prodList.forEachIndexed { index, item ->
            symbolsStr += item.symbol + if (index != AppDataManager.AppDataHolder.getInstance().getOptionalProductList().lastIndex) "," else ""
        }
        
        val account = UserManager.getInstance().getStAccount()
        val json = JsonObject()
        json.addProperty("accountId", account.getAccountId())
        json.addProperty("symbols", symbolsStr)
        
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        
        mModel?.updSTOptionalProd(body, object : BaseObserver() {
            override fun onHandleSuccess(t: Any?) {
                val data = t as BaseBean?
                handleSymbolsResult(data)
            }
            
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }
            
            private fun handleSymbolsResult(data: BaseBean?) {
                // The flag and dialog are cleared before the code check, so success and failure
                // both end the loading state.
                isLoading = false
                mView?.hideNetDialog()
                if ("200" != data?.code) {
                    ToastUtils.show(data?.msg)
                }
            }
            
            override fun onError(e: Throwable) {
                super.onError(e)
                isLoading = false
                mView?.hideNetDialog()
            }
        })
    }
}
