/*
 * Receives analytics calls from Flutter on a method channel and routes them by the "type" argument
 * to one of three handlers: performance traces, logged events with text parameters, or tracked
 * events with JSON properties. A missing or blank "key", or an unknown type, ends the call without
 * dispatching.
 */
package unnamed

import cn.com.torrovo.util.opt.PerfTraceUtil
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class FillPointChannel(
    private val engine: FlutterEngine
) : ChannelHandler() {

    companion object {}

    override val channelName: String = "app_fill_point_method"

    override fun createChannel(): MethodChannel {
        return MethodChannel(
            engine.dartExecutor.binaryMessenger,
            channelName
        )
    }

    override fun onMethodCall(call: MethodCall, arguments: Map<String, Any?>, result: MethodChannel.Result) {
        // A missing or non-string type matches no branch, so the call is ignored.
        val type = arguments["type"] as? String
        when(type){
            "PerfTraceUtil","LogEventUtil","SensorsDataUtil" ->{
                // 防止 key 为空
                val key = arguments["key"] as? String
                if (key == null || key.isBlank()) {
                    return
                }

                type.let {
                    when (it) {
                        "PerfTraceUtil" -> handlePerfTrace(key, arguments)
                        "LogEventUtil" -> handleLogEvent(key, arguments)
                        "SensorsDataUtil" -> handleSensorsData(key, arguments)
                    }
                }
            }
        }
    }

    override fun canHandle(channel: String): Boolean {
        return channel == "android_point"
    }


    private fun handleLogEvent(key:String,arguments:Map<String,Any?>){
        Logger.d("zt Flutter 原生收到LogEventUtil埋点:$arguments")
        val params = arguments["params"] as? Map<*, *>
        val extra = HashMap<String, String>()
        // Each entry is converted to text, and null values become empty strings; for example,
        // {"n": 3, "x": null} becomes {"n": "3", "x": ""}.
        params?.forEach { (paramKey, paramValue) ->
            extra[paramKey.toString()] = paramValue?.toString().orEmpty()
        }
        AnalyticsHelper.logEventWithMap(key, extra)

    }
    /**
     * The key must exactly match the name of a StartTrace entry; any other key returns before a
     * trace is touched.
     */
    private fun handlePerfTrace(key:String,arguments:Map<String,Any?>){
        Logger.d("zt Flutter 原生收到PerfTraceUtil埋点:$arguments")
        // 获取 trace
        val trace = PerfTraceUtil.StartTrace.entries
            .find { it.name == key } ?: return

        // A missing or non-Boolean flag counts as false, so the trace is stopped rather than
        // started.
        val isPerfStart = arguments["isPerfStart"] as? Boolean ?: false
        if (isPerfStart){
            PerfTraceUtil.startTrace(trace)
            Logger.d("zt Flutter PerfTraceUtil 开始 埋点完成")
        }else{
            PerfTraceUtil.stopTrace(trace)
            Logger.d("zt Flutter PerfTraceUtil 结束 埋点完成")
        }
    }
    private fun handleSensorsData(key:String,arguments:Map<String,Any?>){
        Logger.d("zt Flutter 原生收到SensorsDataUtil埋点:$arguments")
        val params = arguments["params"] as? Map<*, *>
        // Absent or non-map params are passed on as null properties.
        val properties = params?.let { JSONObject(it) }
        SensorsTracker.track(key, properties)
    }

}
