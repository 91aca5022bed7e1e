package unnamed

/** How close the account is to a margin call, shown by the trade title's risk mark. */
enum class MarginRiskLevel { Low, Medium, High }
