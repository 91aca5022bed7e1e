package unnamed

/** [nullToEmpty] in the call form with the text first (`name.nullToEmpty()`). */
fun String?.nullToEmpty(): String = nullToEmpty(this)
