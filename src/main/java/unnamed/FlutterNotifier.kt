package unnamed

/**
 * 通知工具
 */
object FlutterNotifier {

    /**
     * Resolved on each notify; while the engine is unavailable, the notify is dropped.
     */
    private val notifyChannel: NotifyChannel? get() = if (!FlutterEngineHolder.isReady()) {
        Logger8.log("zt flutter 引擎是null 通道返回null")
        null
    } else {
        FlutterChannelRegistry.channels["app_notify_method"] as? NotifyChannel
    }

    /**
     * 帐号处理事件
     */
    fun handleAccountEvent(type: String?) {
        when (type) {
            "after_logout_reset" -> notifyChannel?.notify("logoutReset")
            "switch_account" -> notifyChannel?.notify("switchAccount")
        }
    }
}
