/*
 * Exception with a fixed message for a conversation that has no earlier messages.
 */
package unnamed

class ConversationEmptyException : Exception("The conversation has no previous messages"){
    companion object
}
