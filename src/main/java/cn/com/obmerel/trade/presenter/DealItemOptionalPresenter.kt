/*
 * Fetches the user's watchlist from the server and matches each returned product code against the
 * symbol groups cached in AppDataManager, filling AppDataManager's optional list with the enabled
 * products it finds. getOptionalProdList builds and sends the request, and initDataList does the
 * matching and asks the view to refresh. requestNum allows one retry: the first request sends an
 * empty type, and when a logged-in user's match count differs from the server's list size, the
 * request is repeated with type "rematch".
 */
package cn.com.obmerel.trade.presenter

import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.trade.OptionalBean
import cn.com.obmerel.data.trade.OptionalObj
import unnamed.AccountPrefs
import unnamed.AppDataManager
import unnamed.BaseObserver
import unnamed.DealOptionalView
import unnamed.ListUtils
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap

class DealItemOptionalPresenter : DealOptionalContract.Presenter() {

    val dataList : ArrayList<ShareProductData> = arrayListOf()
    var isViewCreated = false
    var isUIVisible = false
    /**
     * A value of 1 marks the first request. It becomes 2 before the rematch request and -1 on any
     * request error, and any value other than 1 sends type "rematch".
     */
    var requestNum = 1
    override fun getOptionalProdList() {
        // Without cached symbol groups no code could be matched, so no request is made.
        if (AppDataManager.getInstance().getSymbolGroupList().size == 0){
            return
        }
        val params = HashMap<String, Any>()
        // Logged-out users send an empty login and serverId.
        if (!AccountPrefs.isLogin()){
            params["login"] = ""
            params["serverId"] = ""
        }else{
            params["login"] = AccountPrefs.getAccountId()
            params["serverId"] = if (AccountPrefs.isLogin()) AccountPrefs.getServerId() else ""
        }
        params["type"] = when(requestNum){
            1->""
            else-> "rematch"
        }
        (mModel as DealOptionalContract.Model?)?.getOptionalProdList(params,object : BaseObserver<OptionalBean?>(){
            override fun onHandleSubscribe(sy: Disposable) {
                mRxManager?.add(sy)
            }

            override fun onHandleSuccess(bean: OptionalBean?) {
                // Only these two result codes update the list; any other answer leaves the cached
                // list as it was.
                if (bean?.resultCode == "00000000" || bean?.resultCode == "00000001") {
                    val obj = bean?.data?.obj?: arrayListOf()
                    initDataList(obj)
                }else{
                    return
                }

            }

            override fun onError(e: Throwable) {
                super.onError(e)
                requestNum = -1
            }
        })
    }

    private fun initDataList(list : List<OptionalObj>) {

        // The cached list is cleared before matching. An empty server list refreshes the view here
        // and again at the end, while a missing group list returns after clearing and skips the
        // final refresh.
        AppDataManager.getInstance().getOptionalList().clear()
        if(list.isEmpty()){
            (mView as DealOptionalView?)?.refreshOptionalList(true)
        }

        val mGroupsList = AppDataManager.getInstance().getSymbolGroupList()

        if (mGroupsList.size <= 0)
            return

        ListUtils.processIterable(list)
        for (i in list.indices) {
            val optionalBean = list[i]
            groups@ for (j in mGroupsList.indices) {
                val productGroups = mGroupsList[j]
                val productData = productGroups.symbolList?:continue
                for (k in productData.indices) {
                    val shareProduct = productData[k]
                    // A product matches only when its symbol equals the returned code and its
                    // enable value is not "0".
                    if (shareProduct.symbol == optionalBean.prodCode && shareProduct.enable != "0") {
                        AppDataManager.getInstance().getOptionalList().add(shareProduct)
                        // Stops at the first match, so each symbol is added once.
                        break@groups
                    }
                }
            }
        }
        // For example, a logged-in user whose 5 returned codes match only 4 products triggers one
        // rematch request, while the view still refreshes with those 4.
        if (AccountPrefs.isLogin() && AppDataManager.getInstance().getOptionalList().size != list.size && requestNum == 1){ // userLogin
            requestNum += 1
            getOptionalProdList()
        }
        (mView as DealOptionalView?)?.refreshOptionalList(true)
    }

}
