package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * An H5 page shown inside a native screen: the web view set up with the page's bridge (the
 * `vfx_android` object the app's pages call), the page opened with its parameters, events sent
 * back to the page's JavaScript, and the web view released with the screen.
 */
class WebHelper(private val activity: Activity) {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initWebView(webView: WebView, bridge: Any) {
        this.webView = webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(bridge, "vfx_android")
    }

    /** Opens [url] with the session token and each given parameter in its query. */
    fun loadUrl(url: String, strategyId: String? = null, offerId: String? = null, type: String? = null) {
        val uri = Uri.parse(url).buildUpon().appendQueryParameter("token", UserSession.getToken())
        mapOf("strategyId" to strategyId, "offerId" to offerId, "type" to type).forEach { (name, value) ->
            if (!value.isNullOrEmpty()) uri.appendQueryParameter(name, value)
        }
        webView?.loadUrl(uri.build().toString())
    }

    /** Calls the page's JavaScript function [name] with [jsonParams] (a JSON text) on the main thread. */
    fun callJsEvent(name: String, jsonParams: String) {
        val view = webView ?: return
        activity.runOnUiThread { view.evaluateJavascript("javascript:$name($jsonParams)", null) }
    }

    fun destroy() {
        webView?.apply {
            removeJavascriptInterface("vfx_android")
            stopLoading()
            destroy()
        }
        webView = null
    }
}
