/*
 * Builds the top-N ranking for one list type from the products returned by ShareDataManager.
 * refreshRank sorts on Dispatchers.Default, swaps the result into topNCollection inside
 * viewModelScope and sends TAG_REFRESH_RANK_TOP_FIVE, after which the fragment copies getRankData
 * into dataList. The class also posts sticky navigation events for the "more" action and analytics
 * events tagged with the current type.
 */
package cn.com.torrovo.trade.fragment.rank

import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.msg.NoticeMarketSettingBean
import cn.com.torrovo.page.StickyEvent
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ShareProductSorter

class DealItemRankViewModel : BaseViewModel() {

    /**
     * Backs the fragment's adapter. It is filled by the fragment from getRankData, not by this
     * class.
     */
    val dataList = arrayListOf<ShareProductData>()
    // 存储排序后的前五个数据
    private val topNCollection by lazy { CopyOnWriteArrayList<ShareProductData>() }

    /**
     * Set from the fragment's arguments. Any value other than TYPE_GAINERS sorts like losers in
     * sortTopN.
     */
    private var mType = TYPE_GAINERS

    /**
     * Drops products whose enable is "0", sorts a new list instead of the fetched collection, then
     * keeps the first n. If only 3 products are enabled, the result has 3 entries.
     */
    private fun sortTopN(n: Int = 5): ArrayList<ShareProductData> {

        val copyList = arrayListOf<ShareProductData>()
        val list: Collection<ShareProductData> = ShareDataManager.fetchShareProducts()
        val filterList = list.filter {
            it.enable != "0"
        }
        copyList.addAll(filterList)
        // 根据涨跌幅排序
        ShareProductSorter.sortByRose(
            copyList,
            if (mType == TYPE_GAINERS) "trade_sort_change_down" else "trade_sort_change_up"
        )
        // 获取前五个
        return ArrayList(copyList.take(n))
    }

    /**
     * Returns the live CopyOnWriteArrayList itself, not a snapshot.
     */
    fun getRankData(): List<ShareProductData> {
        return topNCollection
    }

    /**
     * For gainers the jump carries 1 and for losers 2; any other type posts only the first sticky
     * event and the analytics event.
     */
    fun handleMoreClick() {
        EventBus.getDefault().postSticky(StickyEvent("main_show_item_market"))
        SensorsTracker.trackEvent("Homepage_Ranking_ViewMore_Click", JSONObject().apply {
            put("module_name", if(mType == TYPE_GAINERS) TYPE_GAINERS else TYPE_LOSERS)
        })
        // 跳转到排行界面
        if (mType == TYPE_GAINERS) {
            EventBus.getDefault().postSticky(
                StickyEvent("market_jump_tab",
                    NoticeMarketSettingBean(getString(R.string.markets), 1)
                )
            )
        } else if (mType == TYPE_LOSERS) {
            EventBus.getDefault().postSticky(
                StickyEvent("market_jump_tab",
                    NoticeMarketSettingBean(getString(R.string.markets), 2)
                )
            )
        }
    }

    fun isRankEmpty(): Boolean {
        return topNCollection.isEmpty()
    }

    fun refreshRank() {
        val symbolsList = ShareDataManager.fetchShareProducts()

        // With no products nothing is launched and no event is sent. A sort that yields nothing,
        // for example when every product is disabled, keeps the previous ranking and sends no
        // event.
        if (symbolsList.isNotEmpty()) {
            viewModelScope.launch {
                val newTopN = withContext(Dispatchers.Default) { sortTopN() }

                if (newTopN.isNotEmpty()) {
                    topNCollection.clear()
                    topNCollection.addAll(newTopN)
                    // 通知UI刷新排行
                    sendEvent(DataEvent(TAG_REFRESH_RANK_TOP_FIVE))
                }
            }
        }
    }

    fun setDataType(type: String) {
        mType = type
    }

    /**
     * module_name is reduced to one of the two types, so anything that is not gainers is reported
     * as losers.
     */
    fun sensorsTrack(symbolName: String = "", position: Int) {
        SensorsTracker.trackEvent("Homepage_Ranking_Click", JSONObject().apply {
            put("module_name", if(mType == TYPE_GAINERS) TYPE_GAINERS else TYPE_LOSERS)
            put("symbol_name", symbolName)
        })
    }

    companion object {

        const val TAG_REFRESH_RANK_TOP_FIVE = "TAG_REFRESH_RANK_TOP_FIVE"

        const val TYPE_GAINERS = "Gainers"
        const val TYPE_LOSERS = "Losers"
    }
}
