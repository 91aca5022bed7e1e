package unnamed

/** A list of server lines and the one picked (an index out of range picks the first). */
class LineSelection(val lines: MutableList<String>, index: Int) {

    var index: Int = if (index in lines.indices) index else 0

    val selected: String? get() = lines.getOrNull(index)
}
