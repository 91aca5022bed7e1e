/*
 * Builds the list of products the user can still add to the optional list, and sends the updated
 * optional list to the server. initAddOptionalData reads the product group chosen by netBean's tab
 * index from AppDataManager. It keeps products whose enable is "2" and whose symbol is not already
 * optional. updOptionalProd first appends the chosen product to the shared optional list, then
 * posts login, token and the comma-joined symbols. A success result code triggers the refresh keys
 * and an adapter refresh.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.ShareProductGroupsData
import cn.com.obmerel.trade.bean.ManageOptionalNetBean
import unnamed.AddSymbolsView
import unnamed.AppDataManager
import unnamed.BaseObserver
import unnamed.UserManager
import unnamed.ha2
import unnamed.sy1

class AddSymbolsPresenter : AddSymbolsContract.Presenter(){
    var netBean: ManageOptionalNetBean = ManageOptionalNetBean()
    var unSelectDataList = ArrayList<ShareProductData>()
    override fun initAddOptionalData(){
        // The list is cleared before the size check, so when the early return fires the list stays
        // empty and refreshAdapter is not called.
        unSelectDataList.clear()
        val allSymbolProdGroup = AppDataManager.AppDataHolder.getInstance().getProductGroupList()
        // Example: with 3 groups, an index of 3 or more returns here, while an index from 0 to 2
        // continues.
        if(allSymbolProdGroup.size == 0 || allSymbolProdGroup.size <= netBean.getrBtnIndex()){
            return
        }
        // a negative tab index falls back to an empty group
        var allProducts = allSymbolProdGroup.getOrElse(netBean.getrBtnIndex()) { ShareProductGroupsData() }
        for (prod in allProducts.symbolList?: ArrayList()) {
            // Only products whose enable is the string "2" are offered. For example, A(enable
            // "2"), B(enable "1") and C(enable "2") with C already optional leave just A.
            if(prod.enable == "2"){
                var isExit = false
                // Matches by symbol only, scanning the whole optional list once for each candidate
                // product.
                for (exitData in AppDataManager.AppDataHolder.getInstance().getOptionalProductList()) {
                    if(prod.symbol == exitData.symbol){
                        isExit = true
                        break
                    }
                }
                if(!isExit){
                    unSelectDataList.add(prod)
                }

            }
        }
        (mView as AddSymbolsView?)?.refreshAdapter()
    }

    override fun updOptionalProd(addSymbol: String) {
        // the shared watchlist itself receives the new symbol
        var optionalGroup = AppDataManager.AppDataHolder.getInstance().getOptionalProductList()
        var addSymbolData:ShareProductData? = null
        for (prod in AppDataManager.AppDataHolder.getInstance().getAllSymbolList()) {
            if(prod.symbol == addSymbol){
                addSymbolData = prod
                break
            }
        }
        // If no product in the full symbol list has that symbol, nothing is appended, but the
        // request still sends the current optional list.
        addSymbolData?.let {
            optionalGroup.add(it)
        }
        val params = HashMap<String, Any>()
        val userInfo = UserManager.getInstance().getUserInfo()
        params["login"] = userInfo.getLogin() ?: ""
        params["token"] = userInfo.getToken() ?: ""
        var symbols = ""
        // Each symbol is followed by a comma, so optional symbols A and B give "A,B,", and an
        // empty list gives an empty string.
        optionalGroup?.forEach {
            symbols += it.symbol
            symbols += ","
        }
        params["symbols"] = symbols
        (mModel as AddSymbolsContract.Model?)?.updOptionalProd(params, object : BaseObserver<BaseBean>() {
            override fun onSuccess(o: BaseBean?) {
                // A null response or any other result code returns without notifying, and the
                // symbol already appended to the shared list stays there.
                if ("00000000" != o?.resultCode) {
                    return
                }
                ha2.c().l("refresh_add_symbols_list")
                ha2.c().l("refresh_my_symbols_list")
                (mView as AddSymbolsView?)?.refreshAdapter()
            }

            override fun onHandleSubscribe(d: sy1) {
                // The subscription is handed to the presenter's mRxManager, which keeps it with
                // the presenter's other subscriptions.
                mRxManager.add(d)
            }

        })
    }
}
