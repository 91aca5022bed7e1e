/*
 * Receives Flutter error reports over a method channel on the engine's Dart executor, turns each
 * into a JVM exception and logs it through AnalyticsHelper. canHandle admits only
 * "uploadFlutterError", and each handled call is answered with success(null).
 */
package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppErrorChannelHandler(
    private val engine: FlutterEngine
) : ChannelHandler() {
    override fun createChannel(): MethodChannel {
        return MethodChannel(engine.dartExecutor, channelName)
    }

    override val channelName: String
        get() = "app_error_method"

    override fun onMethodCall(
        call: MethodCall,
        args: Map<String, Any?>,
        result: MethodChannel.Result
    ) {
        // A missing stackTrace gives an empty exception message; the trace becomes the message,
        // not a real stack.
        val stackTrace = args["stackTrace"]?.toString() ?: ""
        val error = args["error"]
        val exception = error?.let {
            val text = it.toString()
            // Checked in order, so text matching several patterns takes the first type, and text
            // matching none becomes a plain Exception.
            when {
                text.contains("RangeError (length)") ->
                    IndexOutOfBoundsException(stackTrace)

                text.contains("is not a subtype of type") ->
                    ClassCastException(stackTrace)

                text.contains("Null check operator used on a null value") ->
                    NullPointerException(stackTrace)

                else ->
                    Exception(stackTrace)
            }
        } ?: Exception(stackTrace)
        AnalyticsHelper.logError(exception)
        result.success(null)
    }

    override fun canHandle(method: String) =
        method == "uploadFlutterError"

    companion object
}
