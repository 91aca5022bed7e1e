package unnamed

/** The blank-text check under the name the trade message handler uses. */
typealias StringsUtil = StringUtils3
