/*
 * Replaces the composing region, or the selection when nothing is being composed, in an
 * EditingBuffer with the committed text. It then moves the cursor by newCursorPosition from the
 * buffer's cursor as it stands after that replacement, and clamps the result to the buffer.
 */
package unnamed

/**
 * 命令：把 IME 确定好的文本送入 buffer。
 *
 * @property annotatedString 要提交的文本
 * @property newCursorPosition 提交后光标要移动到新文本的相对位置：
 *   - `> 0` ：相对文本**末尾**往后移，`1` 表示紧接着、`n` 表示往后推 n-1
 *   - `<= 0`：相对文本**起点**往前移，`0` 表示紧贴在文本左边、`-n` 表示再往前 n 个字符
 *
 *   完整公式：`newCursor = cursor + newCursorPosition - (newCursorPosition > 0 ? 1 : text.length)`
 *   再 clamp 到合法范围 `[0, length]`，防光标越界。
 */
class CommitTextCommand(val annotatedString: AnnotatedString, val newCursorPosition: Int): TextEditCommand {
    // 构造函数，方便使用String类型的text参数创建CommitTextCommand对象
    constructor(text: String, newCursorPosition: Int) : this(AnnotatedString(text), newCursorPosition)

    /**
     * Plain string of annotatedString. applyTo, equals and hashCode all use this rather than the
     * annotated form, so two commands that differ only in styling compare equal.
     */
    val text: String
        get() = annotatedString.text

    override fun applyTo(buffer: EditingBuffer) {
        // 处理buffer中正在进行输入法编辑的文本区域
        if (buffer.hasComposition()) {
            // 替换输入法编辑区域的文本
            buffer.replace(buffer.compositionStart, buffer.compositionEnd, text)
        } else {
            // 在当前选区内替换文本
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, text)
        }

        // 计算新的光标位置
        val newCursor = if (newCursorPosition > 0) {
            // 光标位置相对新文本末尾来设置
            buffer.cursor + newCursorPosition - 1
        } else {
            // 光标位置根据新文本的长度和新的光标位置来设置
            buffer.cursor + newCursorPosition - text.length
        }
        // Worked example with the cursor at 5 after the replace and text "abc": newCursorPosition
        // 1 gives 5, and 0 gives 2. With the cursor at 1 and -2, the raw value 1-2-3 = -4 is
        // clamped to 0.
        buffer.setCursor(newCursor.coerceIn(0, buffer.length))
    }

    override fun toString(): String {
        return "CommitTextCommand(text='$text', newCursorPosition=$newCursorPosition)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        if (text != other.text) return false
        return newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }
}
