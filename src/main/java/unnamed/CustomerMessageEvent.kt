package unnamed

/** Posted when the push service brings a customer-service message, with its text. */
class CustomerMessageEvent(val message: String?)
