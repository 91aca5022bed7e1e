package unnamed

/**
 * Immutable key-to-Entry map. Instances come from the empty constructor or from Builder.
 */
internal class Parameters private constructor(
    private val entries: Map<String, Parameters.Entry>,
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    companion object {
        /** The canonical empty parameters singleton. */
        @JvmField
        val EMPTY: Parameters = Parameters()
    }

    /** Returns `true` when no parameters are stored. */
    val isEmpty: Boolean get() = entries.isEmpty()

    /**
     * Returns a map of each parameter key to its [String] cache key.
     * Parameters without a cache key are omitted.
     */
    val toStringMap: Map<String, String>
        get() = if (isEmpty) {
            // The empty case returns the shared empty map and skips allocation.
            emptyMap()
        } else {
            // LinkedHashMap keeps the iteration order of entries.
            val map = LinkedHashMap<String, String>()
            for ((key, entry) in entries) {
                val memoryCacheKey = entry.memoryCacheKey
                // Entries without a cache key are dropped, so two instances that differ only in
                // uncached values give equal maps.
                if (memoryCacheKey != null) {
                    map[key] = memoryCacheKey
                }
            }
            map
        }

    /**
     * Each call copies the entries into a fresh list of pairs.
     */
    override fun iterator(): Iterator<Pair<String, Entry>> = entries.map { (k, v) -> k to v }.iterator()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Entries compare both value and memoryCacheKey.
        return other is Parameters && entries == other.entries
    }

    override fun hashCode(): Int = entries.hashCode()

    override fun toString(): String = "Parameters(entries=$entries)"

    // --- Entry ---------------------------------------------------------------------------

    /**
     * A single parameter entry containing the [value] and an optional [memoryCacheKey].
     */
    internal class Entry(
        val value: Any?,
        val memoryCacheKey: String?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            return other is Entry && value == other.value && memoryCacheKey == other.memoryCacheKey
        }

        override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0

            result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)

            return result
        }

        override fun toString(): String = "Entry(value=$value, memoryCacheKey=$memoryCacheKey)"
    }

    // --- Public API ----------------------------------------------------------------------

    /** Returns the raw value stored under [key], or `null` if absent. */
    fun value(key: String): Any? = entries[key]?.value

    /** Creates a new [Builder] pre-populated with the contents of this instance. */
    fun toBuilder(): Builder = Builder(this)

    /**
     * The Parameters constructor copies the entries with toMutableMap, so puts never alter the
     * source instance.
     */
    internal class Builder private constructor(
        private val entries: MutableMap<String, Entry>,
    ) {

        /**
         * Creates an empty [Builder].
         */
        constructor() : this(mutableMapOf())

        /**
         * Creates a new [Builder] pre-populated with all entries from [parameters].
         */
        constructor(parameters: Parameters) : this(parameters.entries.toMutableMap())

        /**
         * Adds or overrides a parameter entry.
         */
        fun put(key: String, value: Any?, memoryCacheKey: String?): Builder = apply {
            // A repeated key replaces the earlier entry; the last put wins.
            entries[key] = Entry(value, memoryCacheKey)
        }

        /**
         * Builds and returns an immutable [Parameters] from the current state of this builder.
         */
        fun build(): Parameters = Parameters(entries.toMap())
    }
}
