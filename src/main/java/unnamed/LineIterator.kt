package unnamed

class LineIterator(private val text: CharSequence) : Iterator<String> {
    // State: 0 -> hasNext() not computed yet
    //        1 -> a line is ready, 2 -> no more lines
    private var state = 0

    // End of the next line: position of its delimiter, or the text length
    private var nextDelimiterPos = 0

    // Position of the first char after the last line delimiter
    private var nextStartIndex = 0

    // Length of the delimiter after the next line ("\r\n" -> 2, '\r' or '\n' -> 1),
    // -1 when the text ended without a delimiter
    private var nextDelimiterLength = 0

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()

        state = 0

        val lineEnd = nextDelimiterPos
        val lineStart = nextStartIndex
        // After the last line this adds -1, but hasNext() stops before that start is read.
        nextStartIndex = nextDelimiterLength + lineEnd
        return text.subSequence(lineStart, lineEnd).toString()
    }

    override fun hasNext(): Boolean {
        if (state != 0) {
            return state == 1
        }

        // The previous line ended at the end of the text. A trailing delimiter still yields one
        // final empty line: "a\n" gives "a" and "".
        if (nextDelimiterLength < 0) {
            state = 2
            return false
        }

        var delimiterLength = -1
        var lineEnd = text.length
        var i = nextStartIndex
        while (i < text.length) {
            val char = text[i]
            if (char == '\n' || char == '\r') {
                // "\r\n" counts as one delimiter, so it never yields an empty line between the two
                // characters.
                delimiterLength = if (char == '\r' && i + 1 < text.length && text[i + 1] == '\n') 2 else 1
                lineEnd = i
                break
            }
            i++
        }

        state = 1
        nextDelimiterLength = delimiterLength
        nextDelimiterPos = lineEnd
        return true
    }
}
