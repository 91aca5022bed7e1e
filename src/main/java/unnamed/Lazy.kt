package unnamed

/** A value computed on first read and kept, as [LazyFactory] makes it. */
interface Lazy<out T> : kotlin.Lazy<T>
