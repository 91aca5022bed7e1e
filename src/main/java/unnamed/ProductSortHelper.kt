/*
 * Keeps a three-step price sort state for the trade list and for the watchlist in SpManager, and
 * orders product lists by their rose value. sortByPrice and sortWatchlistByPrice advance the
 * stored state, post an EventBus string and call the optional callback. sortList sorts with one of
 * the two comparators. It takes the direction from an event string or, when none is passed, from
 * the trade sort state.
 */
package unnamed

import org.greenrobot.eventbus.EventBus

import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import org.json.JSONObject

object ProductSortHelper {

    /**
     * 按 "Price sort" 升序比较（点两次切到这里）。
     *
     * 比较规则：
     * - 优先用 UI 字段：若 `bidUI` 为空则用 `formatNonZeroOr(bid, digits, true, "--")`；
     * - `roseUI`（涨跌百分比）为空时：收盘价为 0 或 bid 无效则为 `"--"`，否则格式化 `rose`；
     * - 若双方都为 `"--"` 则相等；
     * - 若任一为 `"--"`（无效）则把它放在末尾；
     * - 其它情况下比较 `rose` 的数值。
     */
    fun compareByRoseAsc(a: ShareProductData, b: ShareProductData): Int {
        // The bid string is only used to decide validity: when roseUI is empty, a bid that formats
        // to "--" makes rose invalid.
        val bidA = a.bidUI.ifEmpty { formatNonZeroOr(a.bid, a.digits, true, "--") }
        val bidB = b.bidUI.ifEmpty { formatNonZeroOr(b.bid, b.digits, true, "--") }

        // A non-empty roseUI is taken as it is, so a roseUI of "--" also marks the product
        // invalid. Otherwise a zero close price or an invalid bid gives "--".
        val roseA = a.roseUI.ifEmpty {
            if (toFloatOrZero(a.closePrice) == 0.0f || bidA == "--") "--" else formatNumber(a.rose, 2, true)
        }
        val roseB = b.roseUI.ifEmpty {
            if (toFloatOrZero(b.closePrice) == 0.0f || bidB == "--") "--" else formatNumber(b.rose, 2, true)
        }

        // Invalid entries go after valid ones, and valid ones compare on the raw rose number
        // rather than the display string. For example, a with rose "--" and b with 1.5 returns 1,
        // which places a after b.
        return when {
            roseA == "--" && roseB == "--" -> 0
            roseA == "--" -> 1
            roseB == "--" -> -1
            else -> a.rose.orZero().compareTo(b.rose.orZero())
        }
    }

    /**
     * 按 "Price sort" 降序比较（点一次切到这里）。
     *
     * 比较规则：
     * - 与升序逻辑相同，但最终为 `b.rose.compareTo(a.rose)`（即按数值从大到小排序）。
     */
    fun compareByRoseDesc(a: ShareProductData, b: ShareProductData): Int {
        val bidA = a.bidUI.ifEmpty { formatNonZeroOr(a.bid, a.digits, true, "--") }
        val bidB = b.bidUI.ifEmpty { formatNonZeroOr(b.bid, b.digits, true, "--") }

        val roseA = a.roseUI.ifEmpty {
            if (toFloatOrZero(a.closePrice) == 0.0f || bidA == "--") "--" else formatNumber(a.rose, 2, true)
        }
        val roseB = b.roseUI.ifEmpty {
            if (toFloatOrZero(b.closePrice) == 0.0f || bidB == "--") "--" else formatNumber(b.rose, 2, true)
        }

        // Only this last branch differs from the ascending comparator, so invalid products still
        // sink to the end when sorting in descending order.
        return when {
            roseA == "--" && roseB == "--" -> 0
            roseA == "--" -> 1
            roseB == "--" -> -1
            else -> b.rose.orZero().compareTo(a.rose.orZero())
        }
    }

