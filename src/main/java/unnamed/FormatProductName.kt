package unnamed

/** A product's symbol as sent in tracking properties: without surrounding blanks, "" for none. */
fun formatProductName(name: String?): String = name?.trim().orEmpty()
