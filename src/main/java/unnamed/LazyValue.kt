package unnamed

/** A value computed on first read and kept (usable with `by`). */
interface LazyValue<out T> : Lazy<T>
