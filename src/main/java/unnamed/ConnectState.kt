package unnamed

/** The connection states a title bar's connect text shows. */
sealed class ConnectState {
    object Connecting : ConnectState()
    object Disconnected : ConnectState()

    /** Connected (the order screen's check of the trade sockets). */
    object OPEN : ConnectState()
}
