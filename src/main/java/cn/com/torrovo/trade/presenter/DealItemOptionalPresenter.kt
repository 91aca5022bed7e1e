/*
 * Loads the user's optional product codes from the server and rebuilds
 * OrderRepository.selectedSymbols() by matching each code against the symbols in OrderRepository's
 * product groups. getOptionalProdList sends the request. A success with an accepted result code
 * passes the list to initDataList, which clears and refills the shared selection and then finishes
 * the view's refresh. requestNum links the two: if a logged-in first request matches a different
 * number of symbols than codes received, one follow-up request is sent with type "rematch".
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.OptionalBean
import cn.com.torrovo.data.trade.OptionalObj
import unnamed.ApiObserver
import unnamed.CollectionUtils
import unnamed.DealOptionalView
import io.reactivex.disposables.Disposable
import unnamed.OrderRepository
import unnamed.UserSession

class DealItemOptionalPresenter: DealOptionalContract.Presenter(){
    val dataList = arrayListOf<ShareProductData>()
    var isViewCreated = false
    var isUIVisible = false
    /**
     * It is 1 before any rematch, 2 once a rematch has been sent, and -1 after a failed request.
     * Any value other than 1 sends type "rematch" and prevents the automatic retry.
     */
    var requestNum = 1//请求次数

    /**
     * 有新的交易品种自选数据，更新界面
     */
    private fun initDataList(optionalList: List<OptionalObj>){

        //自选更新后清空旧数据重新拼接
        OrderRepository.selectedSymbols().clear()

        if (optionalList.isEmpty()) {
            (mView as DealOptionalView?)?.finishRefresh(true)
        }

        if(OrderRepository.getProductGroupList().size <= 0) return

        //将拉取到的自选数据拼装成交易品种数据
        CollectionUtils.sortWith(optionalList as MutableList<OptionalObj>, compareBy { it.prodCode })
        optionalList.forEach {
            // The labelled break stops the search at the first enabled symbol with this code, so
            // each received code adds at most one symbol, even when several groups list it.
            groups@ for (data in OrderRepository.getProductGroupList()) {
                val symbolList = data.symbolList ?: continue
                // 只取第一个匹配且可用的交易品种，同一品种只加一次
                for (symbolInfo in symbolList) {
                    if (symbolInfo.symbol == it.prodCode && symbolInfo.enable != "0"){
                        OrderRepository.selectedSymbols().add(symbolInfo)
                        break@groups
                    }
                }
            }
        }

        // Example: 5 codes are received but only 4 match while requestNum is 1. requestNum becomes
        // 2 and the list is fetched again, and the next pass cannot retry.
        if (UserSession.isLogin() && requestNum == 1 && OrderRepository.selectedSymbols().size != optionalList.size ){
            //登录状态下根据服务端拉取的自选数据，匹配交易品种数据
            requestNum += 1
            getOptionalProdList()
        }

        (mView as DealOptionalView?)?.finishRefresh(true)
    }

    /**
     * 拉取服务端自选数据
     */
    override fun getOptionalProdList() {
        if(OrderRepository.getProductGroupList().size == 0) return
        val hashMap = hashMapOf<String,Any>()
        if (!UserSession.isLogin()) {
            hashMap["login"] = ""
            hashMap["serverId"] = ""
        }else{
            hashMap["login"] = UserSession.getAccountCd()
            hashMap["serverId"] = if(UserSession.isLogin()) UserSession.getServerId() else ""
        }
        hashMap["type"] = if (requestNum != 1) "rematch" else ""
        (mModel as DealOptionalContract.Model?)?.getOptionalProdList(hashMap, object : ApiObserver<Any?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as OptionalBean?)
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                requestNum = -1//请求失败次数为-1
                (mView as DealOptionalView?)?.finishRefresh(false)
            }

            private fun handleResult(optionalBean: OptionalBean?) {
                if ("00000000" == optionalBean?.resultCode
                    || "00000001" == optionalBean?.resultCode){
                    val saveList: List<OptionalObj> = optionalBean?.data?.obj ?: arrayListOf()
                    initDataList(saveList)
                }
            }
        })
    }
}
