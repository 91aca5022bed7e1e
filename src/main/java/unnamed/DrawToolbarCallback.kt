package unnamed

/** What the K-line drawing toolbar reports: a delete, a picked colour, a picked line width (px). */
interface DrawToolbarCallback {
    fun onDeleteClick()
    fun onColorChanged(color: Int)
    fun onWidthChanged(width: Int)
}
