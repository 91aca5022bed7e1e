package unnamed

/**
 * The drawing tools' line styles: [number] is the style as the drawn shapes store it, [dash] the
 * on/off lengths a line of that style is drawn with (the last one is solid).
 */
enum class LineStyles(val number: Int, val dash: FloatArray) {
    LineStyle0(0, floatArrayOf(24f, 12f)),
    LineStyle1(1, floatArrayOf(12f, 12f)),
    LineStyle2(2, floatArrayOf(4f, 8f)),
    LineStyle3(3, floatArrayOf(1f, 0f));

    companion object {
        /** The style a shape stored as [number]; an unknown number draws solid. */
        fun fromValue(number: Int): LineStyles = entries.firstOrNull { it.number == number } ?: LineStyle3
    }
}
