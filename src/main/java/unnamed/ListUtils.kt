package unnamed

/**
 * The standard list reads and copies, callable from Java: out-of-range reads give null in the
 * OrNull forms and throw in first/last, as the Kotlin library's do.
 */
object ListUtils {
    @JvmStatic fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
    @JvmStatic fun <T> getItem(list: List<T>?, index: Int): T? = getOrNull(list, index)
    @JvmStatic fun <T> get(list: List<T>?, index: Int): T? = getOrNull(list, index)
    @JvmStatic fun <T> first(list: List<T>): T = list.first()
    @JvmStatic fun <T> firstOf(list: List<T>): T = list.first()
    @JvmStatic fun <T> last(list: List<T>): T = list.last()
    @JvmStatic fun <T> firstOrNull(list: List<T>?): T? = list?.firstOrNull()
    @JvmStatic fun <T> getFirst(list: List<T>?): T? = list?.firstOrNull()
    @JvmStatic fun <T> lastOrNull(list: List<T>?): T? = list?.lastOrNull()
    @JvmStatic fun <T> toMutableList(list: Collection<T>): MutableList<T> = list.toMutableList()
    @JvmStatic fun <T> copyToList(list: Collection<T>): MutableList<T> = list.toMutableList()
    @JvmStatic fun <T> toArrayList(list: Collection<T>): ArrayList<T> = ArrayList(list)
    @JvmStatic fun <T> singletonList(value: T): List<T> = listOf(value)
    /** Sorts [list] in place by its natural order. */
    @JvmStatic fun <T : Comparable<T>> sort(list: MutableList<T>) = list.sort()
}
