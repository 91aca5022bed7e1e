package unnamed

/**
 * [current] property defines the current (selected) value of the progress bar; it must not be NaN.
 * [range] property defines minimum and maximum values that can be represented by this progress
 * bar.
 * [steps] property defines if this component has discrete gradations. Default value for this
 * parameter is 0.
 */
class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>,
    val steps: Int = 0
) {
    init {
        // NaN is rejected because current != other.current is true for NaN, so such an instance
        // would never equal a copy of itself.
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false

        if (current != other.current) return false
        // All empty ranges compare equal, e.g. 1f..0f equals 2f..0f.
        if (range != other.range) return false
        if (steps != other.steps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=$steps)"
    }

    companion object {
        /**
         * Represents the default value for this component - i.e. `current` value is 0f, `range`
         * is `0f..0f` and `steps` is 0
         */
        val Zero = ProgressBarRangeInfo(
            current = 0f,
            range = 0f..0f,
            steps = 0
        )
    }
}
