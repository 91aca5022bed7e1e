/*
 * Builds unSelectDataList from the symbols in the group chosen by netBean's button index that are
 * enabled ("2") and not already in OrderRepository.selectedList.
 */
package cn.com.torrovo.trade.presenter

import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.init.ShareProductGroupsData
import cn.com.torrovo.trade.bean.ManageOptionalNetBean
import unnamed.OrderRepository

class StAddSymbolsPresenter : StAddSymbolsContract.Presenter() {

    var unSelectDataList = ArrayList<ShareProductData>()
    var netBean = ManageOptionalNetBean()
    override fun initAddOptionalData() {
        unSelectDataList.clear()
        // Leaves the list empty when there are no groups or the index is past the end, as with
        // index 3 and three groups.
        if (OrderRepository.groupList.isNullOrEmpty() || OrderRepository.groupList.size <= netBean.getrBtnIndex()) return
        val groupList = OrderRepository.groupList.getOrElse(netBean.getrBtnIndex()) { ShareProductGroupsData() }.symbolList ?: mutableListOf()
        groupList.forEach { data ->
            if (data.enable != "2") return@forEach

            // Matches by symbol string. return@forEach only moves to the next selected item, so
            // the scan goes on, but selected stays true.
            var selected = false
            OrderRepository.selectedList.forEach {
                if (data.symbol == it.symbol) {
                    selected = true
                    return@forEach
                }
            }
            if (!selected) unSelectDataList.add(data)
        }
    }

}
