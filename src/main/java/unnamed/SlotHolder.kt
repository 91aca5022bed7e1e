/*
 * Wraps a value together with its handler and an optional fallback handler for the Slots
 * interface; the default handler is fetched once for each instance, at construction.
 */
package unnamed

class SlotHolder(private val value: Any, private val handler: SlotHandler, private val fallback: SlotHandler? = null) : Slots {
    private val defaultHandler = DefaultSlots.defaultHandler()
    override fun handler(): SlotHandler {
        return handler
    }

    override fun fallback(): SlotHandler? {
        return fallback
    }

    override fun defaultHandler(): SlotHandler {
        return defaultHandler
    }

    override fun value(): Any {
        return value
    }
}
