package unnamed

/** Told which TradingView drawing tool was picked (its id: 1x brushes, 2x lines, 3x shapes). */
fun interface DrawingSelectListener {
    fun onDrawingSelected(id: Int)
}
