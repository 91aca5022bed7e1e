/*
 * An empty WebViewClient that PreloadWebView.recycle installs to replace earlier callbacks.
 */
package cn.com.torrovo.util.widget.webview.preload

import android.webkit.WebViewClient

class PreloadWebViewClient : WebViewClient() {
}
