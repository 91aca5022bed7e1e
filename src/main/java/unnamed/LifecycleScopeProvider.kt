package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine scope of a lifecycle owner as a [LifecycleLaunchScope]: it runs on the owner's
 * lifecycleScope, so its work is cancelled when the owner is destroyed.
 */
object LifecycleScopeProvider {

    @JvmStatic
    fun getScope(owner: LifecycleOwner): LifecycleLaunchScope {
        val ownerLifecycle = owner.lifecycle
        val context = owner.lifecycleScope.coroutineContext
        return object : LifecycleLaunchScope() {
            override val lifecycle: Lifecycle = ownerLifecycle
            override val coroutineContext: CoroutineContext = context
        }
    }
}
