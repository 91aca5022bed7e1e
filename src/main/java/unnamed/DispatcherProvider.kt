package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app's view models and repositories switch to. */
object DispatcherProvider {
    /** Blocking work: disk, network, files. */
    @JvmStatic
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** The UI thread. */
    @JvmStatic
    fun main(): CoroutineDispatcher = Dispatchers.Main

    /** CPU work: sorting, formatting, building lists. */
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.Default
}
