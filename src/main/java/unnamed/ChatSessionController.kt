/*
 * Keeps at most one O81 connection open through the I62 transport, driven by focus changes, and
 * tracks it in connection. On the Main pass one focus state launches connect and another launches
 * disconnect in the z1() coroutine scope. K1, O0 and setTransport close the connection directly
 * through transport.c instead.
 */
package unnamed

import kotlinx.coroutines.launch

class ChatSessionController(private var transport: I62) : OJ2, t32.c() {

    private var connection: O81? = null

    override fun F(
        focusState: sJ2,
        pass: uJ2,
        bounds: Long
    ) {
        // Passes other than Main are ignored.
        if (pass == uJ2.Main) {
            val state = focusState.f()
            if (wJ2.i(state, wJ2.a.a())) {
                z1().launch { connect() }
            } else if (wJ2.i(state, wJ2.a.b())) {
                z1().launch { disconnect() }
            }
        }
    }

    override fun K1() {
        closeConnection()
    }

    override fun O0() {
        closeConnection()
    }

    private suspend fun connect() {
        // A second connect while one is open does nothing, so a new connection is never stacked on
        // top of the old one.
        if (connection == null) {
            O81().let { newConnection ->
                transport.a(newConnection)
                connection = newConnection
            }
        }
    }

    private suspend fun disconnect() {
        connection?.let { oldConnection ->
            transport.a(
                P81(oldConnection)
            )
            connection = null
        }
    }

    private fun closeConnection() {
        connection?.let { oldConnection ->
            transport.c(
                P81(oldConnection)
            )
            connection = null
        }
    }

    fun setTransport(newTransport: I62) {
        if (transport != newTransport) {
            // The old connection is closed before the swap, so the close goes to the transport
            // that opened it.
            closeConnection()

            transport = newTransport
        }
    }
}
