/*
 * Turns an SVG-style path string into command objects. It trims outer whitespace, scans for each
 * command letter, reads the numbers after it into a reusable float buffer, and passes the letter,
 * buffer and count to PathCommands.add. Each parse call clears the previous commands and returns
 * the parser.
 */
package unnamed

class PathDataParser {

    private val _commands = ArrayList<Any>()
    val commands: List<Any>
        get() = _commands
    /**
     * This buffer is grown by doubling and kept across parse calls.
     */
    private var numbers = FloatArray(64)

    fun parse(s: String): PathDataParser {
        _commands.clear()

        val length = s.length
        var i = 0

        // 跳过首尾空白字符
        while (i < length && s[i] <= ' ') {
            i++
        }

        var k = length
        while (k > i && s[k - 1] <= ' ') {
            k--
        }

        var numberIndex = 0
        while (i < k) {
            var end = i
            var type = '\u0000'
            // 查找下一个命令字母（字母 e 属于数字的指数部分）
            while (true) {
                end = i + 1
                type = s[i]
                // OR with 0x20 lowercases ASCII letters, so 'M' (77) becomes 'm' (109). The
                // product is <= 0 only for codes 'a' through 'z'.
                val lower = type.code or 0x20
                if ((lower - 'a'.code) * (lower - 'z'.code) <= 0 && lower != 'e'.code) {
                    break
                }
                // When no letter appears before the end, type is cleared, nothing is added and the
                // outer loop ends.
                if (end >= k) {
                    type = '\u0000'
                    break
                }
                i = end
            }
            if (type != '\u0000') {
                // For a closing command no numbers are read.
                if (type.code or 0x20 != 'z'.code) {
                    numberIndex = 0
                    while (true) {
                        // 跳过空白字符
                        while (end < k && s[end] <= ' ') {
                            end++
                        }
                        // 高 32 位为解析结束位置，低 32 位为浮点数的位表示
                        val result = parseFloat(s, end, k)
                        end = (result ushr 32).toInt()
                        val number = Float.fromBits((result and 0xFFFFFFFFL).toInt())
                        if (!number.isNaN()) {
                            numbers[numberIndex++] = number
                            // When the buffer fills, it doubles, so storing the 64th number grows
                            // it from 64 to 128 slots.
                            if (numberIndex >= numbers.size) {
                                numbers = numbers.copyOf(numberIndex * 2)
                            }
                        }

                        // 跳过数字后的逗号
                        while (end < k && s[end] == ',') {
                            end++
                        }
                        // Reading stops at the first NaN result or at the trimmed end.
                        if (!(end < k && !number.isNaN())) break
                    }
                }
                PathCommands.add(type, _commands, numbers, numberIndex)
            }
            i = end
        }
        return this
    }
}
