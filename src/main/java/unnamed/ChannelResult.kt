/*
 * Holds a result that is one of three kinds: a success wrapping any value, a failure using one
 * shared Failed marker, or a Closed marker (a Failed subtype) with an optional cause. Callers
 * build results through the companion factories and then query them. A closed result reports both
 * isFailed and isClosed, and only a closed result yields an exception.
 */
package unnamed

@JvmInline
value class ChannelResult<out T>
@PublishedApi
internal constructor(
    @PublishedApi
    internal val holder: Any?
) {

    val isSuccess: Boolean get() = holder !is Failed


    val isFailed: Boolean get() = holder is Failed


    val isClosed: Boolean get() = holder is Closed


    /**
     * Closed is a Failed, so closed results also return null here, and so does a success that
     * wraps null.
     */
    fun getOrNull(): T? = if (holder is Failed) null else holder as T


    fun exceptionOrNull(): Throwable? = (holder as? Closed)?.cause

    override fun toString(): String = when (holder) {
        is Closed -> holder.toString()
        else -> "Value($holder)"
    }

    companion object {
        private val failed = Failed()

        fun <T> success(value: T): ChannelResult<T> =
            ChannelResult(value)

        fun <T> failure(): ChannelResult<T> = ChannelResult(failed)

        fun <T> closed(cause: Throwable?) =
            ChannelResult<T>(Closed(cause))
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(
        @JvmField
        val cause: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()

        override fun toString(): String = "Closed($cause)"
    }
}
