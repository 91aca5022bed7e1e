package unnamed

import cn.com.torrovo.trade.bean.SymbolItemBean

/** Sorts the search screens' symbol lists by the Price sort state (0 none, 1 descending, 2 ascending), as [ProductSortHelper] does for products. */
object ListRefreshHelper {

    /**
     * Sorts [symbolList] in place by the change percentage of each item's product for [level]
     * (1 descending, 2 ascending; any other level keeps the current order), then calls [finishListener].
     */
    fun refreshLevel(level: Int, symbolList: MutableList<SymbolItemBean>, finishListener: (() -> Unit)? = null) {
        when (level) {
            1 -> symbolList.sortWith { a, b -> ProductSortHelper.compareByRoseDesc(a.product, b.product) }
            2 -> symbolList.sortWith { a, b -> ProductSortHelper.compareByRoseAsc(a.product, b.product) }
        }
        finishListener?.invoke()
    }
}
