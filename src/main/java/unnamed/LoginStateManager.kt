package unnamed

import com.neovisionaries.ws.client.WebSocketState

/** The copy-trading account's socket ([StWsManager]): whether it is open. */
class LoginStateManager private constructor() {

    fun getState(): ConnectState =
        if (StWsManager.getInstance()?.getSocketState() == WebSocketState.OPEN) ConnectState.OPEN
        else ConnectState.Disconnected

    companion object {
        private val sharedInstance by lazy { LoginStateManager() }

        @JvmStatic
        fun getInstance(): LoginStateManager = sharedInstance
    }
}
