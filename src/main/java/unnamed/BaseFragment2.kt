package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * One part of a screen (its title, a price row, the take-profit block...): it follows the screen's
 * lifecycle once a [CardAdapter] adds it, and answers the screen's calls to all its parts.
 */
interface BaseFragment2 : DefaultLifecycleObserver {

    /** New quotes or order data: redraw the prices this part shows. */
    fun updatePrices() {}

    /** The screen asks its parts to reload what they show. */
    fun onRefreshRequested() {}

    /** The screen's confirm button was pressed. */
    fun onConfirm() {}
}
