package unnamed

import cn.com.torrovo.common.storage.SpManager
import org.greenrobot.eventbus.EventBus

/**
 * The sort of the symbol lists by percent change: 0 unsorted, 1 falling first (down), 2 rising
 * first (up). Each switch moves to the next and tells the lists through the trade_sort_change_*
 * events.
 */
object SortModeManager {

    fun switchSort(onSwitched: (Int) -> Unit) {
        val next = (SpManager.getTradeSortType() + 1) % 3
        SpManager.setTradeSortType(next)
        onSwitched(next)
        EventBus.getDefault().post(
            when (next) {
                1 -> "trade_sort_change_down"
                2 -> "trade_sort_change_up"
                else -> "trade_sort_change_none"
            }
        )
    }
}
