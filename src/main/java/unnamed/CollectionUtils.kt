package unnamed

/** List helpers. */
object CollectionUtils {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()
}
