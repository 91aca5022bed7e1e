package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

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

    /** A new scope on the UI thread, for work not tied to a screen's lifecycle. */
    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()
}
