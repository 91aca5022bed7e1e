package unnamed

/**
 * List helpers in the call forms of Java and Kotlin callers alike. The lists they build are
 * mutable ArrayLists, so callers may hand them to adapters that add to them.
 */
object CollectionUtils {

    @JvmStatic fun <T> emptyList(): MutableList<T> = ArrayList()

    @JvmStatic fun <T> listOf(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic fun <T> asList(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic fun <T> asArrayList(vararg items: T): ArrayList<T> = arrayListOf(*items)

    @JvmStatic fun <T> mutableListOf(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic fun <T> q(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic fun <T> listOfItems(vararg items: T): MutableList<T> = items.toMutableList()

    @JvmStatic fun <T> toArrayList(items: Array<out T>): ArrayList<T> = arrayListOf(*items)

    @JvmStatic fun <T> listFrom(items: Array<out T>): MutableList<T> = items.toMutableList()

    /** The item at [index], or null when [list] is null or too short. */
    @JvmStatic fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    @JvmStatic fun <T> getItem(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    @JvmStatic fun <T> contains(items: Iterable<T>?, item: T): Boolean = items?.contains(item) == true

    /** Sorts [list] in place by its items' natural order. */
    @JvmStatic fun <T : Comparable<T>> sort(list: List<T>) = (list as MutableList<T>).sort()

    @JvmStatic fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)

    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
