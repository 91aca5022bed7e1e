package cn.com.torrovo.widget.webview.preload

import android.webkit.WebViewClient

/**
 * 空 WebViewClient
 */
internal class EmptyWebViewClient : WebViewClient()
