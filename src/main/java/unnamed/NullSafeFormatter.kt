package unnamed

/** The null-safe text helpers under the name the login screens use. */
typealias NullSafeFormatter = StringUtils
