/*
 * Reorders product lists in place for the trade and watchlist screens. The two change-rate sorts
 * turn a sort key, or the SpManager value when the key is null, into a mode, then sort so entries
 * without a usable change rate always come last; any other mode leaves the list as it was.
 * sortByRoseOffMain runs the trade sort on a copy on a background dispatcher and publishes the
 * result on the main one. Every sort swallows exceptions and still invokes its callback.
 */
package unnamed

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 产品列表排序工具类
 */
object ShareProductSorter {

    // ==================== 涨跌幅排序 ====================

    /**
     * 按涨跌幅排序，无效涨跌幅（"--"）始终排在最后
     * @param dataList 需要排序的数据列表（会直接修改原列表）
     * @param sortType 排序类型，为null时从SpManager读取
     * @param onComplete 排序完成后的回调（可选）
     */
    fun sortByRose(
        dataList: ArrayList<ShareProductData>,
        sortType: String? = null,
        onComplete: (() -> Unit)? = null
    ) {
        try {
            // "trade_sort_change_down" gives mode 1 (descending), "trade_sort_change_up" mode 2
            // (ascending), and any other non-null key mode 0, which matches no branch and leaves
            // the list unsorted.
            val roundSort = if (sortType != null) {
                when (sortType) {
                    "trade_sort_change_down" -> 1
                    "trade_sort_change_up" -> 2
                    else -> 0
                }
            } else {
                SpManager.getTradeSortType()
            }
            when (roundSort) {
                1 -> {
                    // 涨跌幅降序
                    dataList.sortWith { data, data1 ->
                        val bid = data.bidUI.ifEmpty {
                            // A bid counts as missing ("--") only when bidUI is empty and bid is
                            // 0f; a non-empty bidUI is taken as it is.
                            if (data.bid == 0f) "--" else data.bid.toString()
                        }
                        val bid1 = data1.bidUI.ifEmpty {
                            if (data1.bid == 0f) "--" else data1.bid.toString()
                        }
                        // The rate is "--" when roseUI is empty and either the close price is zero
                        // or the bid is missing; a roseUI that is itself "--" also counts as
                        // missing, and the bid is ignored when roseUI is non-empty.
                        val rose = data.roseUI.ifEmpty {
                            if (data.closePrice.floatOrZero() == 0f || bid == "--") "--" else data.rose.toString()
                        }
                        val rose1 = data1.roseUI.ifEmpty {
                            if (data1.closePrice.floatOrZero() == 0f || bid1 == "--") "--" else data1.rose.toString()
                        }
                        // Missing rates tie with each other and sort after every present rate;
                        // present rates compare the numeric rose field, not the strings above,
                        // with data1 first so larger values lead: rates 1.5, "--", -2 become 1.5,
                        // -2, "--".
                        if (rose == "--" && rose1 == "--") {
                            0
                        } else if (rose != "--") {
                            if (rose1 == "--") -1 else data1.rose.ifNull().compareTo(data.rose.ifNull())
                        } else {
                            1
                        }
                    }
                }

                2 -> {
                    // 涨跌幅升序
                    dataList.sortWith { data, data1 ->
                        val bid = data.bidUI.ifEmpty {
                            if (data.bid == 0f) "--" else data.bid.toString()
                        }
                        val bid1 = data1.bidUI.ifEmpty {
                            if (data1.bid == 0f) "--" else data1.bid.toString()
                        }
                        val rose = data.roseUI.ifEmpty {
                            if (data.closePrice.floatOrZero() == 0f || bid == "--") "--" else data.rose.toString()
                        }
                        val rose1 = data1.roseUI.ifEmpty {
                            if (data1.closePrice.floatOrZero() == 0f || bid1 == "--") "--" else data1.rose.toString()
                        }
                        if (rose == "--" && rose1 == "--") {
                            0
                        } else if (rose != "--") {
                            // Operands are swapped relative to mode 1, so 1.5, "--", -2 become -2,
                            // 1.5, "--"; missing rates still go last, not first.
                            if (rose1 == "--") -1 else data.rose.ifNull().compareTo(data1.rose.ifNull())
                        } else {
                            1
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception thrown while sorting is only printed; onComplete below still runs.
            e.printStackTrace()
        }
        onComplete?.invoke()
    }

    /**
     * [sortByRose] for a list that an adapter shows: a copy is sorted on [background], then on [main]
     * the list takes the sorted order and [then] runs, so the shown list never changes off the main thread.
     */
    suspend fun sortByRoseOffMain(
        dataList: ArrayList<ShareProductData>,
        sortType: String?,
        background: CoroutineDispatcher,
        main: CoroutineDispatcher,
        then: () -> Unit
    ) {
        // ArrayList(dataList) copies the element references, so the shown list keeps its order
        // during the background sort while the items themselves are shared.
        val sorted = ArrayList(dataList)
        withContext(background) { sortByRose(sorted, sortType) }
        // The copy is written back before then() runs on the main dispatcher, so then sees the
        // list already in the new order.
        withContext(main) {
            dataList.clear()
            dataList.addAll(sorted)
            then()
        }
    }

    // ==================== 自选列表页排序 ====================

    /**
     * 按自选列表涨跌幅排序，无效涨跌幅（"--"）始终排在最后
     * 与 sortByRose 的区别：排序类型取值字符串不同，且读取 SpManager 中的自选列表排序设置
     *
     * @param dataList 需要排序的数据列表（会直接修改原列表）
     * @param sortType 排序类型，为null时从SpManager读取
     * @param onComplete 排序完成后的回调（可选）
     */
    fun sortWatchlistByRose(
        dataList: ArrayList<ShareProductData>,
        sortType: String? = null,
        onComplete: (() -> Unit)? = null
    ) {
        try {
            // Only these watchlist keys select a mode; the trade keys used by sortByRose give mode
            // 0 here, and a null key reads SpManager.getWatchlistSortType().
            val roundSort = if (sortType != null) {
                when (sortType) {
                    "trade_sort_change_down_watchlist" -> 1
                    "trade_sort_change_up_watchlist" -> 2
                    else -> 0
                }
            } else {
                SpManager.getWatchlistSortType()
            }
            when (roundSort) {
                // These comparator bodies match sortByRose exactly, so a change to how missing
                // values are detected has to be made in all four.
                1 -> {
                    // 涨跌幅降序
                    dataList.sortWith { data, data1 ->
                        val bid = data.bidUI.ifEmpty {
                            if (data.bid == 0f) "--" else data.bid.toString()
                        }
                        val bid1 = data1.bidUI.ifEmpty {
                            if (data1.bid == 0f) "--" else data1.bid.toString()
                        }
                        val rose = data.roseUI.ifEmpty {
                            if (data.closePrice.floatOrZero() == 0f || bid == "--") "--" else data.rose.toString()
                        }
                        val rose1 = data1.roseUI.ifEmpty {
                            if (data1.closePrice.floatOrZero() == 0f || bid1 == "--") "--" else data1.rose.toString()
                        }
                        if (rose == "--" && rose1 == "--") {
                            0
                        } else if (rose != "--") {
                            if (rose1 == "--") -1 else data1.rose.ifNull().compareTo(data.rose.ifNull())
                        } else {
                            1
                        }
                    }
                }

                2 -> {
                    // 涨跌幅升序
                    dataList.sortWith { data, data1 ->
                        val bid = data.bidUI.ifEmpty {
                            if (data.bid == 0f) "--" else data.bid.toString()
                        }
                        val bid1 = data1.bidUI.ifEmpty {
                            if (data1.bid == 0f) "--" else data1.bid.toString()
                        }
                        val rose = data.roseUI.ifEmpty {
                            if (data.closePrice.floatOrZero() == 0f || bid == "--") "--" else data.rose.toString()
                        }
                        val rose1 = data1.roseUI.ifEmpty {
                            if (data1.closePrice.floatOrZero() == 0f || bid1 == "--") "--" else data1.rose.toString()
                        }
                        if (rose == "--" && rose1 == "--") {
                            0
                        } else if (rose != "--") {
                            if (rose1 == "--") -1 else data.rose.ifNull().compareTo(data1.rose.ifNull())
                        } else {
                            1
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are printed and onComplete still runs, as in sortByRose.
            e.printStackTrace()
        }
        onComplete?.invoke()
    }

    // ==================== 启用状态排序 ====================

    /**
     * 按启用状态降序排序，市场休市的产品按 "0.5" 处理
     */
    fun sortByEnable(
        dataList: ArrayList<ShareProductData>,
        onComplete: (() -> Unit)? = null
    ) {
        try {
            // enable is compared as a String, lexicographically and largest first; a closed market
            // is given "0.5", so with enable values "1" and "0" the order is "1", closed, "0".
            dataList.sortWith { item1, item2 ->
                val enable1 = if (item1.marketClose) "0.5" else item1.enable
                val enable2 = if (item2.marketClose) "0.5" else item2.enable
                enable2.compareTo(enable1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // onComplete runs even when the sort threw.
        onComplete?.invoke()
    }
}
