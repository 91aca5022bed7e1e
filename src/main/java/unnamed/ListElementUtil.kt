package unnamed

/** Reads a list's element by position, null for a missing list or a position out of range. */
object ListElementUtil {

    @JvmStatic
    fun <T> getItem(list: List<T>?, position: Int): T? = list?.getOrNull(position)

    @JvmStatic
    fun <T> getOrNull(list: List<T>?, position: Int): T? = list?.getOrNull(position)
}
