/*
 * Fetches the account's optional symbol names and resolves them against OrderRepository.groupList
 * into the shared OrderRepository.selectedList, then asks the view to redraw.
 * getSTOptionalProdList sends the account id, and a "200" reply passes the names to
 * initSTDataList, which rebuilds selectedList from scratch. requestNum tracks requests: when some
 * names find no enabled match on the first pass, one more fetch is made, and an error sets
 * requestNum to -1, which stops that retry.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.StOptionalBean
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.OrderRepository
import unnamed.UserSession

class StDealItemOptionalPresenter : StDealOptionalContract.Presenter() {

    var isViewCreated = false
    var isUIVisible = false
    var requestNum = 1 // -1:request fail 1:not request, 2 request already
    val dataList = ArrayList<ShareProductData>()

    private fun initSTDataList(optionalList: List<String>) {
        OrderRepository.selectedList.clear()
        if (optionalList.isEmpty()) mView?.refreshList(true)

        // With no groups nothing can match, so it returns with selectedList empty and no retry.
        if (OrderRepository.groupList.size <= 0) return
        optionalList.sorted()
        //redundant
        optionalList.forEach symbol@{ symbol ->
            OrderRepository.groupList.forEach group@{
                val list = it.symbolList ?: mutableListOf()
                list.forEach {
                    if (it.symbol == symbol && it.enable == "2") {
                        OrderRepository.selectedList.add(it)
                        // Moves on to the next symbol, so a symbol found in several groups is added
                        // once.
                        return@symbol
                    }
                }
            }
        }

        // With 5 names and only 4 matched, requestNum goes from 1 to 2 and the list is fetched
        // again; on that pass requestNum is 2, so no third fetch happens.
        if (UserSession.isLogin() && OrderRepository.selectedList.size != optionalList.size && requestNum == 1) {
            requestNum++
            getSTOptionalProdList()
        }

        mView?.refreshList(true)
    }

    override fun getSTOptionalProdList() {
        val map = hashMapOf<String, Any>()
        map["accountId"] = UserSession.getAccountId()
        mModel?.getSTOptionalProdList(
            map,
            object : ApiObserver<StOptionalBean?>() {
                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onNext(bean: StOptionalBean?) {
                    // A non-"200" reply leaves selectedList and requestNum unchanged.
                    if ("200" != bean?.code) return

                    val list = bean?.data ?: mutableListOf()
                    initSTDataList(list)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    requestNum = -1
                }

            })

    }

}
