package unnamed

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * A method channel the app answers on the shared Flutter engine. [register] opens the channel and
 * hands each call from the Dart side whose method [canHandle] accepts to [onMethodCall], with the
 * call's map arguments (empty when it has none); other methods are answered not implemented.
 */
abstract class ChannelHandler {

    abstract val channelName: String

    abstract fun createChannel(): MethodChannel

    abstract fun onMethodCall(call: MethodCall, arguments: Map<String, Any?>, result: MethodChannel.Result)

    abstract fun canHandle(method: String): Boolean

    /** Opens the channel and starts answering it; returns this handler for the channel registry. */
    fun register(): ChannelHandler {
        createChannel().setMethodCallHandler { call, result ->
            if (canHandle(call.method)) {
                @Suppress("UNCHECKED_CAST")
                onMethodCall(call, call.arguments as? Map<String, Any?> ?: emptyMap(), result)
            } else {
                result.notImplemented()
            }
        }
        return this
    }
}
