/*
 * A closed set of nine singleton connection states, so a when over ConnectionState can cover every
 * case without an else branch.
 */
package unnamed

sealed class ConnectionState : SerialKind() {

    object Pending : ConnectionState()

    object Connecting : ConnectionState()

    object Connected : ConnectionState()

    object Disconnected : ConnectionState()

    object Failed : ConnectionState()

    object Ready : ConnectionState()

    object Closed : ConnectionState()

    object Expired : ConnectionState()

    object Cancelled : ConnectionState()
}
