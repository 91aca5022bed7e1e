package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class ExceptionState(
    @JvmField public val cause: Throwable,
    handled: Boolean = false

) {
    /**
     * Stored as an int because AtomicIntegerFieldUpdater only works on volatile int fields.
     */
    @Volatile
    private var `_handled$volatile` = if (handled) 1 else 0 // 0 - false, 1 - true

    public val isHandled: Boolean get() = HANDLED.get(this) != 0

    /**
     * Marks this failure as handled, i.e. makes sure that a subsequent call
     * to [isHandled] would return `true`.
     *
     * @return `true` if this invocation changes the handled state, `false` otherwise
     */
    public fun markHandled(): Boolean = HANDLED.compareAndSet(this, 0, 1)

    override fun toString(): String = "${this.classSimpleName}[$cause]"

    private companion object {
        /**
         * The name string must match the backing field exactly, or newUpdater throws when the
         * class initializes.
         */
        @JvmField
        val HANDLED: AtomicIntegerFieldUpdater<ExceptionState> =
            AtomicIntegerFieldUpdater.newUpdater(ExceptionState::class.java, "_handled\$volatile")
    }
}
