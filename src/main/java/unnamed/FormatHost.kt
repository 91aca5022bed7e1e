package unnamed

/** A domain to use: this one, or [default] when there is none. */
fun String?.formatHost(default: String): String = if (isNullOrBlank()) default else this
