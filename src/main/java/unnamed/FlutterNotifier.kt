package unnamed

/**
 * 通知工具
 */
object FlutterNotifier {

    /**
     * Resolved once on first use; if the engine was unavailable then, every later notify is
     * dropped.
     */
    private val notifyChannel: NotifyChannel? = if (!FlutterEngineHolder.isReady()) {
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
