/*
 * Builds a list of enabled symbols from the chosen product group that are not yet selected, and
 * adds one symbol to the selected list before sending the whole list to the server. Both methods
 * read lists through AppDataHolder. The selected list is extended before the request is sent. On a
 * successful result, two refresh events are posted on EventBus and the view is redrawn.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.ShareProductGroupsData
import cn.com.obmerel.trade.bean.ManageOptionalNetBean
import unnamed.AppDataHolder
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.UserManager

class StAddSymbolsPresenter : StAddSymbolsContract.Presenter() {
    /**
     * Rebuilt from scratch on each initAddOptionalData call, and holds the candidates the view can
     * offer for adding.
     */
    var unSelectDataList = ArrayList<ShareProductData>()

    var netBean: ManageOptionalNetBean = ManageOptionalNetBean()

    override fun initAddOptionalData() {
        unSelectDataList.clear()

        val j = AppDataHolder.get()
        // With no groups, or an index at or past the end, the method returns with the list empty
        // and the view not refreshed.
        if (j.productGroups().size == 0 || j.productGroups().size <= netBean.getrBtnIndex()) return

        val productGroup = if (netBean.getrBtnIndex() >= 0 && netBean.getrBtnIndex() < j.productGroups().size) {
            j.productGroups()[netBean.getrBtnIndex()]
        } else {
            // A negative index reaches this branch: the empty group leaves the list empty, but the
            // view is still refreshed.
            ShareProductGroupsData()
        }
        val dataList = productGroup.symbolList ?: arrayListOf()
        for (data in dataList) {
            // Only entries whose enable field equals "2" are considered. The inner loop then drops
            // those already in the selected list.
            if (data.enable.equals("2")) {
                var bFound = false
                for (symbol in AppDataHolder.get().selectedSymbols()) {
                    if (data.symbol.equals(symbol.symbol)) {
                        bFound = true
                        break
                    }
                }
                if (!bFound) {
                    unSelectDataList.add(data)
                }
            }
        }

        mView?.refreshList()
    }

    override fun updOptionalProd(addSymbol: String) {
        val dataList = AppDataHolder.get().selectedSymbols()
        //关键代码，添加到list中
        for (data in AppDataHolder.get().allSymbols()) {
            // If addSymbol matches nothing in allSymbols, nothing is added, but the request is
            // still sent with the current list.
            if (addSymbol.equals(data.symbol)) {
                dataList.add(data)
                break
            }
        }

        //发起请求
        val map = HashMap<String, Any>()
        val userInfo = UserManager.getInstance().userInfo()
        map["login"] = userInfo.login() ?: ""
        map["token"] = userInfo.token() ?: ""
        var symbols = "";
        for (data in dataList) {
            // Each symbol is followed by a comma, so A and B give "A,B," with a trailing comma,
            // and an empty list gives an empty string.
            symbols = symbols + data.symbol + ","
        }
        map["symbols"] = symbols
        mModel?.updOptionalProd(map, object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(baseBean: Any?) {
                handleResponse(baseBean as BaseBean?)
            }

            fun handleResponse(baseBean: BaseBean?) {
                // A null response or any result code other than "00000000" is ignored, with no
                // event, refresh or message.
                if ("00000000" != baseBean?.resultCode) return

                EventBus.getInstance().post("refresh_add_symbols_list")
                EventBus.getInstance().post("refresh_my_symbols_list")
                mView?.refreshList()
            }
        })
    }
}
