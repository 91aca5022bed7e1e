package unnamed

/**
 * Singleton with no members or state.
 */
object DefaultHolder2
