package unnamed

/** Array helpers over the Kotlin collections. */
object ArrayUtils {
    @JvmStatic fun <T> asList(array: Array<T>): List<T> = array.asList()
    @JvmStatic fun <T> toList(array: Array<T>): ArrayList<T> = arrayListOf(*array)
    @JvmStatic fun <T> listOf(vararg items: T): List<T> = items.toList()
    @JvmStatic fun <T> getOrNull(array: Array<T>, index: Int): T? = array.getOrNull(index)
    @JvmStatic fun contains(array: IntArray, value: Int): Boolean = value in array
}
