package unnamed

/** The answer to a call across the web page bridge (the jsbridge library's callback). */
typealias BridgeCallback = com.github.lzyzsd.jsbridge.CallBackFunction
