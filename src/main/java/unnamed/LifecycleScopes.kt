package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Coroutines that end with a screen's lifecycle. */
object LifecycleScopes {

    fun of(owner: LifecycleOwner): Scope = Scope(owner.lifecycleScope)

    class Scope(private val scope: CoroutineScope) {
        fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
    }
}
