/*
 * Tracks one home refresh with bit masks: onStartRefresh marks all four requests pending,
 * addResponseFlag moves a pending bit into responseFlags, and once nothing is pending and every
 * bit has responded the callback runs and both masks clear.
 */
package cn.com.torrovo.trade.bean

data class HomeRefreshState(
    var requestFlags: Int = 0,
    var responseFlags: Int = 0,
    var onAllRequestsCompleted: (() -> Unit)? = null,
) {
    companion object {
        const val REQUEST_FLAG_BANNER = 1 shl 0         // 00000001
        const val REQUEST_FLAG_KING_KONG = 1 shl 1      // 00000010
        const val REQUEST_FLAG_COPY_TRAD_RECOMMEND = 1 shl 2  // 00000100
        const val REQUEST_FLAG_RANK = 1 shl 3           // 00001000

        // 所有的标志位
        const val REQUEST_ALL_FLAG = REQUEST_FLAG_BANNER or
                /**
                 * Combined value is 15, binary 1111.
                 */
                REQUEST_FLAG_KING_KONG or
                REQUEST_FLAG_COPY_TRAD_RECOMMEND or
                REQUEST_FLAG_RANK

        // 添加标志位
        private fun Int.withFlags(vararg flags: Int) = flags.fold(this) { acc, flag -> acc or flag }

        // 检查是否包含一个标志位
        private fun Int.hasFlag(flag: Int) = (this and flag) != 0

        // 检查是否包含所有的标志位
        private fun Int.hasAllFlags(vararg flags: Int) = flags.all { this and it != 0 }

        // 检查是否包含任何一个标志位
        private fun Int.hasAnyFlag(vararg flags: Int) = flags.any { this and it != 0 }

        // 移除标志位
        private fun Int.removeFlag(flag: Int) = this and flag.inv()

        // 切换标志位
        private fun Int.toggleFlag(flag: Int) = this xor flag
    }

    // 检查并响应所有请求是否完成
    private fun checkAllRequestsCompleted() {
        // After onStartRefresh and four distinct responses, requestFlags goes from 15 to 0 and
        // responseFlags from 0 to 15, so both checks pass together.
        if (requestFlags == 0 && responseFlags == REQUEST_ALL_FLAG) {
            onAllRequestsCompleted?.invoke()
            // Runs after the callback, so the callback still sees the completed masks.
            onStopRefresh()
        }
    }

    private fun onStopRefresh(){
        reset()
    }

    // 添加响应标志
    fun addResponseFlag(flag: Int) {
        // Responses for flags that are not pending, such as duplicates or ones arriving before
        // onStartRefresh, change nothing.
        if(requestFlags.hasFlag(flag)){
            // 移除 requestFlag
            requestFlags = requestFlags.removeFlag(flag)
            // 添加 在 responseFlag 中
            responseFlags = responseFlags.withFlags(flag)
            checkAllRequestsCompleted()
        }
    }

    fun onStartRefresh() {
        requestFlags = REQUEST_ALL_FLAG
        responseFlags = 0
    }

    fun reset(){
        requestFlags = 0
        responseFlags = 0
    }

}
