package unnamed

/**
 * Static Int helpers. Both properties call IntValueProvider on every access, because an inline
 * getter stores nothing.
 */
abstract class IntIdentityHelpers {
    companion object {
        /**
         * Returns the same Int.
         */
        @JvmStatic
        inline fun Int.identity(): Int = this

        /**
         * Returns true if and only if two ints are equal.
         */
        @JvmStatic
        inline fun Int.areEqual(other: Int) = this == other

        /**
         * Returns the result of [IntValueProvider.Companion.first].
         */
        inline val primaryValue: Int
            get() = IntValueProvider.Companion.first()

        /**
         * Returns the result of [IntValueProvider.Companion.second].
         */
        inline val secondaryValue: Int
            get() = IntValueProvider.Companion.second()
    }
}
