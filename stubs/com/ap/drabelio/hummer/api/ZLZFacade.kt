// Stand-in for the drabelio face-verification SDK (not served): no camera capture; a started check reports back at once.
package com.ap.drabelio.hummer.api

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** What the app hands to [ZLZFacade.start]: the host context and locale, and the server's client configuration. */
class ZLZRequest {
    var bizConfig: Map<String, Any?> = emptyMap()
    var zlzConfig: String = ""
}

/** The end of a check: [retCode] (Z1000 done, Z1001 the configuration could not be read, Z1003 no context) and details. */
class ZLZResponse(val retCode: String, val extInfo: Map<String, Any?> = emptyMap())

interface IZLZCallback {
    fun onCompleted(response: ZLZResponse?)
    fun onInterrupted(response: ZLZResponse?)
}

class ZLZFacade private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs a check: the stand-in captures nothing, so a request with a host context and a readable
     * client configuration completes (the server then decides the result by the pofId); any other is
     * interrupted. The callback is called on the main thread, as the SDK does once its screen closes.
     */
    fun start(request: ZLZRequest, callback: IZLZCallback) {
        val context = request.bizConfig["zlzContext"] as? Context
        val config = runCatching { JSONObject(request.zlzConfig) }.getOrNull()
        val response = when {
            context == null -> ZLZResponse("Z1003", mapOf("reason" to "zlzContext missing"))
            config == null -> ZLZResponse("Z1001", mapOf("reason" to "zlzConfig is not JSON"))
            else -> ZLZResponse("Z1000", mapOf("locale" to request.bizConfig["zlzLocale"]))
        }
        mainHandler.post {
            if (response.retCode == "Z1000") callback.onCompleted(response) else callback.onInterrupted(response)
        }
    }

    companion object {
        private val shared by lazy { ZLZFacade() }

        @JvmStatic
        fun getInstance(): ZLZFacade = shared

        /** The device description the server needs to set up a check (JSON text). */
        @JvmStatic
        fun getMetaInfo(context: Context): String = JSONObject()
            .put("appName", context.packageName)
            .put("appVersion", runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: "")
            .put("deviceType", "android")
            .put("osVersion", Build.VERSION.RELEASE ?: "")
            .put("deviceModel", Build.MODEL ?: "")
            .toString()
    }
}
