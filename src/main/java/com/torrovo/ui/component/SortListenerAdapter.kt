/*
 * Adapts a Kotlin lambda to AuSortBar.SortChangeListener, forwarding every sort change.
 */
package com.torrovo.ui.component

class SortListenerAdapter(
    private val listener: (AuSortBar.SortOption) -> Unit
) : AuSortBar.SortChangeListener {
    override fun onSortChanged(option: AuSortBar.SortOption) = listener(option)
}
