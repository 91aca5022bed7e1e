/*
 * Wraps BridgeWebView so one instance can be prepared, handed out and reused. setWebViewClient and
 * setWebChromeClient wrap every client in a proxy. clear resets page state, detaches the view from
 * its parent and swaps its context to the application context. A cached flag records whether the
 * view is held for reuse. Swapping the context works only when the view was built with a
 * MutableContextWrapper. clear leaves the cached flag unchanged, so callers must call resetCached
 * or setCached themselves.
 */
package cn.com.torrovo.widget.webview.preload

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import cn.com.torrovo.widget.jsbridge.BridgeWebView
import unnamed.ProxyWebChromeClient
import unnamed.ProxyWebViewClient

/**
 * 可预加载的 WebView，可通过 [setWebViewContext] 切换 [MutableContextWrapper] 所包装的 Context
 */
open class PreloadWebView : BridgeWebView {

    /** 用于标记当前 webView 是否已被缓存 */
    private var cached: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        // Runs after any of the three constructors, so every instance reports the default user
        // agent with /mo_android appended even before initSettings is called.
        settings.userAgentString = "${WebSettings.getDefaultUserAgent(context)}/mo_android"
        settings.textZoom = 100
    }

    /**
     * 释放对所有大型对象（如 HTML 内容和 SSL 首选项）的引用
     */
    fun clear() {
        stopLoading()

        // Passing false clears only the in-memory cache and keeps the disk cache files.
        clearCache(false)

        removeAllViews()
        clearFormData()
        clearSslPreferences()
        clearHistory()
        // Calls super directly, so the empty client is not wrapped in a proxy and the chrome
        // client really becomes null.
        super.setWebViewClient(EmptyWebViewClient())
        super.setWebChromeClient(null)

        (parent as? ViewGroup)?.removeView(this)

        // 切换为 Application 的 Context
        setWebViewContext(context.applicationContext)
    }

    /**
     * 初始化 WebView 设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        settings.apply{
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // 自适应大小
            loadWithOverviewMode = true
            // 设置文本字体的缩放，100 为正常大小
            textZoom = 100

            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT

            // 开启本地DOM存储
            domStorageEnabled = true
            // 开启数据库存储
            databaseEnabled = true
            // 支持多窗口
            setSupportMultipleWindows(true)
            // UA 追加 /mo_android 标识
            userAgentString = "${WebSettings.getDefaultUserAgent(context)}/mo_android"
            // Block HTTP scripts on HTTPS pages; passive content such as images still loads
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowFileAccess = true
            // Pages loaded from file URLs may not read other files or other origins, while
            // allowFileAccess still lets the view open local files.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            // 设置是否允许JavaScript打开与之相关的窗口。
            javaScriptCanOpenWindowsAutomatically = true
        }
    }

    /**
     * 判断当前 webView 是否已被缓存
     */
    fun isCached(): Boolean = cached

    /**
     * 重置缓存状态
     */
    fun resetCached() { cached = false }

    /**
     * 设置当前的 webView 已被缓存
     *
     * @see resetCached
     */
    open fun setCached() { cached = true }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(when(client){
            // A null client still installs an empty proxy, so this override never leaves the
            // chrome client null.
            null -> ProxyWebChromeClient()
            else -> ProxyWebChromeClient(client)
        })
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(ProxyWebViewClient(client))
    }

    /**
     * 切换 WebView 的上下文
     */
    fun setWebViewContext(newContext: Context) {
        // Any other context type is silently ignored.
        when(val ctx = context){
            is MutableContextWrapper -> ctx.baseContext = newContext
        }
    }

}
