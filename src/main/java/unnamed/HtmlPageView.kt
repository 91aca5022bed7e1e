/*
 * Hosts a web page, with a PDF viewer beside it, for any screen that implements HtmlPageView. The
 * interface's default methods forward to the companion HtmlPageHelper, which works on the view,
 * widgets and state the implementer exposes. setupWebView has to run first: it attaches the web
 * view, sets its options, exposes the JS bridge and installs the web and chrome clients whose
 * callbacks drive the rest. Navigation passes through shouldOverrideUrlLoading, which sends PDFs
 * to the PDF viewer, other schemes and hosts to other apps, and in-site pages to loadContent.
 * Uploads keep the page's callback in uploadMessageAboveL until the chooser answers, and a
 * main-frame load failure may switch the H5 host once while isFirstError is true.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.pdfview.PDFView
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.HtmlTracker
import cn.com.torrovo.page.html.NewHtmlViewModel
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainH5Type
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.webview.preload.PreloadWebView

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * Implemented by the screen that shows the page; it supplies the widgets and mutable state, and
 * the default methods below pass them, with itself, to HtmlPageHelper.
 */
interface HtmlPageView {

    /**
     * Supplies isNeedProgress, which decides whether page loads drive the progress bar, and
     * isPdfUrl, which routes links to the PDF viewer; it is also handed to the JS bridge.
     */
    val mViewModel: NewHtmlViewModel
    /**
     * Parent of the web view and, during full-screen video, of videoView; it is hidden while a PDF
     * is shown and made visible again when navigation returns to HTML.
     */
    val mWebViewContainer: FrameLayout
    /**
     * Nullable: when null, setupWebView does nothing, the JS calls are skipped and onBackKey does
     * not consume back.
     */
    val mWebView: PreloadWebView?
    val loadingDialog: LoadingDialog
    /**
     * Page loads update it only when isNeedProgress is true, but every PDF callback hides it
     * regardless.
     */
    val progressBar: ProgressBar
    /**
     * Shown in place of mWebViewContainer while a PDF downloads or displays; the two always swap
     * visibility together.
     */
    val pdfView: PDFView
    /**
     * Gets LOAD_SUCCESS on each finished page, and LOAD_FAIL for main-frame errors, for HTTP
     * errors on any request and for SSL errors.
     */
    val sensorsHelper: HtmlTracker
    /**
     * Given the web view during setup; resetUploadUtil asks it for the camera permission.
     */
    val openUploadToH5Util: FileUploadHelper

    /**
     * Holds the full-screen view from onShowCustomView so that onHideCustomView removes that same
     * view from the container.
     */
    var videoView: View?

    var uploadMessageAboveL: ValueCallback<Array<Uri>>?

    var isFirstError: Boolean

    /**
     * Called by onBackKey only when the web view reports history to go back to.
     */
    fun back()
    fun hideLoading() {
        HtmlPageHelper.hideLoading(this)
    }

    /**
     * Used by shouldOverrideUrlLoading for in-site links; loadContent decides between URL and raw
     * HTML by the prefix.
     */
    fun processOfflineUrl(webView: WebView?, url: String?) {
        HtmlPageHelper.loadContent(this, webView, url)
    }


    /**
     * The picked files come back through onActivityResultAboveL, which hands them to the stored
     * upload callback.
     */
    fun openImageChooserActivity(activity: AppCompatActivity) {
        HtmlPageHelper.openImageChooser(this, activity)
    }

    /**
     * Swaps to the PDF viewer at once and downloads url on a background thread.
     */
    fun loadPdfFile(url: String) {
        HtmlPageHelper.loadPdfUrl(this, url)
    }

    /**
     * Called from the download thread in downloadAndLoadPdf with the open network stream.
     */
    fun loadPdfFile(inputStream: InputStream) {
        HtmlPageHelper.loadPdfStream(this, inputStream)
    }

    /**
     * Without params the method is called with no argument; see HtmlPageHelper.loadVFXMethod for
     * how the JSON is built.
     */
    fun loadVFXMethod(method: String, params: Map<String, Any>? = null) {
        HtmlPageHelper.loadVFXMethod(this, method, params)
    }

