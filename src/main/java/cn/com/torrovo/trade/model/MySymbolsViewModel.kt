/*
 * Keeps a selected-symbol count for observers and uploads the locally selected symbols to the
 * server. updOptionalProdApi joins the symbols from ShareDataManager.getSpareList() and sends them
 * through one of two update endpoints, chosen by the account type read once on first use. Both
 * endpoints show the server message as a toast on failure; a success changes no state here.
 */
package cn.com.torrovo.trade.model

import androidx.lifecycle.LiveData
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.trade.bean.ManageOptionalNetBean
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.MutableStateLiveData
import unnamed.RequestUtils
import unnamed.ShareDataManager
import unnamed.ToastUtils
import unnamed.UserSession

class MySymbolsViewModel : BaseViewModel() {

    /**
     * Read once, on first use. A login or account change after that does not switch which update API is
     * called.
     */
    private val isStLogin by lazy { UserSession.isStAccount() }
    val netBean: ManageOptionalNetBean = ManageOptionalNetBean()

    /**
     * The count starts at 0 and changes only through refreshItemSelectedCount; observers get it
     * through the read-only LiveData.
     */
    private val _itemSelectedCountLiveData = MutableStateLiveData(0)
    val itemSelectedCountLiveData: LiveData<Int> = _itemSelectedCountLiveData

    /**
     * 普通账户更新货币对自选
     */
    private fun prodUpdApi(symbols: String) {
        // The map is filled before requestNet is called, so the account code is read at call time,
        // while the JSON body is built inside execute.
        val headParams = HashMap<String, Any>()
        headParams["account"] = UserSession.getAccountCd()
        headParams["symbols"] = symbols
        RequestUtils.requestNet(this, execute = {
            val body = GsonUtil.toJson(headParams).toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.tradeApi().updateSelfProduct(body)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    /**
     * 中台账户更新货币对自选
     */
    private fun stAccountProductMyUpdApi(symbols: String) {
        val params = JsonObject().apply {
            addProperty("accountId", UserSession.getAccountId())
            addProperty("symbols", symbols)
        }
        // This body is serialized before requestNet and carries accountId, not the account code
        // that prodUpdApi sends.
        val body = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RequestUtils.requestNet(this, execute = {
            ApiClient.tradingApi().updateBaseSymbol(body)
        }, success = {
            if (!it.isSuccess()) {
                ToastUtils.show(it.message())
            }
        }, showLoading = true)
    }

    /**
     * 刷新已选中的货币对数量
     */
    fun refreshItemSelectedCount(count: Int) = _itemSelectedCountLiveData.postValue(count)

    /**
     * 本地已选中的货币对进行网络更新
     */
    fun updOptionalProdApi() {
        // Symbols are joined with commas, e.g. EURUSD and XAUUSD give EURUSD,XAUUSD; an empty list
        // sends an empty string.
        val selectedSymbols = ShareDataManager.getSpareList().joinToString(",") { it.symbol }
        if (isStLogin) {
            stAccountProductMyUpdApi(selectedSymbols)
        } else {
            prodUpdApi(selectedSymbols)
        }
    }

}
