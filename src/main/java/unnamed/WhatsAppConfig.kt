package unnamed

/** Whether verification codes may also go by WhatsApp; off until the server's settings turn it on. */
class WhatsAppConfig(private val enabled: Boolean) {

    fun isEnabled(): Boolean = enabled

    companion object {
        @JvmField
        var current = WhatsAppConfig(false)
    }
}
