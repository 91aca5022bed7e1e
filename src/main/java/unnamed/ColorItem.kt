package unnamed

/** One cell of the drawing tools' colour picker: its colour and its place in the grid. */
data class ColorItem(val color: Int, val position: Int)
