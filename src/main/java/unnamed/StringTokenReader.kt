/*
 * Supplies AbstractLexer's input hooks over an in-memory string, moving the shared position cursor
 * as it skips whitespace, consumes commas, reads key strings and classifies characters into token
 * bytes. A position of -1 marks the input as exhausted, and each method that indexes the source
 * checks for it first. peekValueForKey looks ahead for a name and value and puts the cursor back
 * afterwards, so it consumes no input.
 */
package unnamed

/**
 * A JSON lexer which reads from a string input.
 */
internal class StringTokenReader(
    // The input string.
    private val input: String
) : AbstractLexer() {
    /**
     * Accepts only token 6, then a string equal to name, then token 5, and returns the string
     * after them; any mismatch returns null.
     */
    override fun peekValueForKey(name: String?, nullable: Boolean): String? {
        val backup = position
        try {
            if (nextToken() != 6.toByte()) return null
            if (peekString(nullable) != name) return null
            discardPeeked()
            if (nextToken() != 5.toByte()) return null
            return peekString(nullable)
        } finally {
            // Runs on every exit, failures included, so the caller sees the same position and no
            // leftover peeked string.
            position = backup
            discardPeeked()
        }
    }

    // Skips whitespace and returns the new position.
    override fun skipWhitespace(): Int {
        if (position == -1) return position
        var i = position
        // Stops at the first non-whitespace character or at the end. For example, from 0 in "  x"
        // the position becomes 2.
        while (i < source().length) {
            when (source()[i]) {
                ' ', '\n', '\r', '\t' -> i++
                else -> break
            }
        }
        position = i
        return i
    }

    // Consumes a comma if it is the next non-whitespace character.
    override fun tryConsumeComma(): Boolean {
        val i = skipWhitespace()
        // End of input or -1 gives false; a comma moves the position one past it.
        return if (i == source().length || i == -1 || source()[i] != ',') {
            false
        } else {
            position++
            true
        }
    }

    override fun source(): String {
        return input
    }

    override fun canReadValue(): Boolean {
        if (position == -1) return false
        var i = position
        while (i < source().length) {
            when (source()[i]) {
                ' ', '\n', '\r', '\t' -> i++
                else -> {
                    position = i
                    // The position is left on the first non-whitespace character; at the end it
                    // equals the length and the method returns false.
                    return isValueStart(source()[position])
                }
            }
        }
        position = i
        return false
    }

    override fun readKeyString(): String {
        expectToken('"')
        val start = position
        // The key runs to the next quote, and backslashes are looked for only before it.
        val end = source().indexOf('"', start)
        if (end == -1) {
            // With no closing quote, the rest is read leniently and then fail(1, false) is called.
            readLenientString()
            fail(1, false)
        }
        // Check if we have an escape sequence.
        // If so, we will handle it using `readEscapedString` method.
        for (i in start until end)
            if (source()[i] == '\\')
                // At the first backslash, readEscapedString takes over from the current position
                // and that backslash index.
                return readEscapedString(source(), position, i)
        // With no escapes, the key is the text between the quotes. For "ab" starting at 0, start
        // is 1, end is 3, the key is ab and the position becomes 4.
        position = end + 1
        return source().substring(start, end)
    }

    override fun nextToken(): Byte {
        val s = source()
        // Returns 10 once the position is -1 or has reached the end.
        while (position != -1 && position < s.length) {
            // The position advances for every character, including class-3 characters, which are
            // skipped.
            val token = CharTokens.tokenClass(s[position++])
            // Token class 3 is skipped
            if (token != 3.toByte())
                return token
        }
        // End of input
        return 10
    }

    override fun expectToken(expected: Char) {
        if (position == -1) failOnUnexpected(expected)
        val s = source()
        while (position < s.length) {
            // Whitespace is skipped; any other unexpected character fails with the position
            // already past it.
            when (s[position++]) {
                ' ', '\r', '\t', '\n' -> continue
                expected -> return
                else -> failOnUnexpected(expected)
            }
        }
        // Reaching the end without the expected character sets -1 before failing.
        position = -1
        failOnUnexpected(expected)
    }

    /**
     * Indexes at or past the end map to -1, the exhausted marker.
     */
    override fun positionOrEnd(index: Int) = if (index >= source().length) -1 else index
}
