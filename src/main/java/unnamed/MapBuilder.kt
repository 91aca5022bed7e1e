package unnamed

/** Builds the request maps: read-only, mutable (HashMap) or empty. */
object MapBuilder {

    @JvmStatic
    fun <K, V> of(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    @JvmStatic
    fun <K, V> hashMap(vararg pairs: Pair<K, V>): HashMap<K, V> = hashMapOf(*pairs)

    @JvmStatic
    fun emptyMap(): Map<String, Any> = mapOf()
}
