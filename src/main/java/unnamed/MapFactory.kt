package unnamed

/** Request maps from key/value pairs (see [Pair]). */
object MapFactory {
    @JvmStatic
    fun <K, V> build(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
