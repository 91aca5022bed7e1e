/*
 * Fetches the account's optional symbol list and rebuilds the selected symbols from it. Each
 * symbol is matched against enabled entries in the product groups. When the full-list preference
 * is on and some symbols stay unmatched, it requests the list once more, with requestNum limiting
 * that retry. The view is told to refresh after each rebuild.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.trade.StOptionalBean
import unnamed.AccountPrefs
import unnamed.AppDataHolder
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ListUtils
import unnamed.UserManager

class StDealItemOptionalPresenter : StDealOptionalContract.Presenter() {

    var isViewCreated = false

    var isUIVisible = false
    var requestNum: Int = 1//1=正常，2=已请求,-1=请求接口fail了,重请求一次不至与无限请求,

    val dataList = ArrayList<ShareProductData>()

    private fun initSTDataList(optionalProdList: List<String>) {
        val j = AppDataHolder.get()
        // The selection is cleared before the group check, so when there are no product groups it
        // ends up empty.
        j.selectedSymbols().clear()

        if (optionalProdList.isEmpty()) {
            mView?.setRefreshing(true)
        }

        if (j.productGroups().size <= 0) return

        ListUtils.sort(optionalProdList)

        // A symbol found in several groups is added once, from the first group that has it enabled.
        symbolLoop@ for (symbol in optionalProdList) {
            for (group in AppDataHolder.get().productGroups()) {
                val symbols = group.symbolList ?: arrayListOf()
                if (symbols.isEmpty()) continue
                for (data in symbols) {
                    if (data.symbol.equals(symbol) && data.enable.equals("2")) {
                        AppDataHolder.get().selectedSymbols().add(data)
                        continue@symbolLoop
                    }
                }
            }
        }

        if (AccountPrefs.isFullListEnabled()) {
            // The sizes differ when a symbol is missing or disabled in every group. For example, 5
            // requested and 4 matched triggers the retry.
            if (AppDataHolder.get().selectedSymbols().size != optionalProdList.size) {
                // requestNum goes from 1 to 2 before the call, so the retry's own response cannot
                // trigger another request. The -1 set on error blocks the retry as well.
                if (requestNum == 1) {
                    requestNum++
                    getSTOptionalProdList()
                }
            }
        }

        mView?.setRefreshing(true)
    }

    override fun getSTOptionalProdList() {
        val accountInfo = UserManager.getInstance().accountInfo()
        val map = HashMap<String, Any>()
        map["accountId"] = accountInfo.accountId() ?: ""
        mModel?.getSTOptionalProdList(map, object : BaseObserver() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(baseBean: Any?) {
                handleResponse(baseBean as StOptionalBean?)
            }

            fun handleResponse(symbolBean: StOptionalBean?) {
                // With a code other than "200", the previous selection stays untouched. A null
                // data list is rebuilt as an empty one.
                if ("200" != symbolBean?.code) return
                initSTDataList(symbolBean?.data ?: arrayListOf())
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                requestNum = -1
            }
        })
    }
}
