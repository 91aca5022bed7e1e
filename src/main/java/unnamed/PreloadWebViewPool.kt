/*
 * Keeps a stack of spare WebViews for use on the main thread. takeOrCreate hands out a pooled or
 * new view, resets it to a blank page and binds it to the caller's context. It then schedules an
 * idle-time preload when the stack is empty. Preloaded views load a test page, and their client
 * blanks them again once that page ends or fails. Feature switches decide reuse and preloading,
 * and recycle and releaseAll destroy views on the main thread.
 */
package unnamed

import android.content.Context
import android.content.MutableContextWrapper
import android.net.http.SslError
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.widget.webview.preload.PreloadWebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.util.ArrayDeque
import java.util.Deque

/** 预加载池管理类 */
class PreloadWebViewPool {

    companion object {
        @Volatile
        private var instance: PreloadWebViewPool? = null
        fun getInstance(): PreloadWebViewPool {
            return instance ?: synchronized(PreloadWebViewPool::class.java) {
                instance ?: PreloadWebViewPool().also {
                    instance = it
                }
            }
        }
    }

    private val pool: Deque<PreloadWebView> = ArrayDeque(3)
    /**
     * Built once when the pool is created, so it uses the active H5 address current at that
     * moment.
     */
    private val testUrl = "${DomainConfig.getActiveH5Url()}h5/feature/test.html"
    fun obtain(context: Context): PreloadWebView? {
        return takeOrCreate(context)
    }

    fun takeOrCreate(context: Context): PreloadWebView? {
        // Off the main thread, nothing is taken or created and null is returned.
        if (MainThreadDispatcher.isMainThread().not()) return null
        // The deque is used as a stack, so the most recently pushed view is popped first. With
        // reuse switched off, a new view is always made.
        val webView = if (pool.isNotEmpty() && PreloadSwitch.isReuseEnabled()) {
            pool.pop()
        } else {
            createWebView(context)
        }.also {
            // When reuse is on, this also replaces the preload client of a pooled view with the
            // blank one.
            resetWebView(it)
            it.setWebViewContext(context)
        }
        // After the last view is popped, one replacement is built later, once the main thread is
        // idle.
        if (pool.isEmpty()) {
            preloadInIdle()
        }
        return webView
    }

    fun preloadInIdle() {
        Looper.getMainLooper().queue.addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                preloadOne()
                // Returning false removes the handler, so each call preloads at most once.
                return false
            }
        })
    }

    private fun preloadOne() {
        // Keeps this path to a single preloaded view even if several idle handlers are queued.
        if (pool.size > 0 || !PreloadSwitch.isReuseEnabled()) return
        val webView = createWebView(VauApplication.context, true)
        pool.push(webView)
    }

    fun createWebView(context: Context, preloadUrl: Boolean = false): PreloadWebView {
        // The mutable wrapper allows the base context to be changed after the view is created.
        val webView = PreloadWebView(MutableContextWrapper(context))
        if (PreloadSwitch.isPreloadEnabled()) {
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Logger8.log("onPageFinished url:" + url)
                    // After any page finishes, including the preloaded test page, the view is
                    // blanked again when reuse is on.
                    resetWebView(view)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    Logger8.log("onReceivedError url:" + request?.url)
                    resetWebView(view)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse
                ) {
                    Logger8.log("onReceivedHttpError url:" + request?.url)
                    resetWebView(view)
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    Logger8.log("onReceivedSslError")
                    resetWebView(view)
                    super.onReceivedSslError(view, handler, error)
                }
            }
            if (preloadUrl) {
                Logger8.log("Preload url:" + testUrl)
                if (URLUtil.isHttpsUrl(testUrl) || URLUtil.isHttpUrl(testUrl)) {
                    JSHookAop.loadUrl(webView, testUrl)
                    webView.loadUrl(testUrl)
                }
            }
        }
        return webView
    }

    fun recycle(webView: WebView?) {
        if (webView == null) {
            return
        }
        // WebView calls must run on the main thread, so calls from other threads are posted there.
        if (MainThreadDispatcher.isMainThread()) {
            destroyView(webView)
        } else {
            MainThreadDispatcher.post {
                destroyView(webView)
            }
        }
    }

    private fun destroyView(webView: WebView?) {
        // Only PreloadWebView instances are cleared and destroyed. Exceptions are printed, not
        // rethrown.
        if (webView is PreloadWebView) {
            try {
                webView.clear()
                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 回收池内所有资源 */
    fun releaseAll() {
        if (MainThreadDispatcher.isMainThread()) {
            destroyAll()
        } else {
            MainThreadDispatcher.post {
                destroyAll()
            }
        }
    }

    private fun destroyAll() {
        pool.forEach {
            it.clear()
            it.destroy()
        }
        pool.clear()
    }

    private fun resetWebView(wv: WebView?) {
        // Does nothing for plain WebViews or when reuse is switched off.
        if (wv is PreloadWebView && PreloadSwitch.isReuseEnabled()) {
            try {
                wv.clear()
                wv.setCached()
                // The blank client has no overrides, so loading about:blank here does not trigger
                // another reset.
                wv.webViewClient = BlankWebViewClient()
                if (!TextUtils.equals(wv.url, "about:blank")) {
                    JSHookAop.loadUrl(wv, "about:blank")
                    wv.loadUrl("about:blank")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class BlankWebViewClient : WebViewClient()
}
