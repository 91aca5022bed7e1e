/*
 * A BridgeWebView that can be kept and reused. Callers set and clear the preloading and recycled
 * flags through startPreload, finishPreload and markRecycled. recycle stops loading, clears cache,
 * form data, SSL choices and history, resets both clients, detaches the view from its parent and
 * moves its context to the application context. The overridden client setters wrap every client
 * they are given, and a null chrome client becomes an empty wrapper.
 */
package cn.com.torrovo.util.widget.webview.preload

import android.content.Context
import android.content.MutableContextWrapper
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.github.lzyzsd.jsbridge.BridgeWebView
import unnamed.WebChromeClientWrapper
import unnamed.WebViewClientWrapper

open class PreloadWebView : BridgeWebView {

    private var preloading: Boolean = false

    private var recycled: Boolean = false


    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    /**
     * Does not set the recycled flag itself; markRecycled has to be called on its own.
     */
    fun recycle() {
        // 1. 停止加载页面
        stopLoading()

        // 2. 清除缓存
        clearCache(false)

        // 3. 清除所有内容
        removeAllViews()

        // 4. 清除表单数据
        @Suppress("DEPRECATION")
        clearFormData()

        // 5. 清除SSL证书偏好
        @Suppress("DEPRECATION")
        clearSslPreferences()

        // 6. 清除历史记录
        clearHistory()

        // 7. 清除回调
        super.setWebViewClient(PreloadWebViewClient())
        // Calls super directly and skips the override below, so the chrome client is cleared and
        // not replaced with an empty wrapper.
        super.setWebChromeClient(null)

        // 8. 从父容器中移除自己
        (this.parent as? ViewGroup)?.removeView(this)

        // 9. 将 WebView 中原先包含的 Activity-Context 替换成 ApplicationContext
        setWebViewContext(context.applicationContext)
    }

    fun isPreloading(): Boolean {
        return preloading
    }

    fun isRecycled(): Boolean {
        return recycled
    }

    fun finishPreload() {
        preloading = false
    }

    open fun startPreload() {
        preloading = true
    }

    fun markRecycled() {
        recycled = true
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        if (client == null) {
            super.setWebChromeClient(WebChromeClientWrapper())
        } else {
            super.setWebChromeClient(WebChromeClientWrapper(client))
        }
    }

    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(WebViewClientWrapper(client))
    }

    /**
     * 将 WebView 中原先包含的 Activity-Context 替换成新的 Context（比如 ApplicationContext）
     */
    fun setWebViewContext(newContext: Context) {
        // The swap only happens when the view was built with a MutableContextWrapper; with any
        // other context this does nothing.
        val oldContext = context
        if (oldContext is MutableContextWrapper) {
            oldContext.setBaseContext(newContext)
        }
    }

}
