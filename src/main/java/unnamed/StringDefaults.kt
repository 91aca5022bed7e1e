package unnamed

/** The null-safe text helpers under the name the locale code uses. */
typealias StringDefaults = StringUtils
