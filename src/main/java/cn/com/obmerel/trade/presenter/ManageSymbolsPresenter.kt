/*
 * Manages the optional symbol list. initAddOptionalData builds unSelectDataList from the selected
 * product group, leaving out symbols already in the shared optional list held by AppDataManager.
 * addOptionalProd and delOptionalProd send one symbol each and, on success, move entries between
 * the two lists by the index c. updOptionalProd uploads the whole optional list. Each request
 * shows loading and sets isLoading, then clears both when it answers or fails, so c must still
 * point at the same entry when the response arrives.
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.init.ShareProductGroupsData
import cn.com.obmerel.trade.bean.ManageOptionalNetBean
import unnamed.AppDataManager
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class ManageSymbolsPresenter : ManageSymbolsContract.Presenter() {
    /**
     * Candidates the user can add, rebuilt by initAddOptionalData and shrunk by addOptionalProd;
     * the c passed to addOptionalProd is a position in this list.
     */
    var unSelectDataList = ArrayList<ShareProductData>()
    /**
     * Only getrBtnIndex is read here, and it picks which product group initAddOptionalData uses.
     */
    var netBean = ManageOptionalNetBean()

    override fun getOptionalProdList() {
    }

    override fun addOptionalProd(c: Int, prodName: String) {
        mView?.showLoading()
        isLoading = true
        val map = HashMap<String, Any>()
        map["login"] = UserManager.getInstance().getUserInfo().getAccountId() ?: ""
        map["prodCode"] = prodName
        // The observer's Disposable is handed to mRxManager in onSubscribe, as in the other two
        // requests.
        mModel?.addOptionalProd(map, object : BaseObserver<BaseBean>() {
            override fun onNext(t: BaseBean?) {
                onAddOptionalResult(t)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                isLoading = false
                mView?.hideLoading()
            }

            private fun onAddOptionalResult(t: BaseBean?) {
                isLoading = false
                mView?.hideLoading()
                // Only this exact result code counts as success: the entry at c moves from the
                // candidates to the shared optional list and the view redraws; any other code only
                // shows the server message and changes no list.
                if ("00000000" == (t?.resultCode)) {
                    AppDataManager.getInstance().getOptionalList().add(unSelectDataList[c])
                    unSelectDataList.removeAt(c)
                    mView?.refreshList()
                } else {
                    ToastUtils.show(t?.msgInfo)
                }
            }
        })
    }

    override fun delOptionalProd(c: Int, prodName: String) {
        isLoading = true
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["login"] = UserManager.getInstance().getUserInfo().getAccountId() ?: ""
        map["prodCode"] = prodName
        mModel?.delOptionalProd(map, object : BaseObserver<BaseBean>() {
            override fun onNext(t: BaseBean?) {
                onDelOptionalResult(t)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                isLoading = false
                mView?.hideLoading()
            }

            private fun onDelOptionalResult(t: BaseBean?) {
                isLoading = false
                mView?.hideLoading()
                // On success the optional entry at c is dropped and the candidates are rebuilt, so
                // the removed symbol shows up again if it is enabled in the current group.
                if ("00000000" == (t?.resultCode)) {
                    AppDataManager.getInstance().getOptionalList().removeAt(c)
                    initAddOptionalData()
                } else {
                    ToastUtils.show(t?.msgInfo)
                }
            }
        })
    }

    override fun updOptionalProd() {
        mView?.showLoading()
        isLoading = true
        val map = HashMap<String, Any>()
        map["login"] = UserManager.getInstance().getUserInfo().getAccountId() ?: ""
        map["token"] = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        map["serverId"] = UserManager.getInstance().getUserInfo().getServerId() ?: ""
        var symbols = ""
        // Joins symbols in list order with commas and no trailing comma, e.g. A, B, C gives
        // "A,B,C"; an empty list sends an empty string.
        AppDataManager.getInstance().getOptionalList().forEachIndexed { index, shareProductData ->
            symbols += shareProductData.symbol + if(index == AppDataManager.getInstance().getOptionalList().lastIndex){""}else{","}
        }
        map["symbols"] = symbols
        mModel?.updOptionalProd(map, object : BaseObserver<BaseBean>() {
            override fun onNext(t: BaseBean?) {
                onUpdOptionalResult(t)
            }

            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                isLoading = false
                mView?.hideLoading()
                getOptionalProdList()
            }

            private fun onUpdOptionalResult(t: BaseBean?) {
                isLoading = false
                mView?.hideLoading()
                // Success needs no local change because the list was edited before the upload; a
                // failure code or an error calls getOptionalProdList instead.
                if ("00000000" != t?.resultCode) {
                    getOptionalProdList()
                    ToastUtils.show(t?.msgInfo)
                }
            }
        })
    }

    override fun initAddOptionalData() {
        // The list is cleared first, so when the group index is out of range it stays empty and
        // the view is not refreshed.
        unSelectDataList.clear()
        val appData = AppDataManager.getInstance()
        if( appData.getProductGroupList().isEmpty() || appData.getProductGroupList().size <= netBean.getrBtnIndex() ) {
            return
        }
        // A negative index falls back to an empty group, which gives no candidates.
        var listSymbols = if (netBean.getrBtnIndex() in 0 until appData.getProductGroupList().size) appData.getProductGroupList()[netBean.getrBtnIndex()] as ShareProductGroupsData else ShareProductGroupsData()
        // Collect enabled symbols that are not already in the optional list
        listSymbols.symbolList?.forEach shareData@{shareData ->
            if( "2" == shareData.enable ) {
                // Linear scan for each symbol; return@shareData leaves this inner loop and moves
                // on to the next symbol, so a symbol already in the optional list is never added.
                appData.getOptionalList().forEach optionShareData@{optShareData->
                    if( shareData.symbol == optShareData.symbol ) {
                        return@shareData
                    }
                }
                unSelectDataList.add(shareData)
            }
        }
        mView?.refreshList()
    }

    /**
     * Set true when any of the three requests starts, and false when it answers or fails.
     */
    var isLoading = false
}
