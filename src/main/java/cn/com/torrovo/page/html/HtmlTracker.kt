package cn.com.torrovo.page.html

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策埋点：H5 页面的打开、加载结果、关闭以及 JS 桥的调用。
 * 地址只上报问号之前的部分（参数里带有 token）。
 */
class HtmlTracker {

    /** 事件来源。 */
    enum class JsEventSource {
        OPEN_PAGE,
        CLOSE_PAGE,
        LOAD_SUCCESS,
        LOAD_FAIL,
        JS_INTERFACE
    }

    /** 当前页面打开的地址，随每条事件上报。 */
    var pageUrl: String = ""
        private set

    fun trackPage(url: String?) {
        pageUrl = url.orEmpty().substringBefore("?")
    }

    fun track(sourceType: JsEventSource, code: String? = null, url: String? = null) {
        val properties = JSONObject()
            .put("source_type", sourceType.name)
            .put("code", code.orEmpty())
            .put("page_url", pageUrl)
            .put("url", url.orEmpty().substringBefore("?"))
        // 埋点失败不影响页面
        try {
            SensorsDataAPI.sharedInstance().track(EVENT_NAME, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        const val EVENT_NAME = "H5PageEvent"
    }
}
