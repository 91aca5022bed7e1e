package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The parts a screen (activity, fragment or dialog) is split into: each added part follows the
 * [owner]'s lifecycle, and the screen reaches all of them at once.
 */
class CardAdapter(private val owner: LifecycleOwner) {

    private val parts = mutableListOf<DefaultLifecycleObserver>()

    /** Adds [part] once and ties it to the owner's lifecycle (it gets the events it missed). */
    fun add(part: DefaultLifecycleObserver) {
        if (part in parts) return
        parts += part
        owner.lifecycle.addObserver(part)
    }

    fun attach(part: DefaultLifecycleObserver) = add(part)

    fun addCard(part: DefaultLifecycleObserver) = add(part)

    fun register(part: DefaultLifecycleObserver) = add(part)

    /** Every part redraws its prices. */
    fun refreshAll() {
        parts.forEach { (it as? BaseFragment2)?.updatePrices() }
    }

    fun refreshCards() = refreshAll()

    /** Every part reloads what it shows. */
    fun refresh() {
        parts.forEach { (it as? BaseFragment2)?.onRefreshRequested() }
    }
}
