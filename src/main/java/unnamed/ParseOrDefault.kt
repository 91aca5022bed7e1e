package unnamed

/**
 * 扩展函数：安全地调用 toInt()，失败时返回默认值
 * @param default 默认返回值，默认为 0
 * @return 转换后的 Int 值
 */
fun String?.parseIntOrDefault(default: Int = 0): Int {
    if (this == null) return default
    return runCatching {
        this.toInt()
    }.getOrDefault(default)
}

/**
 * 扩展函数：安全地调用 toLong()，失败时返回默认值
 * @param default 默认返回值，默认为 0L
 * @return 转换后的 Long 值
 */
fun String?.parseLongOrDefault(default: Long = 0L): Long {
    if (this == null) return default
    return runCatching {
        this.toLong()
    }.getOrDefault(default)
}
