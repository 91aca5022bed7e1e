/*
 * Walks a 32-way trie in both directions, keeping in path the chain of arrays from the root at
 * path[0] down to the leaf at path[height - 1]. alignPath rebuilds that chain below a depth from
 * 5-bit index groups, and rollPath picks how many levels to rebuild after a step.
 */
package unnamed

/**
 * @param elements 根节点数组
 * @param i 当前索引
 * @param j 元素总数
 * @param height trie 树的高度
 *
 *    path 保存 trie 树的遍历路径
 */
class ImmutableTrieIterator(elements: Array<Any?>, i: Int, j: Int, height: Int): TrieIteratorBase(i, j) {

    // 数组长度 = 树的高度
    private var path = Array<Any?>(height) { null }
    // 当前迭代位置，是否已经到最后
    var atEnd = (i == j)
    // 树的高度
    var height = height

    // 初始化
    init {
        path[0] = elements
        // When i equals j the chain is aligned to i - 1, so previous() can read that leaf without
        // rebuilding.
        alignPath(i - if (atEnd) 1 else 0, 1)
    }

    // 当前值
    private fun currentValue(): Any {
        val current = d() and 0x1f // 叶子节点内的下标（低 5 位）
        return (path[height - 1] as Array<Any>)[current]
    }

    // 按下标 i 从 maxDepth 层开始重建路径
    private fun alignPath(i: Int, maxDepth: Int) {
        // Depth d uses bit offset (height - d) * 5: with height 3 and index 40, path[1] is chosen
        // with offset 10, path[2] with offset 5, and the leaf slot is 40 and 0x1f = 8.
        var bits = (height - maxDepth) * 5
        for (depth in maxDepth until height) {
            path[depth] = (path[depth - 1] as Array<Any?>)[BitUtils.bitsAt(i, bits)]
            bits -= 5
        }
    }

    // 下标跨越节点边界时更新路径
    private fun rollPath(i: Int) {
        var pos = 0
        // 统计低位连续等于 i 的段
        while (BitUtils.bitsAt(d(), pos) == i)
            pos += 5 // 每一层 5 位

        // When d() is 32 after a forward step only the lowest group is 0, pos is 5 and only the
        // leaf is rebuilt; at 1024 two groups are 0 and the two lowest levels are rebuilt.
        if (pos > 0) {
            val idx = height - 1 - (pos / 5)
            alignPath(d(), idx + 1)
        }
    }

    fun reset(elems: Array<Any?>, i: Int, j: Int, c: Int) {
        f(i)
        g(j)
        height = c
        if (path.size < c)
            path = Array(c) { null }
        path[0] = elems
        atEnd = (i == j)
        alignPath(i - (if (atEnd) 1 else 0), 1)
    }

    // 返回当前元素并前移
    override fun next(): Any {
        if (!hasNext())
            throw NoSuchElementException()
        val r = currentValue()
        f(d() + 1)
        // At e() the path is not rolled, so it stays on the leaf just read, which previous() then
        // reads directly.
        if (d() == e()) {
            atEnd = true
        } else {
            rollPath(0)
        }
        return r
    }

    // 后退一个元素
    override fun previous(): Any {
        if (!hasPrevious())
            throw NoSuchElementException()
        f(d() - 1)
        if (atEnd) {
            atEnd = false
            return currentValue()
        } else {
            rollPath(31)
        }
        return currentValue()
    }
}
