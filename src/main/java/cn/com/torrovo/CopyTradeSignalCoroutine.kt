package cn.com.torrovo

import cn.com.torrovo.page.StickyEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Posts the sticky event that asks the main page to show the copy trade item of the signals page.
 */
internal class CopyTradeSignalCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Sticky, so a subscriber that registers after this post still receives the event.
        EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_copy_trade"))
    }
}
