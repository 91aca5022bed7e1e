package unnamed

/**
 * Turns an offline-package match rule, a URL with `*` wildcards, into a regular expression: each
 * `*` matches any run of characters and everything else matches itself.
 */
object RegexConverter {

    @JvmStatic
    fun convert(rule: String?): String? {
        if (rule.isNullOrBlank()) return null
        return rule.trim().split("*").joinToString(".*") { Regex.escape(it) }
    }
}
