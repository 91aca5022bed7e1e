package unnamed

/** The quote screens' refresh beat under the name the price alert pages use. */
typealias CallbackManager = EventBusHelper

/** The value, or "" when there is none. */
fun Any?.ifNullString(): String = StringUtils.ifNullString(this)

/** The flag, or false when there is none. */
fun Boolean?.ifNullBoolean(): Boolean = StringUtils.ifNullBoolean(this)
