/*
 * Starts, at most once, a loop on the app dispatcher that turns EventSource listener calls into
 * refresh calls. Bursts are coalesced so at most one signal waits in the single-slot channel.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal object EventChannelLauncher {

    private val started = AtomicBoolean(false)

    // True while a signal is queued in the channel and not yet handled
    private val pending = AtomicBoolean(false)

    fun start(){
        if (!started.compareAndSet(false, true)) return

        val channel = Channel<Unit>(1)
        CoroutineScope(AppDispatchers.instance.dispatcher()).launch {
            channel.consumeEach {
                // Cleared before refreshing so an event arriving during the refresh queues one
                // more run.
                pending.set(false)
                EventSource.instance.refresh()
            }
        }
        EventSource.instance.addListener {
            if (pending.compareAndSet(false, true)) {
                channel.trySend(Unit)
            }
        }

    }
}
