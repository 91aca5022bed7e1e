package unnamed

/**
 * Thrown when the user cannot create more conversations.
 */
class ConversationLimitException : Exception(EXCEPTION_TEXT) {
    companion object {
        private const val EXCEPTION_TEXT = "User cannot create more conversations"
    }
}