    /**
     * openImageChooser launches the picker intent through this launcher.
     */
    fun getImageChooserLauncher(): ActivityLauncher?

    /** Sets up the page's web view (settings, the JS bridge, the clients) in [context]. */
    fun setWebView(context: AppCompatActivity) {
        // Call this before loading a page: until it runs, no web or chrome client, bridge or key
        // listener is installed.
        HtmlPageHelper.setupWebView(this, context)
    }

    /** The page asked for a file to upload: the image chooser opens. */
    fun showUploadBottomDialog() {
        (this as? AppCompatActivity)?.let { openImageChooserActivity(it) }
    }

    /** The chooser's answer goes back to the page. */
    fun onActivityResultAboveL(intent: Intent?) {
        // Must follow onShowFileChooser, which stores the callback; with no stored callback the
        // URIs are dropped.
        HtmlPageHelper.handleFileChooserResult(this, intent)
    }

    /** Calls the page's JavaScript function [methodName] with [jsMap] as its JSON argument. */
    fun loadJSMethod(methodName: String, jsMap: Map<String, Any>? = null) {
        // Unlike loadVFXMethod, this loads a javascript: URL, so functionName is looked up in the
        // page's global scope and no result comes back.
        HtmlPageHelper.callJsFunction(this, methodName, jsMap)
    }

