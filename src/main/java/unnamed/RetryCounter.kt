package unnamed

/** H5 域名加载失败的连续次数；到 3 次时切换到下一个域名并清零。 */
object RetryCounter {
    var count = 0
}
