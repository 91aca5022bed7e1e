/*
 * Adapts one fixed SessionState to the StateProvider interface, with equality based on that state.
 */
package unnamed

/**
 * Provider that always returns the wrapped [SessionState].
 */
class SessionStateProvider(val sessionState: SessionState) : StateProvider {

    /**
     * The context is ignored; every call returns the same instance.
     */
    override fun provide(context: ProviderContext): Any? {
        return sessionState
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionStateProvider) return false
        return sessionState == other.sessionState
    }

    /**
     * Matches equals, so providers wrapping equal states hash alike.
     */
    override fun hashCode(): Int {
        return sessionState.hashCode()
    }
}