    /**
     * 按 Price sort 的 UI 三态循环切换。**此方法本身不排序列表**，只更新状态并通知（事件 + 回调）。
     *
     * 状态机（存在 SP 里）：
     *
     * | 当前 | 下次点击 | 语义 |
     * |---|---|---|
     * | 0 None | 1 desc  | 降序 |
     * | 1 desc | 2 asc  | 升序 |
     * | 2 asc  | 0 None | 不排 |
     *
     * @param updateUI 切换后用新的排序状态调用一次，调用方可据此重新过滤 / 拉取数据。
     */
    fun sortByPrice(updateUI: ((Int) -> Unit)?) {
        val sp = SpManager
        // A stored value other than 0, 1 or 2 matches no branch. The state, event, callback and
        // tracking are all skipped, and the value never changes on later taps.
        when (sp.getTradeSortType()) {
            0 -> {
                sp.setTradeSortType(1)
                // These event names are exactly the strings that sortList matches, so renaming one
                // means renaming both.
                EventBus.getDefault().post("trade_sort_change_down")
                updateUI?.invoke(1)
                // 埋点：仅升/降时上报（0→1 对应 desc），None 相当于清空排序不上报
                SensorsTracker.track2(
                    "PriceSortButton_Click",
                    JSONObject().apply { put("sort_type", "desc") },
                )
            }

            1 -> {
                sp.setTradeSortType(2)
                EventBus.getDefault().post("trade_sort_change_up")
                updateUI?.invoke(2)
                SensorsTracker.track2(
                    "PriceSortButton_Click",
                    JSONObject().apply { put("sort_type", "asc") },
                )
            }

            2 -> {
                // Going back to 0 leaves the list in whatever order it already has, because
                // sortList sorts nothing for this state.
                sp.setTradeSortType(0)
                EventBus.getDefault().post("trade_sort_change_none")
                updateUI?.invoke(0)
            }
        }
    }

    /**
     * 专供 Watchlist tab 的变体，逻辑同 [sortByPrice]，
     * 只是读写 Watchlist 的 SP 状态、事件名换成 `*_watchlist` 后缀。
     */
    fun sortWatchlistByPrice(updateUI: ((Int) -> Unit)?) {
        val sp = SpManager
        // Only the watchlist state is read and written here. sortList still reads the trade sort
        // state, and its when has no branch for the _watchlist event names.
        when (sp.getWatchlistSortType()) {
            0 -> {
                sp.setWatchlistSortType(1)
                EventBus.getDefault().post("trade_sort_change_down_watchlist")
                updateUI?.invoke(1)
                SensorsTracker.track2(
                    "PriceSortButton_Click",
                    JSONObject().apply { put("sort_type", "desc") },
                )
            }

            1 -> {
                sp.setWatchlistSortType(2)
                EventBus.getDefault().post("trade_sort_change_up_watchlist")
                updateUI?.invoke(2)
                SensorsTracker.track2(
                    "PriceSortButton_Click",
                    JSONObject().apply { put("sort_type", "asc") },
                )
            }

            2 -> {
                sp.setWatchlistSortType(0)
                EventBus.getDefault().post("trade_sort_change_none_watchlist")
                updateUI?.invoke(0)
            }
        }
    }

    /**
     * 对 [shareProductList]（原地）排序。
     *
     * 排序方向来源：
     * - 首选：调用参数 [eventType] —— `"trade_sort_change_down"` → 降序，`"trade_sort_change_up"` → 升序，其它值不排序；
     * - 兜底（[eventType] 为 null）：读 SP 当前状态（1→降序，2→升序，其它→不排序）。
     *
     * 排序完成后调用 [finishListener] 回调。
     *
     * @param eventType     显式指定本次排序方向事件；传 `null` 表示读 SP
     * @param finishListener 排序完成后的回调（通常是刷新列表）
     */
    fun sortList(
        shareProductList: ArrayList<ShareProductData>,
        eventType: String? = null,
        finishListener: (() -> Unit)? = null,
    ) {
        // With eventType null, state 0 or any unknown value yields null, and the list is left
        // unsorted.
        val type = eventType ?: run {
            val sp = SpManager
            when (sp.getTradeSortType()) {
                1 -> "trade_sort_change_down"
                2 -> "trade_sort_change_up"
                else -> null  // None 态：不排序
            }
        }

        // Unmatched types, including the none and watchlist names, leave the list as it was, but
        // finishListener below is still called.
        when (type) {
            "trade_sort_change_down" -> CollectionUtils.sortWith(shareProductList, Comparator { a, b -> compareByRoseDesc(a, b) })
            "trade_sort_change_up" -> CollectionUtils.sortWith(shareProductList, Comparator { a, b -> compareByRoseAsc(a, b) })
        }

        // 通知调用方排序完成
        finishListener?.invoke()
    }
}
