package unnamed

/** Lazily computed values: the initializer runs once, on the first read, under a lock. */
object LazyFactory {

    private class Synchronized<out T>(initializer: () -> T) : LazyValue<T> {
        private val delegate = kotlin.lazy(initializer)
        override val value: T get() = delegate.value
        override fun isInitialized(): Boolean = delegate.isInitialized()
        override fun toString(): String = delegate.toString()
    }

    @JvmStatic
    fun <T> create(initializer: () -> T): LazyValue<T> = Synchronized(initializer)

    @JvmStatic
    fun <T> lazy(initializer: () -> T): LazyValue<T> = Synchronized(initializer)

    @JvmStatic
    fun <T> lazyM(initializer: () -> T): LazyValue<T> = Synchronized(initializer)
}
