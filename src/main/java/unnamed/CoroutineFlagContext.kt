/*
 * Defines a coroutine context element that carries a mutable isActive flag and is looked up
 * through its companion Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineFlagContext : AbstractCoroutineContextElement(Key) {

    companion object Key : CoroutineContext.Key<CoroutineFlagContext>

    var isActive: Boolean = false
}
