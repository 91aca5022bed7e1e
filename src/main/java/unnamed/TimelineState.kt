/*
 * An abstract timeline contract with a min, a settable max and offset, an optional seek callback,
 * and start, stop and reset controls that subclasses implement.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset

internal abstract class TimelineState {
    companion object {
        /**
         * Both axes are set to Int.MAX_VALUE to mark an offset with no bound.
         */
        val Unbounded = IntOffset(Int.MAX_VALUE, Int.MAX_VALUE)
    }

    abstract fun getMax(): Long
    abstract fun setMax(value: Long)
    abstract fun getMin(): Long
    abstract fun getOnSeek(): ((Long) -> Unit)?
    abstract fun getOffset(): Long
    abstract fun setOffset(value: Long)

    abstract fun seekTo(offset: Long)

    abstract fun isActive(): Boolean

    abstract fun reset()
    abstract fun start()
    abstract fun stop()
}
