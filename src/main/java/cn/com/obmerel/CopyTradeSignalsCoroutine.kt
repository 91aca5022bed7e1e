package cn.com.obmerel

import cn.com.obmerel.page.StickyEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts the sticky event that shows the copy trade signals item.
 */
internal fun postCopyTradeSignalsEvent() {
    // Sticky, so a subscriber that registers after this post still receives the event.
    EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_copy_trade"))
}