    /**
     * Web client for pop-up windows made by onCreateWindow; it only clears the loading state,
     * without the main client's routing, offline interception or tracking.
     */
    class PageFinishedClient(private val pageView: HtmlPageView) : WebViewClient() {


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // With isNeedProgress false, the bar and the loading dialog are left as they are.
            if (pageView.mViewModel.isNeedProgress) {
                pageView.progressBar.visibility = View.GONE
                pageView.hideLoading()
            }
        }
    }

    /**
     * Holds no state of its own; each helper takes the HtmlPageView whose widgets and fields it
     * works on, so one helper serves every implementer.
     */
    companion object HtmlPageHelper {
        fun setupWebView(
            pageView: HtmlPageView,
            activity: AppCompatActivity
        ) {
            // No web view means nothing is set up: container, settings, bridge and clients are all
            // skipped.
            pageView.mWebView ?: return
            val webViewLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            pageView.mWebViewContainer.addView(pageView.mWebView, webViewLayoutParams)
            pageView.mWebView?.setBackgroundColor(ContextColorUtils.getAttrColor(activity, R.attr.mainLayoutBg))
            // JavaScript, DOM storage and multiple windows are on for the page and its bridge;
            // textZoom 100 keeps the system font size from rescaling the page, and compatibility
            // mode lets an HTTPS page load some HTTP content.
            pageView.mWebView?.settings?.apply {
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true
                textZoom = 100
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                setSupportMultipleWindows(true)
                userAgentString = WebSettings.getDefaultUserAgent(activity) + "/mo_android"
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            pageView.mWebView?.let {
                pageView.openUploadToH5Util.setWebView(it)
            }

            // The bridge object is registered as vfx_android, the same name loadVFXMethod calls
            // through window.vfx_android.
            pageView.mWebView?.addJavascriptInterface(
                HtmlJsInterface(activity, pageView.mViewModel),
                "vfx_android"
            )
            pageView.mWebView?.webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(
                    view: WebView?,
                    url: String?,
                    isReload: Boolean
                ) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                }

                // Every resource request is first offered to OfflineWebManager by URL; when it
                // returns null, the web view fetches the resource normally.
                override fun shouldInterceptRequest(
                    view: WebView?,
                    url: String?
                ): WebResourceResponse? {
                    Logger8.log("shouldInterceptRequest url:$url")
                    return OfflineWebManager.interceptResponse(activity, url)
                }

                /**
                 * 加载完成的方法
                 */
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Ends both H5 load traces, then closes the loading dialog and tells
                    // OfflineWebManager the load for url is done.
                    PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_LoadUrl_Finish)
                    PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_All_Finish)
                    pageView.hideLoading()
                    OfflineWebManager.onLoadFinished(url)
                    pageView.sensorsHelper.track(
                        HtmlTracker.JsEventSource.LOAD_SUCCESS,
                        url = url
                    )
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Logger8.debug(
                        "onReceivedError: ${error?.description}" + " " + error?.errorCode
                    )
                    // Sub-resource failures stop here untracked; for the main frame, only error
                    // code -1 (WebViewClient.ERROR_UNKNOWN) reaches the host switching in
                    // handleH5LoadError, but every main-frame error is tracked.
                    if (request?.isForMainFrame != true) return
                    if (error != null && -1 == error.errorCode) {
                        handleLoadError(pageView, view?.url)
                    }
                    pageView.sensorsHelper.track(
                        HtmlTracker.JsEventSource.LOAD_FAIL,
                        url = view?.url
                    )
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    // Tracked for any request, sub-resources included, and always with the page's
                    // URL rather than the failing resource's.
                    super.onReceivedHttpError(view, request, errorResponse)
                    pageView.sensorsHelper.track(
                        HtmlTracker.JsEventSource.LOAD_FAIL,
                        url = view?.url
                    )
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Cancelling the handler aborts the load of a page whose certificate fails;
                    // the failure is then tracked.
                    handler?.cancel()
                    super.onReceivedSslError(view, handler, error)
                    pageView.sensorsHelper.track(
                        HtmlTracker.JsEventSource.LOAD_FAIL,
                        url = view?.url
                    )
                }

                // Returns true on every path but two, so the web view almost never follows a link
                // itself: PDFs go to the PDF viewer, other apps take foreign links, and in-site
                // pages reload through loadContent. False comes back only when an intent fails for
                // a non-web scheme or for the two listed hosts, and then the web view handles the
                // link.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    try {
                        Logger8.debug("shouldOverrideUrlLoading: url:$url")
                        if (!TextUtils.isEmpty(url) && pageView.mViewModel.isPdfUrl(url)) {
                            pageView.loadPdfFile(url)
                            return true
                        }
                        // Non-web schemes: first try the link unchanged with ACTION_VIEW, then its
                        // https form from resolveUrl; if neither opens, false lets the web view
                        // try it.
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            if (tryOpenExternal(pageView, activity, url)) {
                                return true
                            }
                            val targetUrl = resolveUrl(pageView, url)
                            return tryOpenExternal(pageView, activity, targetUrl)
                        }
                        // Links to these two hosts leave the app whatever page is showing; if no
                        // app takes them, false lets the web view open them.
                        val host = url.toUri().host.orEmpty()
                        if (host.contains("item.m.jd.com", ignoreCase = true) || host.contains(
                                "play.google.com",
                                ignoreCase = true
                            )
                        ) {
                            return tryOpenExternal(pageView, activity, url)
                        }
                        // 其他站点的链接交给系统浏览器，JS桥只对本页的站点和App的H5站点开放
                        if (!DomainConfig.isPageOrH5Host(url, view.url)) {
                            // Returns true even if no app opens the link, so a foreign link that
                            // fails to open is simply not followed.
                            tryOpenExternal(pageView, activity, url)
                            return true
                        }
                        // After a PDF, the web view is shown again before the next page loads.
                        if (pageView.mWebViewContainer.visibility == View.GONE) {
                            pageView.mWebViewContainer.visibility = View.VISIBLE
                            pageView.pdfView.visibility = View.GONE
                        }

                        // Loading through loadContent means OfflineWebManager.onLoadStart runs as
                        // for any URL load.
                        pageView.processOfflineUrl(view, url)
                    } catch (e: Exception) {
                        // If any routing step above throws, the link is loaded directly with the
                        // web view shown, bypassing the PDF, host and offline handling.
                        e.printStackTrace()
                        if (pageView.mWebViewContainer.visibility == View.GONE) {
                            pageView.mWebViewContainer.visibility = View.VISIBLE
                            pageView.pdfView.visibility = View.GONE
                        }
                        JSHookAop.loadUrl(view, url)
                        view.loadUrl(url)
                    }
                    return true
                }
            }
            pageView.mWebView?.webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    Logger8.info("onCloseWindow")
                }

                override fun onHideCustomView() {
                    super.onHideCustomView()
                    // Removes the view added in onShowCustomView, uncovering the web view.
                    pageView.videoView?.let { pageView.mWebViewContainer.removeView(it) }
                }

                // Called because setupWebView enables multiple windows: a new web view is built,
                // added to the requesting view's parent and handed back through the message's
                // WebViewTransport; returning true accepts the window. The pop-up has only
                // JavaScript on and removes and destroys itself when its page closes it.
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    val newWebView = WebView(activity).apply {
                        settings.javaScriptEnabled = true
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = PageFinishedClient(pageView)
                        webChromeClient = object : WebChromeClient() {
                            override fun onCloseWindow(window: WebView?) {
                                super.onCloseWindow(window)
                                (window?.parent as? ViewGroup)?.removeView(window)
                                window?.destroy()
                            }
                        }
                    }
                    (view?.parent as? ViewGroup)?.addView(newWebView)
                    // The transport must carry newWebView before sendToTarget, which releases the
                    // pending window request so it loads into the new view.
                    val transport = resultMsg?.obj as? WebView.WebViewTransport
                    transport?.webView = newWebView
                    resultMsg?.sendToTarget()
                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (pageView.mViewModel.isNeedProgress) {
                        pageView.progressBar.progress = newProgress
                        // Example: progress 40 shows the bar at 40, progress 100 hides it; with
                        // isNeedProgress false the bar is untouched.
                        pageView.progressBar.visibility = if (newProgress == 100) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }

                override fun onShowCustomView(
                    view: View?,
                    callback: CustomViewCallback?
                ) {
                    // The video view fills the container on top of the web view until
                    // onHideCustomView removes it.
                    super.onShowCustomView(view, callback)
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    pageView.videoView = view
                    pageView.mWebViewContainer.addView(pageView.videoView, params)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // The callback waits here until handleFileChooserResult or openImageChooser
                    // answers it; returning true tells the web view the request is handled here,
                    // so it must be answered later.
                    pageView.uploadMessageAboveL = filePathCallback
                    pageView.openImageChooserActivity(activity)
                    return true
                }
            }

            // Key events from the web view go to onBackKey, which consumes back only while there
            // is history.
            pageView.mWebView?.setOnKeyListener { view: View?, keyCode: Int, event: KeyEvent ->
                onBackKey(
                    pageView,
                    view,
                    keyCode,
                    event
                )
            }
        }

        fun onJsResult(data: String?) {
        }

        /**
         * 加载内容到 WebView
         * 根据内容类型（URL 或 HTML）选择不同的加载方式
         *
         * @param webView 要加载内容的 WebView 实例
         * @param contentUrl 要加载的内容，可以是 URL 或 HTML
         */
        fun loadContent(pageView: HtmlPageView, webView: WebView?, contentUrl: String?) {
            // Null or empty content loads nothing and leaves the current page as it is.
            if (contentUrl.isNullOrEmpty()) return

            // Anything beginning with 'http', https included, is treated as a URL; anything else,
            // such as '<p>Hi</p>', is loaded as an HTML document.
            if (contentUrl.startsWith("http")) {
                // URL 内容，直接加载
                OfflineWebManager.onLoadStart()
                webView?.run {
                    JSHookAop.loadUrl(this, contentUrl)
                    loadUrl(contentUrl)
                }
            } else {
                // HTML 内容，直接作为数据加载
                webView?.run {
                    // JSHookAop gets the same arguments as the real load on the next line; with a
                    // null base URL the markup has no site for relative links to resolve against.
                    JSHookAop.loadDataWithBaseURL(
                        /* webView = */ this,
                        /* baseUrl = */ null,
                        /* data = */ contentUrl,
                        /* mimeType = */ "text/html",
                        /* encoding = */ "utf-8",
                        /* historyUrl = */ null
                    )
                    loadDataWithBaseURL(null, contentUrl, "text/html", "utf-8", null)
                }
            }
        }


        /**
         * Builds a flat JSON object: Booleans and Numbers keep their type, other values become
         * strings via toString. Example: method 'close' with {id=3, ok=true} runs
         * window.vfx_android.close({"id":3,"ok":true}).
         */
        fun loadVFXMethod(pageView: HtmlPageView, method: String, params: Map<String, Any>?) {
            val paramsJson = params?.let {
                val jsonObject = JsonObject()
                it.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> jsonObject.addProperty(key, value)
                        is Number -> jsonObject.addProperty(key, value)
                        is CharSequence -> jsonObject.addProperty(key, value as String)
                        else -> jsonObject.addProperty(key, value.toString())
                    }
                }
                jsonObject.toString()
            } ?: ""
            // An empty map is not null, so it passes '{}'; only a null map calls the method with
            // no argument.
            val content =
                if (params != null) "window.vfx_android.$method($paramsJson)" else "window.vfx_android.$method()"
            Logger8.debug(content)
            pageView.mWebView?.let {
                // evaluateJavascript runs the script without reloading the page and hands the
                // script's value, as a JSON string, to the callback.
                it.evaluateJavascript(content) { result ->
                    // 处理结果
                    onJsResult(result)
                }
            }
        }

        /**
         * 调用JavaScript函数
         * @param functionName JS函数名
         * @param params 参数Map，会被转换为JSON
         */
        fun callJsFunction(
            pageView: HtmlPageView,
            functionName: String,
            params: Map<String, Any>?
        ) {
            // Same conversion as loadVFXMethod; e.g. functionName 'refresh' with {page=2} becomes
            // javascript:refresh({"page":2}).
            val paramsJson = params?.let {
                val jsonObject = JsonObject()
                it.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> jsonObject.addProperty(key, value)
                        is Number -> jsonObject.addProperty(key, value)
                        is CharSequence -> jsonObject.addProperty(key, value as String)
                        else -> jsonObject.addProperty(key, value.toString())
                    }
                }
                jsonObject.toString()
            } ?: ""

            val content =
                if (params != null) "javascript:$functionName($paramsJson)" else "javascript:$functionName()"
            Logger8.debug(content)
            pageView.mWebView?.let {
                JSHookAop.loadUrl(it, content)
                it.loadUrl(content)
            }
        }

        /**
         * 处理文件选择器结果
         */
        fun handleFileChooserResult(pageView: HtmlPageView, data: Intent?) {
            // Collects every URI of a multi-select from clipData, then the single data URI; when
            // both are present both are added, and a null intent sends an empty array.
            val dataArray = arrayListOf<Uri>()
            if (data != null) {
                val dataString = data.dataString
                try {
                    val clipData = data.clipData
                    if (clipData != null) {
                        val items = (0 until clipData.itemCount).map { index ->
                            clipData.getItemAt(index).uri
                        }
                        dataArray.addAll(items.toTypedArray())
                    }

                    if (dataString != null) {
                        dataArray.add(dataString.toUri())
                    }
                } catch (e: Exception) {
                    // If reading clipData throws, the single data URI is still delivered.
                    e.printStackTrace()
                    if (dataString != null) {
                        dataArray.add(dataString.toUri())
                    }
                }
            }

            pageView.uploadMessageAboveL?.onReceiveValue(dataArray.toTypedArray())
            // Cleared so the callback is answered only once; the next upload request stores a new
            // one.
            pageView.uploadMessageAboveL = null
        }

        /**
         * 加载PDF文件 - URL方式
         */
        fun loadPdfUrl(pageView: HtmlPageView, url: String) {

            // The swap happens before the download starts, so the web page is hidden while the PDF
            // arrives.
            pageView.mWebViewContainer.visibility = View.GONE
            pageView.pdfView.visibility = View.VISIBLE
            // Android forbids network access on the main thread, so the download runs on a new
            // thread, from which loadPdfFile is then called.
            val thread = Thread {
                downloadAndLoadPdf(url, pageView)
            }
            thread.start()
        }

        /**
         * 下载并加载PDF文件
         */
        private fun downloadAndLoadPdf(url: String, pageView: HtmlPageView) {
            try {
                // Opened through FirebasePerfUrlConnection, which measures the request; the stream
                // goes straight to the PDF viewer.
                val inputStream = FirebasePerfUrlConnection.openStream(URL(url))
                pageView.loadPdfFile(inputStream)
            } catch (e: IOException) {
                e.printStackTrace()
                // post moves the recovery onto the view's UI thread: the web view comes back, the
                // loading state clears and a retry toast shows.
                pageView.pdfView.post {
                    pageView.pdfView.visibility = View.GONE
                    pageView.mWebViewContainer.visibility = View.VISIBLE
                    onPdfLoadError(pageView, e)
                    ToastUtils.show(R.string.loading_failed_please_try_again)
                }
            }
        }

        /**
         * 加载PDF文件 - Stream方式
         */
        fun loadPdfStream(pageView: HtmlPageView, inputStream: InputStream) {
            // Pages scroll vertically, fitted to width, one under another with no gap, starting at
            // page 0; each callback below clears the loading state, so whichever fires first hides
            // the dialog.
            pageView.pdfView.fromStream(inputStream)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad { page ->
                    onPdfPageChanged(pageView, page)
                }
                .onError { t ->
                    onPdfLoadError(pageView, t)
                }
                .onPageError { page, t ->
                    onPdfPageError(pageView, page, t)
                }
                .onRender { page ->
                    onPdfPageRendered(pageView, page)
                }
                .onDraw { canvas, pageWidth, pageHeight, displayedPage ->
                    onPdfDraw(pageView, canvas, pageWidth, pageHeight, displayedPage)
                }
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(0)
                .autoSpacing(false)
                .linkHandler(PdfScrollHandler(pageView.pdfView))
                .pageFitPolicy(PdfFitPolicy.WIDTH)
                .fitEachPage(true)
                .pageSnap(false)
                .pageFling(false)
                .load()
        }

        /**
         * PDF页面变化回调
         */
        fun onPdfPageChanged(pageView: HtmlPageView, page: Int) {
            pageView.hideLoading()
            pageView.progressBar.visibility = View.GONE
        }

        /**
         * PDF加载错误回调
         */
        fun onPdfLoadError(pageView: HtmlPageView, t: Throwable?) {
            // Also called by downloadAndLoadPdf when the download fails, as well as by the
            // viewer's own error callback.
            pageView.hideLoading()
            pageView.progressBar.visibility = View.GONE
        }

        /**
         * PDF页面错误回调
         */
        fun onPdfPageError(pageView: HtmlPageView, page: Int, t: Throwable?) {
            pageView.hideLoading()
            pageView.progressBar.visibility = View.GONE
        }

        /**
         * PDF页面渲染回调
         */
        fun onPdfPageRendered(pageView: HtmlPageView, page: Int) {
            pageView.hideLoading()
            pageView.progressBar.visibility = View.GONE
        }

        /**
         * PDF绘制回调
         */
        fun onPdfDraw(
            pageView: HtmlPageView,
            canvas: Canvas?,
            pageWidth: Float,
            pageHeight: Float,
            displayedPage: Int
        ) {
            // onDraw fires for each draw, so this runs often; hideLoading dismisses only while the
            // dialog is showing.
            pageView.hideLoading()
            pageView.progressBar.visibility = View.GONE
        }

        /**
         * Returns whether an app accepted ACTION_VIEW for url; any exception from startActivity,
         * such as no handler, gives false.
         */
        fun tryOpenWithIntent(pageView: HtmlPageView, activity: Activity, url: String): Boolean {
            return try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                true
            } catch (exception: Exception) {
                Logger8.info("tryOpenWithIntent exception: ${exception.message}")
                false
            }
        }

        private fun resolveUrl(pageView: HtmlPageView, rawUrl: String): String = normalizeUrl(pageView, rawUrl)

        private fun tryOpenExternal(pageView: HtmlPageView, activity: Activity, targetUrl: String): Boolean =
            tryOpenWithIntent(pageView, activity, targetUrl)

        private fun handleLoadError(pageView: HtmlPageView, failingUrl: String?) = handleH5LoadError(pageView, failingUrl)

        private fun normalizeUrl(pageView: HtmlPageView, rawUrl: String): String {
            return when {
                rawUrl.startsWith("tg:join?") -> {
                    "https://t.me/" + rawUrl.substringAfter("tg:join?invite=")
                }
                rawUrl.contains("://") -> {
                    rawUrl.replaceFirst(Regex("^(\\w+)://"), "https://")
                }
                else -> "https://$rawUrl"
            }
        }

        fun showLoading(pageView: HtmlPageView) {
            // Checking isShowing keeps show from being called twice; hideLoading mirrors the
            // check.
            if (!pageView.loadingDialog.isShowing) {
                pageView.loadingDialog.show()
            }
        }

        fun hideLoading(pageView: HtmlPageView) {

            if (pageView.loadingDialog.isShowing) {
                pageView.loadingDialog.dismiss()
            }

        }

        fun onBackKey(
            pageView: HtmlPageView,
            view: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only the key-down half of a back press is consumed, and only while the web view has
            // history; otherwise false lets the activity handle back.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                if (pageView.mWebView?.canGoBack() == true) {
                    pageView.back()
                    return true
                }
            }
            return false
        }

        /**
         * Runs at most once while isFirstError stays true. With domain switching on, each call
         * increments RetryCounter.count and reports the active H5 host; the host changes only on a
         * call that leaves the count at 3 or more while the network is connected.
         */
        private fun handleH5LoadError(pageView: HtmlPageView, failingUrl: String?) {
            if (!pageView.isFirstError) {
                return
            }

            if (DomainManager.isDomainSwitchEnabled()) {
                RetryCounter.count++

                DomainReporter.report(
                    event = DomainSwitcher.getNontradeEnv(),
                    diagnosis = "h5",
                    host = DomainConfig.getActiveH5Url(),
                    protocol = "https",
                    errorMsg = failingUrl,
                    ipv6 = if (DomainConfig.getActiveH5Url() == DomainConfig.getHttpHead()) "0" else "1"
                )

                Logger8.debug(
                    "h5页面加载失败，重试次数----->${RetryCounter.count} ---- url ---> ${DomainConfig.getActiveH5Url()}"
                )

                // Example: with hosts A, B, C and A active, such a failure removes A and makes B
                // active; if A was the only host, firstOrNull is null and getHttpHead() is passed
                // as the default. The count then restarts at 0, and the choice is saved and the
                // domains refreshed.
                if (RetryCounter.count >= 3 && NetworkUtils.INSTANCE.isConnected()) {
                    var domainList = DomainManager.getDomainUrls(DomainH5Type.H5_HTTPS)?.toMutableList()
                    // With no domain list nothing is switched, and the count is not reset.
                    if (domainList != null) {
                        domainList.remove(DomainConfig.getActiveH5Url())
                        DomainConfig.setActiveH5Url(
                            StringUtils.formatOrDefault(domainList.firstOrNull(), DomainConfig.getHttpHead()))
                        RetryCounter.count = 0
                        SpManager.setDomainUrl(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url())
                        DomainManager.refreshDomains()
                    }
                }
            } else {
                // With switching off, a first failure resets the active H5 host to getHttpHead()
                // and saves it.
                DomainConfig.setActiveH5Url(DomainConfig.getHttpHead())
                SpManager.setDomainUrl(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url())
            }

            // Set after one pass, so later failures are only tracked until the implementer sets it
            // true again.
            pageView.isFirstError = false
        }

        /**
         * 重置上传工具
         */
        fun resetUploadUtil(pageView: HtmlPageView) {
            pageView.openUploadToH5Util.requestCameraPermission()
        }

        @SuppressLint("QueryPermissionsNeeded")
        fun openImageChooser(pageView: HtmlPageView, activity: AppCompatActivity) {
            try {
                val action = "android.intent.action.GET_CONTENT"
                val intent = Intent(action).apply {
                    addCategory("android.intent.category.OPENABLE")
                    type = "image/*"
                }

                // Queries for apps that can pick images before launching; with none, the upload
                // callback gets null and is cleared, so a later upload can store a new one.
                val resolveInfo = activity.packageManager.queryIntentActivities(intent, 0)
                if (resolveInfo.isNotEmpty()) {
                    pageView.getImageChooserLauncher()?.launch(intent)
                } else {
                    ToastUtils.show("No app found to handle this action")
                    pageView.uploadMessageAboveL?.onReceiveValue(null)
                    pageView.uploadMessageAboveL = null
                }
            } catch (exception: ActivityNotFoundException) {
                Logger8.error(message = "No activity found to handle file chooser intent", throwable = exception)
            } catch (exception: Exception) {
                Logger8.error(message = "Error opening image chooser", throwable = exception)
            }
        }
    }
}
