/*
 * Immutable record of a file's name, size and display colours and background.
 */
package unnamed

data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0,
    val textColor: Int = 0,
    val iconColor: Int = 0,
    val backgroundColor: Int = 0,
    val backgroundDrawable: Int? = null
)
