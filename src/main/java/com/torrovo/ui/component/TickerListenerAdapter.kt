/*
 * Adapts a lambda to AuTicker.TickerListener, forwarding item clicks with their position.
 */
package com.torrovo.ui.component

class TickerListenerAdapter(
    private val listener: (AuTicker.TickerItem, Int) -> Unit
) : AuTicker.TickerListener {
    override fun onItemClick(item: AuTicker.TickerItem, position: Int) = listener(item, position)
}
