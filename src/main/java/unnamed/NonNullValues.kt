package unnamed

/** The entries whose value is set: Retrofit's field and query maps refuse null values. */
fun <K> Map<K, Any?>.nonNullValues(): HashMap<K, Any> {
    val out = HashMap<K, Any>()
    for ((k, v) in this) if (v != null) out[k] = v
    return out
}
