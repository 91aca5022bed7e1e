package unnamed

/** The pen position of a view that lays its blocks out one after another while drawing. */
class DrawCursor(var x: Float, var y: Float) {

    fun moveTo(x: Float = this.x, y: Float = this.y) {
        this.x = x
        this.y = y
    }
}
