package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The chrome client a PreloadWebView installs: it hands every callback on to the page's client (a
 * plain WebChromeClient when the page set none).
 */
class ProxyWebChromeClient(private val delegate: WebChromeClient = WebChromeClient()) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) = delegate.onProgressChanged(view, newProgress)

    override fun onReceivedTitle(view: WebView?, title: String?) = delegate.onReceivedTitle(view, title)

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) = delegate.onReceivedIcon(view, icon)

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) = delegate.onShowCustomView(view, callback)

    override fun onHideCustomView() = delegate.onHideCustomView()

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean =
        delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)

    override fun onCloseWindow(window: WebView?) = delegate.onCloseWindow(window)

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        delegate.onJsAlert(view, url, message, result)

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean =
        delegate.onJsConfirm(view, url, message, result)

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean =
        delegate.onJsPrompt(view, url, message, defaultValue, result)

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) =
        delegate.onGeolocationPermissionsShowPrompt(origin, callback)

    override fun onPermissionRequest(request: PermissionRequest?) = delegate.onPermissionRequest(request)

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean = delegate.onConsoleMessage(consoleMessage)

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean = delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
}
