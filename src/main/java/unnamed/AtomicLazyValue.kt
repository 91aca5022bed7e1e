/*
 * Holds a value computed on first read and then kept for good. The value getter reads _value, and
 * while it still holds the SharedInstance marker it runs the initializer and tries to swap the
 * result in through VALUE_UPDATER. A caller that loses the swap returns the winner's value
 * instead. Serializing writes an InitializedLazyValue in place of this object, so the value is
 * computed first.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

// Lazy value that is stored once through an atomic compare-and-set; concurrent first accesses may run the initializer more than once.
private class AtomicLazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = SharedInstance

    private val final_: Any = SharedInstance

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== SharedInstance) {
                return _v1 as T
            }

            val typedValue = initializer
            if (typedValue != null) {
                val newValue = typedValue()
                if (VALUE_UPDATER.compareAndSet(this, SharedInstance, newValue)) {
                    initializer = null
                    return newValue
                }
            }
            // The initializer is cleared only after a successful swap, so reaching this line means
            // another thread has already stored the value.
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== SharedInstance

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyValue(value)

    companion object {
        // The updater finds the field by its name and needs it to be volatile and of a reference
        // type, so renaming _value makes creating the updater fail.
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            AtomicLazyValue::class.java,
            Any::class.java,
            "_value"
        )
    }
}
