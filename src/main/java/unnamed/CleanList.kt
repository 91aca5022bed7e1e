package unnamed

/** Drops repeated entries from this list in place, each kept at its first place. */
fun <T> MutableList<T>.cleanList() {
    val unique = LinkedHashSet(this)
    if (unique.size == size) return
    clear()
    addAll(unique)
}
