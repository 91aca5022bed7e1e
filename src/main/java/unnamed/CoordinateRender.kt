package unnamed

/** How the older chart view places its coordinate prices. */
object CoordinateRender {
    /** Where a price stands against its latitude line: centred on it. */
    enum class TextGravity {
        VERTICAL_CENTER_LINE,
    }
}
