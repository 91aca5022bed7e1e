/*
 * Hosts a WebView that shows in-app H5 pages, raw HTML or PDF documents, chosen by the tradeType
 * extra, and passes events between the page and the native app. initParam reads the intent flags
 * first. initView then sets up the title bar, WebView settings, clients and back handling.
 * initData picks the URL and loads it, usually through buildLoadUrl, which appends session and
 * device query parameters. Navigation is filtered in shouldOverrideUrlLoading, and failed
 * main-frame loads can rotate the shared H5 domain through switchH5Domain. PDFs are streamed on a
 * worker thread into pdfView while the WebView is hidden, and results from other screens reach the
 * page as javascript: calls from the EventBus subscribers.
 */
package cn.com.torrovo.page.html

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlTracker.JsEventSource
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.domain.DomainManager
import cn.com.torrovo.util.domain.data.DomainH5Type
import com.google.gson.JsonObject
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.net.URL
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityHtmlBinding
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.BaseObserver
import unnamed.ContextColorUtils
import io.reactivex.disposables.Disposable
import unnamed.DomainConfig
import unnamed.DomainReporter
import unnamed.DomainSwitcher
import unnamed.ErrorListener
import org.greenrobot.eventbus.EventBus
import unnamed.FileUploadHelper
import unnamed.H5DownloadListener
import unnamed.InitialRenderListener
import unnamed.IpUtils
import unnamed.LayerDrawnListener
import unnamed.ListUtils
import unnamed.LoadCompleteListener
import unnamed.LocaleHelper
import unnamed.Logger8
import unnamed.NetworkUtils
import unnamed.PageErrorListener
import unnamed.PdfFitPolicy
import unnamed.PdfScrollHandler
import unnamed.RetrofitClient
import unnamed.RetryCounter
import unnamed.HttpHelper
import unnamed.ShareHelper
import unnamed.UserSession
import unnamed.BitmapCaptureUtils
import unnamed.formatHost
import unnamed.ifNull

class HtmlActivity : BaseMvvmBindingActivity<ActivityHtmlBinding>(),
    LoadCompleteListener,
    ErrorListener,
    LayerDrawnListener,
    InitialRenderListener,
    PageErrorListener
{
    // Shared with HtmlJsInterface and used here to report page open, load success, load failure
    // and close, each with the URL involved.
    private val tracker = HtmlTracker()
    // Supplies the event flow collected in initListener, the IB request, the sign parameter and
    // the PDF URL test used by the WebView client.
    private val mViewModel by viewModels<NewHtmlViewModel>()
    // Lazy because resolving a theme attribute needs the activity context, which is ready by the
    // time initView reads it.
    private val endIcon1ResId by lazy { ContextColorUtils.getAttrResId(this, R.attr.icon1Cs) }

    // Non-zero swaps the title bar's back icon for the close icon in initView.
    var leftResourceType = 0
    // When true, back closes the activity instead of hiding the PDF view to reveal the WebView;
    // set from the intent and forced on by each PDF-only trade type.
    var isPDFOnly = false
    // If non-empty, initData posts it to the rule info endpoint before loading the page.
    var ruleId: String = ""
    // The value "deposit" stops the dialog wrappers from showing or hiding the loading dialog,
    // enables the progress animation, lets foreign links load in place and logs a return-button
    // event.
    var from: String = ""
    // Stamped when the main WebView finishes a page; startCurrentTimeMillis is stamped in
    // onCreate.
    var endCurrentTimeMillis: Long = 0
    // Cleared by the "html_hide_title_bar" message, after which back finishes the activity before
    // any other check.
    private var isFinishOnBack = true
    // Lets switchH5Domain run its body once per activity; the first call clears it at its end.
    private var isDomainSwitchAllowed = true
    private var filePathCallback: ValueCallback<Uri>? = null
    // Pending callback from onShowFileChooser; it is answered once, with URIs or null, and then
    // cleared so the next file input can start a new chooser.
    private var filePathCallbackChooser: ValueCallback<Array<Uri>>? = null
    // Bound to the main WebView in initView and used for the camera permission request of uploads.
    private val jsBridgeHelper = FileUploadHelper(this)

    // Chooses the page in initData: negative values select raw HTML, a raw URL or a PDF, positive
    // values an H5 path or a special flow.
    var tradeType = 0
    // Intent extras kept for initData, which reads title, url and id from them.
    var extras: Bundle? = null

    // 标记：是否在下次加载完成后清除历史记录
    var clearHistoryOnNextLoad = false;

    // False makes back finish at once; set by the intent or by tradeType 25.
    var isNeedBack = true
    // When true the second end icon reloads the page; it defaults to true, so the help-center
    // action runs only when the intent sets this false and isNeedCS true.
    var isNeedFresh = true
    var isNeedCS = false
    var isNeedRightClose = false
    // Set by buildLoadUrl for URLs containing /noTitle/ or h5/active/invite; back is then
    // swallowed unless isNoTitleCanBack is set.
    var isNoTitleHidden = false
    var isNeedProgress = false
    var isNoTitleCanBack = false

    var startCurrentTimeMillis: Long = 0
    var titleName = ""

    override fun initListener() {
        super.initListener()
        mBinding.webViewBase.setDownloadListener(H5DownloadListener(this))
        mBinding.webViewBase.setOnLongClickListener { return@setOnLongClickListener true }
        // flowWithLifecycle stops collecting below STARTED and resumes later, and collectLatest
        // cancels handling of an event when a newer one arrives.
        lifecycleScope.launch {
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { event ->
                    if (event is DataEvent) {
                        when (event.tag) {
                            "html_ib_url" -> {
                                // A URL arriving with this tag goes through the same parameter
                                // building as every other H5 page.
                                val url = event.data.toString()
                                buildLoadUrl(url)
                            }

                            "html_control_loading" -> {
                                // Only a literal true shows the dialog; any other payload hides
                                // it. The progress bar follows only when the view model's own
                                // isNeedProgress is set.
                                if (event.data == true) {
                                    showLoadDialog()
                                    if (mViewModel.isNeedProgress) {
                                        mBinding.progressBar.visibility = View.VISIBLE
                                    }
                                } else {
                                    hideLoadDialog()
                                    if (mViewModel.isNeedProgress) {
                                        mBinding.progressBar.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    } else {
                        // Any event that is not a DataEvent just clears the dialog.
                        hideLoadDialog()
                    }
                }
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Registered before any page loads so replies from other screens reach onMsgEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this)
        extras = intent.extras
        // Absent extras leave tradeType 0, which matches no case in initData.
        tradeType = extras?.getInt("tradeType") ?: 0
        leftResourceType = extras?.getInt("leftResourceType") ?: 0
        // Defaults turn back and refresh on and leave progress, customer service and the right
        // close icon off.
        isPDFOnly = extras?.getBoolean("isPDFOnly", false).ifNull(false)
        isNeedBack = extras?.getBoolean("isNeedBack", true) ?: true
        isNeedFresh = extras?.getBoolean("isNeedFresh", true) ?: true
        isNeedProgress =
            extras?.getBoolean("isProgress", false) ?: false
        isNeedCS = extras?.getBoolean("isNeedCS", false) ?: false
        isNeedRightClose =
            extras?.getBoolean("isNeedRightClose", false) ?: false
        isNoTitleCanBack =
            extras?.getBoolean("isNoTitleCanBack", false) ?: false
        ruleId = intent?.extras?.getString("ruleId") ?: ""
        // Defaults to 1 when the extra is missing; here it is only stored on the view model.
        val openType = intent.getIntExtra("key_asic_open_fifth_open_type", 1)
        mViewModel.openType = openType
        from = intent?.extras?.getString("from") ?: ""
    }

    // Runs after initParam, so the flags read there decide progress visibility, icons and back
    // behavior before any load starts.
    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun initView() {
        mBinding.webViewBase.setBackgroundColor(
            ContextColorUtils.getAttrColor(
                this, R.attr.mainLayoutBg
            )
        )
        if (isNeedProgress) {
            mBinding.progressBar.visibility = View.VISIBLE
        }
        // The end icon closes the activity; the second end icon either refreshes or opens help,
        // depending on isNeedFresh and isNeedCS.
        mBinding.titleBar
            .setEndIconResource(R.drawable.draw_bitmap2_close16x16_c731e1e1e_c61ffffff)
            .setEndIcon1Resource(endIcon1ResId)
            .setEndIconVisible(isNeedRightClose)
            .setEndIcon1Visible(isNeedCS)
        if (leftResourceType != 0) {
            mBinding.titleBar.setStartBackIconResource(R.drawable.draw_bitmap2_close16x16_c731e1e1e_c61ffffff)
        }
        mBinding.titleBar.setStartBackIconClickListener {
            if ("deposit" == from) {
                AnalyticsHelper.logEvent(
                    "deposit_lvl3_return_button_click", mapOf(
                        "Payment_method" to titleName
                    )
                )
            }
            // Goes through the same back rules as the system back key.
            this.onBackPressed()
        }.setEndIcon1ClickListener {
            if (isNeedFresh) {
                // 加载
                showLoadDialogUnlessDeposit()
                // Refresh targets whichever view is showing: the WebView reloads, otherwise the
                // PDF pages are rendered again.
                if (mBinding.webViewBase.visibility == View.VISIBLE) {
                    mBinding.webViewBase.reload()
                } else {
                    mBinding.pdfView.loadPages()
                }
            } else if (isNeedCS) {
                // 聊天
                openActivity(HelpCenterActivity::class.java)
            }
        }.setEndIconClickListener {
            finish()
        }
        // 设置WebView属性，能够执行Javascript脚本
        val webSettings = mBinding.webViewBase.getSettings()
        // SINGLE_COLUMN with overview mode fits content to the screen width, and textZoom is fixed
        // at 100 percent.
        webSettings.apply {
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            this.loadWithOverviewMode = true
            this.textZoom = 100
            this.javaScriptEnabled = true
            domStorageEnabled = true
            setDatabaseEnabled(true)
            // Together with javaScriptCanOpenWindowsAutomatically below, this sends window.open
            // calls to onCreateWindow.
            setSupportMultipleWindows(true)
            // 追加WebView的userAgent
            this.userAgentString = WebSettings.getDefaultUserAgent(this@HtmlActivity) + "/mo_android"
            // Compatibility mode lets some insecure subresources load inside secure pages.
            this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // The bridge object added next is exposed to page scripts as vfx_android, the same
            // global name loadVFXMethod calls into.
            jsBridgeHelper.setWebView(mBinding.webViewBase)
        }
        // WebView对象的addJavascriptInterface方法桥梁，把一个Java对象绑定到一个JS对象中的
        mBinding.webViewBase.addJavascriptInterface(HtmlJsInterface(this, mViewModel, tracker), "vfx_android")
        // File URLs may be opened, but scripts running in file URLs cannot read other file URLs or
        // content from other origins.
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // WebView对象的WebViewClient方法接收和处理网页交互信息
        mBinding.webViewBase.setWebViewClient(object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // One-shot: "switch_account" sets the flag before reloading, so history is wiped
                // once the new page is committed and back cannot return to pages of the previous
                // account.
                if (clearHistoryOnNextLoad) {
                    clearHistoryOnNextLoad = false;
                    view.clearHistory();
                }
            }

            // Fires for the main WebView only; popup windows have their own client.
            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                endCurrentTimeMillis = System.currentTimeMillis()
                hideLoadDialogUnlessDeposit()
                // Ends the offline session that buildLoadUrl starts with onLoadStart.
                OfflineWebManager.onLoadFinished(s)
                tracker.track(JsEventSource.LOAD_SUCCESS, null, s)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Logger8.debug("onReceivedError: ${error?.description} ${error?.errorCode}")
                // Subresource failures are only logged; main-frame failures are tracked, and -1,
                // WebViewClient.ERROR_UNKNOWN, also tries a domain switch.
                if (request?.isForMainFrame != true) return
                if (error?.errorCode == -1) {
                    switchH5Domain(view?.url)
                }

                tracker.track(JsEventSource.LOAD_FAIL, null, view?.url)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP error statuses are tracked as failures for every request, main frame or
                // not, with no domain switch.
                tracker.track(JsEventSource.LOAD_FAIL, null, view?.url)
            }


            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Cancelling rejects the certificate, so the page with the SSL error does not
                // load; the failure is tracked afterwards.
                handler.cancel()
                super.onReceivedSslError(view, handler, error)
                tracker.track(JsEventSource.LOAD_FAIL, null, view.url)
            }

            // The offline manager may answer from local content; a null return lets the WebView
            // fetch the URL from the network as usual. The log drops the query string.
            override fun shouldInterceptRequest(
                view: WebView,
                url: String
            ): WebResourceResponse? {
                Logger8.log("shouldInterceptRequest url:${url.substringBefore("?")}")
                return OfflineWebManager.interceptResponse(this@HtmlActivity, url)
            }
            // 该方法返回true则表示覆写此方法的WebViewClient接管所有网页的跳转，
            // 只有其他站点的链接交给手机系统自带的浏览器，JS桥只对本页的站点和App的H5站点开放（充值页除外，它要跳转到支付站点）
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Decides per URL: PDFs go to pdfView, two listed hosts and foreign hosts go to
                // other apps, allowed hosts load here, and other schemes go to the system as they
                // are or rewritten to https.
                try {
                    showLoadDialogUnlessDeposit()
                    if (!TextUtils.isEmpty(url) && mViewModel.isPdfUrl(url)) {
                        loadPdfFile(url)
                        return true
                    } else {
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            val host = Uri.parse(url).host ?: ""
                            // Returning the intent result means that, when no app handles the
                            // link, false lets the WebView load it itself.
                            if (host.equals(
                                    "item.m.jd.com",
                                    ignoreCase = true
                                ) || host.equals("play.google.com", ignoreCase = true)
                            ) {
                                return tryOpenWithIntent(this@HtmlActivity, url)
                            }
                            // Links outside the page and H5 hosts leave the app unless the flow is
                            // deposit; here the intent result is ignored and true is returned
                            // either way.
                            if ("deposit" != from && !DomainConfig.isPageOrH5Host(url, webView.url)) {
                                hideLoadDialogUnlessDeposit()
                                tryOpenWithIntent(this@HtmlActivity, url)
                                return true
                            }
                            // Loading explicitly and returning true keeps the navigation inside
                            // this WebView while this method stays in charge of each step.
                            webView.loadUrl(url)
                        } else {
                            if (tryOpenWithIntent(this@HtmlActivity, url)) {
                                return true
                            }
                            return tryOpenWithIntent(this@HtmlActivity, formatUrlScheme(url))
                        }
                    }
                } catch (e: Exception) {
                    // Any exception falls back to loading the URL in this WebView.
                    e.printStackTrace()
                    webView.loadUrl(url)
                }
                return true
            }
        })

        // WebView对象的WebChromeClient方法辅助WebView处理Javascript的对话框、网站图标、网站标题、加载进度
        mBinding.webViewBase.setWebChromeClient(object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                Logger8.info("onCloseWindow")
            }

            // Creates a child WebView for window.open, places it over the main one below the title
            // bar and hands it to the engine through the WebViewTransport in resultMsg.
            override fun onCreateWindow(
                view: WebView?, isDialog: Boolean,
                isUserGesture: Boolean, resultMsg: Message?
            ): Boolean {
                Logger8.info("onCreateWindow")
                // The child gets only JavaScript enabled; it has none of the main view's bridge,
                // interception or URL rules.
                val newWebView = WebView(this@HtmlActivity)
                val webSettings = newWebView.getSettings()
                webSettings.setJavaScriptEnabled(true)
                showLoadDialog()
                newWebView.setWebViewClient(object : WebViewClient() {
                    override fun onPageFinished(webView: WebView, s: String) {
                        super.onPageFinished(webView, s)
                        hideLoadDialog()
                    }
                })
                // A script's window.close removes the child from its parent and destroys it,
                // revealing the main WebView again.
                newWebView.setWebChromeClient(object : WebChromeClient() {
                    override fun onCloseWindow(window: WebView) {
                        super.onCloseWindow(window)
                        (window.parent as? ViewGroup)?.removeView(window)
                        window.destroy()
                    }
                })

                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    topToBottom = mBinding.titleBar.id
                    startToStart = mBinding.webViewBase.id
                    endToEnd = mBinding.webViewBase.id
                    bottomToBottom = mBinding.webViewBase.id
                }

                val parentView = view?.parent as? ViewGroup
                parentView?.addView(newWebView, layoutParams)
                // Setting the transport and sending the message is what binds the new view to the
                // opened window; returning true reports the window as created.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = newWebView
                resultMsg?.sendToTarget()
                return true
            }

            // Only active with isNeedProgress: progress 100 hides the bar and, on the deposit
            // flow, the animation, while any lower value shows them.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (isNeedProgress) {
                    mBinding.progressBar.setProgress(newProgress)
                    if (newProgress == 100) {
                        mBinding.progressBar.visibility = View.GONE
                        if ("deposit" == from) {
                            hideLoadingAnimation()
                        }
                    } else {
                        mBinding.progressBar.visibility = View.VISIBLE
                        if ("deposit" == from) {
                            showLoadingAnimation()
                        }
                    }
                }
            }

            // Keeps the callback and opens the chooser; returning true tells the WebView the
            // request is handled and the callback will be answered.
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                this@HtmlActivity.filePathCallbackChooser = filePathCallback
                openFileChooser()
                return true
            }
        })

        // Routes the system back key to the onBackPressed override below, which never calls super,
        // so the dispatcher is not entered again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    // Sends the URL to any app that handles ACTION_VIEW; a missing handler or a bad URI is caught
    // and reported as false.
    fun tryOpenWithIntent(context: Activity, url: String): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: Exception) {
            Logger8.info("tryOpenWithIntent exception: ${e.message}")
            false
        }
    }

    /**
     * 格式化URL Scheme
     */
    fun formatUrlScheme(url: String): String {
        return if (url.startsWith("tg:join?")) {
            "https://t.me/" + url.substringAfter("tg:join?invite=")
        } else if (url.contains("://")) {
            url.replaceFirst(Regex("^(\\w+)://"), "https://")
        } else {
            "https://$url"
        }
    }

    // Guarded so a late progress callback after finishing does nothing and an animation that is
    // already visible is not restarted.
    private fun showLoadingAnimation() {
        if (isFinishing || isDestroyed || mBinding.loadingAnim.visibility == View.VISIBLE) {
            return
        }
        if (!mBinding.loadingAimView.isAnimating) {
            mBinding.loadingAimView.playAnimation()
        }
        mBinding.loadingAnim.visibility = View.VISIBLE
    }

    private fun hideLoadingAnimation() {
        if (isFinishing || isDestroyed || mBinding.loadingAnim.visibility == View.GONE) {
            return
        }
        mBinding.loadingAimView.cancelAnimation()
        mBinding.loadingAnim.visibility = View.GONE
    }

    // Runs once after initView and again on "switch_account". Negative trade types load directly
    // and return; the rest build an H5 URL and end in either the PDF path or buildLoadUrl.
    override fun initData() {
        super.initData()
        showLoadDialogUnlessDeposit()
        // The rule request does not wait for, or feed into, the page load.
        if (ruleId.isNotEmpty()) {
            requestRuleInfo()
        }
        val token = UserSession.getToken()
        when (this.tradeType) {
            -1 -> {
                mBinding.titleBar.setTitleText(
                    this.extras?.getString("title")
                        ?: getString(R.string.app_name)
                )
                // The url extra holds HTML markup here, not an address; it is base64-encoded and
                // passed to loadData. A missing extra loads the literal fallback text.
                var url = this.extras?.getString("url") ?: "url-1=null"
                url = Base64.encodeToString(url.toByteArray(), Base64.DEFAULT)
                mBinding.webViewBase.loadData(url,"text/html; charset=utf-8", "base64")
                tracker.trackPage(url)
                tracker.track(JsEventSource.OPEN_PAGE, null, url)
                return
            }
            -2 -> {
                mBinding.titleBar.setTitleText(
                    this.extras?.getString("title")
                        ?: getString(R.string.app_name)
                )
                // Loaded as given, without the session parameters buildLoadUrl would add.
                mBinding.webViewBase.loadUrl(
                    this.extras?.getString("url") ?: "url-1=null"
                )
                tracker.trackPage(this.extras?.getString("url") ?: "url-1=null")
                tracker.track(JsEventSource.OPEN_PAGE, null, this.extras?.getString("url") ?: "url-1=null")
                return
            }
            -3 -> {
                // PDF-only: back closes the activity. The stream is opened on a worker thread
                // because opening a URL stream is network I/O, which Android forbids on the main
                // thread.
                val title =
                    this.extras?.getString("title") ?: getString(R.string.app_name)
                mBinding.titleBar.setTitleText(title)
                isPDFOnly = true
                val url = this.extras?.getString("url") ?: "url-1=null"
                mBinding.webViewBase.visibility = View.GONE
                mBinding.pdfView.visibility = View.VISIBLE
                // 使用线程加载PDF文档
                Thread {
                    try {
                        loadPdfFile(URL(url).openStream())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        runOnUiThread { hideLoadDialogUnlessDeposit() }
                    }
                }.start()
                return
            }
        }
        // Each case sets titleName and a URL built on the active H5 base, which switchH5Domain may
        // have changed. Cases that append the id extra turn a missing id into the text null.
        var url = ""
        when (this.tradeType) {
            1 -> {
                titleName = getString(R.string.announcements)
                url = DomainConfig.getActiveH5Url() + "h5/feature/noTitle/notice/" + this.extras?.getString("id")
            }

            3 -> {
                titleName = this.extras?.getString("title") ?: getString(R.string.app_name)
                url = this.extras?.getString("url") ?: ""
            }

            4 -> {
                titleName = getString(R.string.newsletter)
                url =
                    DomainConfig.getActiveH5Url() + "h5/feature/noTitle/newsletter/" + this.extras?.getString("id")
            }

            7 -> {
                url = DomainConfig.getActiveH5Url() + "h5/feature/commandOrder/index"
            }

            9 -> {
                titleName = this.extras?.getString("title") ?: getString(R.string.app_name)
                url = DomainConfig.getActiveH5Url() + "h5/feature/support/regPro"
            }
            11 -> {
                titleName = getString(R.string.market_analysis)
                url =
                    DomainConfig.getActiveH5Url() + "h5/feature/noTitle/analysis/" + this.extras?.getString("id")
            }

            12 -> {
                titleName = getString(R.string.about_us)
                url = DomainConfig.getActiveH5Url() + "h5/feature/support/productIntro"
            }

            13 -> {
                titleName = getString(R.string.privacy_policy)
                url = DomainConfig.getActiveH5Url() + "h5/feature/support/privacyClause"
            }

            14 -> {
                titleName = getString(R.string.disclaimer)
                url = DomainConfig.getActiveH5Url() + "h5/feature/support/disclaimer"
            }

            15 -> {
                // 隐私协议 PDF
                mBinding.titleBar.setTitleText(getString(R.string.privacy_policy))
                isPDFOnly = true
                val supervise = SpManager.getSuperviseNum("")
                url =
                    if (supervise == "1") "https://www.broker.example/company/legal/legal-document/privacypolicy/"
                    else if (supervise == "13") "https://www.broker.example/company/legal/legal-document/privacypolicy/"
                    else "https://www.broker.example/company/legal/legal-document/privacypolicy/"
                mBinding.webViewBase.visibility = View.GONE
                mBinding.pdfView.visibility = View.VISIBLE
                Thread {
                    try {
                        loadPdfFile(URL(url).openStream())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        runOnUiThread { hideLoadDialogUnlessDeposit() }
                    }
                }.start()
                return
            }

            16 -> {
                titleName = getString(R.string.terms_and_conditions)
                url = DomainConfig.getActiveH5Url() + "h5/feature/support/copyTrading"
            }

            17 -> {
                mBinding.titleBar.visibility = View.GONE
                // The token is already in the query, so buildLoadUrl finds "token=" and does not
                // add it again.
                url = DomainConfig.getActiveH5Url() + "h5/feature/noTitle/socialTradingAccount/copyTrading?token=" + token
            }

            20 -> {
                val id = this.extras?.getString("id")
                titleName = getString(R.string.market_analysis)
                url = DomainConfig.getActiveH5Url() + "h5/feature/noTitle/fxStreet/" + id
            }

            21 -> {
                url = DomainConfig.getActiveH5Url() + "h5/feature/noTitle/pro/index"
            }

            22 -> {
                titleName = getString(R.string.copy_trading)
                url = DomainConfig.getActiveH5Url() + "h5/feature/active/socialTrading/index.html"
            }

            23 -> {
                // This URL already carries token, lang and theme, so buildLoadUrl skips those, but
                // it still adds userId and userid because its checks are case sensitive and
                // "userID=" matches neither.
                url =
                    DomainConfig.getActiveH5Url() + "web/mo-h5/active/bank_channel_auth/financialWorkInformation.html?from=deposit&token=" + UserSession.getToken() + "&userID=" + UserSession.getUserId() + "&lang=" + LocaleHelper.getLanguageCode() + "&theme=" + SpManager.getStyleState(0)
            }

            24 -> {
                titleName = getString(R.string.more_illustrations)
                url = DomainConfig.getActiveH5Url() + "h5/feature/socialTrading/profitSharingCalculation"
            }

            // No URL is loaded here; initListener loads whatever URL arrives with an "html_ib_url"
            // event. Clearing isNeedBack makes back finish this page.
            25 -> {
                titleName = "IB"
                isNeedBack = false
                showLoadDialog()
                mViewModel.getIbpUrl()
                return
            }

            26 -> {
                mBinding.titleBar.setTitleText("")
                url = this.extras?.getString("url") ?: ""
                isPDFOnly = true
                mBinding.webViewBase.visibility = View.GONE
                mBinding.pdfView.visibility = View.VISIBLE

                // 使用线程加载PDF文档
                Thread {
                    try {
                        loadPdfFile(URL(url).openStream())
                    } catch (e: IOException) {
                        e.printStackTrace()
                        runOnUiThread { hideLoadDialogUnlessDeposit() }
                    }
                }.start()
                return
            }

            else -> {}
        }
        // Only the suffix is checked, so "doc.pdf?x=1" is not treated as a PDF here and goes to
        // buildLoadUrl.
        if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
            loadPdfFile(url)
            return
        }
        buildLoadUrl(url)
    }

    // Checks run in order: a cleared isFinishOnBack, a PDF shown over a page, a cleared
    // isNeedBack, a hidden title bar, then WebView history; the first match decides.
    @Deprecated("Deprecated in Java")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Hides the keyboard first so it does not stay open on the previous page or screen.
        KeyboardUtil.hideSoftInput(this)
        if (!isFinishOnBack) {
            finish()
            return
        }
        // A PDF opened from a link inside a page sits over the WebView; back closes it and shows
        // the page again, and recycle frees the rendered pages.
        if (mBinding.pdfView.visibility == View.VISIBLE && !isPDFOnly) {
            mBinding.pdfView.visibility = View.GONE
            mBinding.pdfView.recycle()
            mBinding.webViewBase.visibility = View.VISIBLE
            return
        }
        if (!isNeedBack) {
            finish()
            return
        }
        // Pages without a title bar swallow back unless the intent allowed it, leaving navigation
        // to the page itself.
        if (isNoTitleHidden && !isNoTitleCanBack) {
            return
        }
        if (mBinding.webViewBase.canGoBack()) {
            // The setting stays on the WebView, so this and every later load skip the cache.
            mBinding.webViewBase.settings.cacheMode = WebSettings.LOAD_NO_CACHE // 不使用缓存
            mBinding.webViewBase.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCurrentTimeMillis = System.currentTimeMillis()
    }

    // The URL is read before the WebView is destroyed so the close event can report it.
    override fun onDestroy() {
        val closeUrl = mBinding.webViewBase.url
        // Runs before teardown so the input method manager drops views of this activity.
        fixInputMethodManagerLeak(this)
        if (mBinding.webViewBase != null) {
            try {
                if (mBinding.webViewBase.getParent() != null) {
                    (mBinding.webViewBase.getParent() as ViewGroup).removeView(mBinding.webViewBase)
                }
                // Detached from its parent first, then stopped, cleared and destroyed; errors are
                // only printed so super.onDestroy still runs.
                mBinding.webViewBase.stopLoading()
                mBinding.webViewBase.settings.javaScriptEnabled = false
                mBinding.webViewBase.clearHistory()
                mBinding.webViewBase.clearView()
                mBinding.webViewBase.removeAllViews()
                mBinding.webViewBase.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
        // Pairs with the register call in initParam.
        EventBus.getDefault().unregister(this)
        tracker.track(JsEventSource.CLOSE_PAGE, null, closeUrl)
    }

    override fun onPause() {
        super.onPause()
        // Also clears a dialog left by shouldOverrideUrlLoading when a link is handed to another
        // app and this activity pauses.
        hideLoadDialogUnlessDeposit()
    }

    // Appends tracking, device and session parameters, skipping most of them when the name is
    // already present, then loads the result, tracks it and returns it.
    fun buildLoadUrl(url: String): String {
        val token = UserSession.getToken()
        // Example: "a/b" becomes "a/b?&appsflyerid=X", rewritten below to "a/b?appsflyerid=X",
        // while "a?x=1" becomes "a?x=1&appsflyerid=X". appsflyerid, promoteId and uuid are
        // appended with no presence check.
        var newUrl = url + if (url.contains("?")) "" else "?"
        newUrl += "&appsflyerid=" + SpManager.getAppsFlyerId()
        if (newUrl.contains("?&appsflyerid")) {
            newUrl = newUrl.replace("?&appsflyerid", "?appsflyerid")
        }
        newUrl += "&promoteId=" + SpManager.getPromoteId()
        newUrl += "&uuid=" + AppInfo.getDeviceId()
        // Presence checks are plain substring tests: a query holding "xtoken=" also matches
        // "token=", but "timeZone=" does not match "zone=" because case differs, so both time zone
        // names are added.
        if (!newUrl.contains("lang=")) {
            newUrl += "&lang=" + LocaleHelper.getLanguageCode()
        }
        if (!newUrl.contains("timeZone=")) {
            newUrl += "&timeZone=" + AppInfo.getTimeZoneOffset()
        }
        if (!newUrl.contains("zone=")) {
            newUrl += "&zone=" + AppInfo.getTimeZoneOffset()
        }
        if (!newUrl.contains("appVersion=")) {
            newUrl += "&appVersion=" + AppInfo.getAppVersion()
        }
        if (!newUrl.contains("device=")) {
            newUrl += "&device=android"
        }
        if (!newUrl.contains("theme=")) {
            newUrl += "&theme=" + SpManager.getStyleState(0)
        }
        if (!newUrl.contains("ip=")) {
            newUrl += "&ip=" + IpUtils.getIpAddress(this)
        }
        if (!newUrl.contains("contactEmail")) {
            newUrl += "&contactEmail=" + AppInfo.getSupportEmail()
        }
        // Session parameters are added only for a logged-in user; accountId is the social trading
        // account id for such accounts and the account code otherwise.
        if (UserSession.isLogin()) {
            val accountNo = when {
                UserSession.isStAccount() -> UserSession.getStAccountId()
                else -> UserSession.getAccountCd()
            }
            if (!newUrl.contains("token=")) {
                newUrl += "&token=$token"
            }
            if (!newUrl.contains("xtoken=")) {
                newUrl += "&xtoken=${UserSession.getXToken()}"
            }
            if (!newUrl.contains("userToken=")) {
                newUrl += "&userToken=$token"
            }
            if (!newUrl.contains("userAccount=")) {
                newUrl += "&userAccount=" + UserSession.getAccountCd()
            }
            if (!newUrl.contains("accountId=")) {
                newUrl += "&accountId=" + accountNo
            }
            if (!newUrl.contains("mt4=")) {
                newUrl += "&mt4=" + UserSession.getAccountCd()
            }
            if (!newUrl.contains("userId=")) {
                newUrl += "&userId=" + UserSession.getUserId()
            }
            if (!newUrl.contains("userid=")) {
                newUrl += "&userid=" + UserSession.getUserId()
            }
            if (!newUrl.contains("stUserId=")) {
                newUrl += "&stUserId=" + UserSession.getStUserId()
            }
            if (!newUrl.contains("type=")) {
                newUrl += "&type=" + SpManager.getSuperviseNum("")
            }
            if (!newUrl.contains("regulator=")) {
                newUrl += "&regulator=" + SpManager.getSuperviseNum("")
            }
            if (!newUrl.contains("sign=")) {
                newUrl += "&sign=" + mViewModel.getSign()
            }
            if (!newUrl.contains("sign=")) {
                newUrl += "&sign=" + mViewModel.getSign()
            }
            if (!newUrl.contains("crmUserId=")) {
                newUrl += "&crmUserId=" + UserSession.getCrmUserId()
            }
        }
        // For social trading accounts stUserId is added here only if still absent and not blank;
        // for a logged-in user the block above has already added it.
        if (UserSession.isStAccount()) {
            if (!newUrl.contains("stUserId=")) {
                if (UserSession.getStUserId().isNotBlank()) {
                    newUrl += "&stUserId=" + UserSession.getStUserId()
                }
            }
        }

        // Hiding the title bar also sets isNoTitleHidden, which changes back handling.
        if (newUrl.contains("/noTitle/")) {
            mBinding.titleBar.visibility = View.GONE
            isNoTitleHidden = true
        }
        mBinding.titleBar.setTitleText(titleName)

        if (newUrl.contains("h5/active/invite")) {
            mBinding.titleBar.visibility = View.GONE
            isNoTitleHidden = true
        }
        // 日志中不输出带有 token 的参数
        Logger8.debug("HTML >>${newUrl.substringBefore("?")}")
        Logger8.infoWithTag("html", "url: ${newUrl.substringBefore("?")}")
        // Starts an offline session that onPageFinished closes with onLoadFinished.
        OfflineWebManager.onLoadStart()

        // The full URL with tokens is loaded and tracked; only the log lines above cut the query.
        mBinding.webViewBase.loadUrl(newUrl)
        tracker.trackPage(newUrl)
        tracker.track(JsEventSource.OPEN_PAGE, null, newUrl)
        return newUrl
    }


    /**
     * 自定义界面的截图
     */
    fun screenShot() {
        // Skipped once the activity is finishing or destroyed, when the view may already be torn
        // down.
        if (isFinishing || isDestroyed) {
            return
        }
        // Captures only the WebView, not the title bar, and saves the bitmap to the gallery.
        val bitmap = BitmapCaptureUtils.captureView(mBinding.webViewBase)
        ShareHelper.saveImageToGallery(this, bitmap)
    }

    fun showUploadBottomDialog() {
        jsBridgeHelper.requestCameraPermission()

    }

    /**
     * Rule获取数据
     */
    fun requestRuleInfo() {
        // Sends {"ruleId": ruleId} as a JSON body; the observer ignores both the subscription and
        // the result.
        val `object` = JsonObject()
        `object`.addProperty("ruleId", ruleId)
        val body = `object`.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val call = RetrofitClient.appService().getRuleInfo(body)
        HttpHelper.subscribe(call, object : BaseObserver<BaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {}

            override fun onNext(baseBean: BaseBean) {}
        })
    }

    // Builds a call such as window.vfx_android.refreshPageState() or, with params,
    // window.vfx_android.setX({"a":1,"b":"c"}), and runs it in the page without using the result.
    fun loadVFXMethod(method: String, param: Map<String, Any>? = null) {
        val sb = StringBuilder()
        sb.append("window.vfx_android.")
        sb.append(method)
        sb.append("(")
        param?.run {
            val map = this
            JsonObject().apply {
                for ((key, value) in map.entries) {
                    // Booleans and numbers stay typed in the JSON; any other value is sent as its
                    // string form.
                    when (value) {
                        is Boolean -> addProperty(key, value)
                        is Number -> addProperty(key, value)
                        is CharSequence -> addProperty(key, value as String)
                        else -> addProperty(key, value.toString())
                    }
                }
                sb.append(this.toString())
            }
        }
        sb.append(")")
        val jsMethod = sb.toString()
        Logger8.debug(jsMethod)
        mBinding.webViewBase.evaluateJavascript(jsMethod) { }
    }

    // Request 10000 is the chooser started by openFileChooser, and its multi-file callback is
    // answered in handleFileChooserResult; any other request code answers whichever callback is
    // pending with null.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10000) {
            // With nothing pending, the result is dropped.
            if (filePathCallback == null && filePathCallbackChooser == null) return
            val result =
                if (data == null || resultCode != Activity.RESULT_OK) null
                else data.data

            if (filePathCallbackChooser != null) {
                handleFileChooserResult(requestCode, resultCode, data)
            } else {
                filePathCallback?.onReceiveValue(result)
                filePathCallback = null
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            } else if (filePathCallbackChooser != null) {
                filePathCallbackChooser?.onReceiveValue(null)
                filePathCallbackChooser = null
            }
        }
    }

    // Answers the pending callback once: null when cancelled or empty, otherwise the picked URIs.
    fun handleFileChooserResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        if (requestCode == 10000) {
            if (filePathCallbackChooser == null) return
            var results: Array<Uri>? = null
            if (intent != null && resultCode == Activity.RESULT_OK) {
                val dataString = intent.dataString
                try {
                    val clipData = intent.clipData
                    // Multiple picks arrive as clip data, but a data string, when present,
                    // replaces that list. Example: a clip with two items and no data string gives
                    // two URIs; a data string gives one.
                    if (clipData != null) {
                        val list = ArrayList<Uri>()
                        for (i in 0 until clipData.itemCount) {
                            list.add(clipData.getItemAt(i).uri)
                        }
                        results = list.toTypedArray()
                    }
                    // Also used as the fallback when reading clip data throws.
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (dataString != null) results = arrayOf(Uri.parse(dataString))
                }
            }
            // Called even with null, then cleared, so the next file input can open a chooser.
            filePathCallbackChooser?.onReceiveValue(results)
            filePathCallbackChooser = null
        }
    }

    // Any openable document type may be picked; the result returns to onActivityResult with code
    // 10000.
    fun openFileChooser() {
        // Create an intent using ACTION_OPEN_DOCUMENT
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val content = "Image Chooser"
        startActivityForResult(Intent.createChooser(intent, content), 10000)
    }

    // Forwards results of other screens to page functions through javascript: URLs. Example:
    // tfa_bind_success with data true runs
    // javascript:retrieve2FASettingStatus({"isSuccess":true}), and any payload other than true
    // sends false.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(data: DataEvent) {
        when (data.tag) {
            "tfa_bind_success" -> {
                val jsonObject = JsonObject().apply { addProperty("isSuccess", data.data == true) }
                mBinding.webViewBase.loadUrl("javascript:retrieve2FASettingStatus($jsonObject)")
            }

            "tfa_reset_success" -> {
                val jsonObject = JsonObject().apply { addProperty("isSuccess", data.data == true) }
                mBinding.webViewBase.loadUrl("javascript:retrieve2FAResetStatus($jsonObject)")
            }

            "notice_h5_sumsub_result" -> {
                // Here a null payload is sent as JSON null rather than false.
                val jsonObject = JsonObject().apply { addProperty("isSuccess", data.data as Boolean?) }
                mBinding.webViewBase.loadUrl("javascript:retrieveSumsubStatus($jsonObject)")
            }
            //验证成功回调
            "tfa_verify_success" -> {
                val jsonObject = JsonObject().apply {
                    addProperty("code", data.data as String?)
                    addProperty("appVersion", AppInfo.getAppVersion())
                    addProperty("isSuccess", true)
                }
                mBinding.webViewBase.loadUrl("javascript:retrieve2FAVerificationStatus($jsonObject)")
            }
            "tfa_verify_back" -> {
                mBinding.webViewBase.loadUrl("javascript:retrieve2FAVerificationBack()")
            }

            "notice_h5_src_otp_success" -> {
                val jsonObject = JsonObject().apply {
                    val bean = data.data as? OtpNoticeBean
                    // This return leaves onMsgEvent, so a missing bean sends nothing to the page.
                    if (bean == null) return
                    addProperty("srcId", bean.srcId)
                }
                mBinding.webViewBase.loadUrl("javascript:retrieveSRCOTPVerificationStatus($jsonObject)")
            }
        }
    }

    // Handles plain string tags. "switch_account" reruns initData, marking history to be cleared
    // once the new page commits.
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(msgTag: String) {
        when (msgTag) {
            "refresh_account_manager" -> {
                finish()
            }

            "switch_account" -> {
                clearHistoryOnNextLoad = true
                initData()
            }

            "js_interface_50", "js_open_account_open_app" -> {
                showLoadDialogUnlessDeposit()
            }

            "html_dialog_net_finish" -> {
                hideLoadDialogUnlessDeposit()
            }

            "js_interface_104" -> {
                finish()
            }

            "notice_h5_kyc_refresh" -> {
                loadVFXMethod("refreshPageState")
            }

            "html_hide_title_bar" -> {
                // From now on back finishes the activity at once.
                isFinishOnBack = false
            }

            "notice_h5_account_type" -> {
                val jsonObject = JsonObject().apply {
                    addProperty("accountId", UserSession.getAccountCd())
                    addProperty("isDemo", UserSession.isDemo())
                }
                mBinding.webViewBase.loadUrl("javascript:responseCallback($jsonObject)")
            }
        }
    }

    // Every PDF view callback, success or failure, only clears the loading dialog.
    override fun loadComplete(nbPages: Int) {
        hideLoadDialogUnlessDeposit()
    }

    override fun onError(t: Throwable?) {
        hideLoadDialogUnlessDeposit()
    }

    override fun onInitiallyRendered(nbPages: Int) {
        hideLoadDialogUnlessDeposit()
    }

    override fun onLayerDrawn(canvas: Canvas?, pageWidth: Float, pageHeight: Float, pageNumber: Int) {
        hideLoadDialogUnlessDeposit()
    }

    override fun onPageError(page: Int, t: Throwable?) {
        hideLoadDialogUnlessDeposit()
    }

    /**
     * 非入金页面时隐藏加载框
     */
    fun hideLoadDialogUnlessDeposit() {
        // On the deposit flow the dialog stays off and the progress animation takes its place.
        if ("deposit" != from) {
            hideLoadDialog()
        }
    }

    /**
     * 非入金页面时显示加载框
     */
    fun showLoadDialogUnlessDeposit() {
        if ("deposit" != from) {
            showLoadDialog()
        }
    }

    // Counts a main-frame load failure on the shared retry counter. On the third or later failure
    // while online, it moves the active H5 domain to the next known one.
    fun switchH5Domain(webUrl: String?) {
        // 检查是否允许切换域名
        if (!isDomainSwitchAllowed) {
            return
        }

        // When switching is disabled, the active H5 base falls back to the HTTP head and is saved.
        val domainManager = DomainManager
        // 检查是否需要域名切换
        if (domainManager.isDomainSwitchEnabled()) {
            // --- 1. 重试逻辑 ---
            val retryCounter = RetryCounter
            // The counter is shared across activities, so failures on several pages add up; within
            // one activity only the first failure counts, because the flag is cleared at the end.
            retryCounter.count++

            // 上报失败日志
            DomainReporter.report(
                DomainSwitcher.getNontradeEnv(),
                "h5",
                DomainConfig.getActiveH5Url(),
                "https",
                webUrl,
                if (DomainConfig.getActiveH5Url() == DomainConfig.getHttpHead()) "0" else "1"
            )

            Logger8.debug("h5页面加载失败，重试次数----->${retryCounter.count} ---- url ---> ${DomainConfig.getActiveH5Url()}")

            // Example: counts 1 and 2 only report. At 3 with a connection, the failing domain is
            // removed, the first remaining one becomes active and is saved, and the count resets
            // to 0. While offline the count keeps growing.
            val count = retryCounter.count

            // --- 2. 切换域名逻辑 ---
            // 只有在达到3次失败且网络通的情况下才切换
            if (count >= 3 && NetworkUtils.INSTANCE.isConnected()) {
                val h5DomainList = domainManager.getDomainUrls(DomainH5Type.H5_HTTPS)?.toMutableList()

                if (h5DomainList != null) {
                    // a. 移除当前失败的域名
                    h5DomainList.remove(DomainConfig.getActiveH5Url())

                    // b. 尝试取下一个，如果列表空了，回滚默认
                    val nextDomain =
                        ListUtils.getFirst(h5DomainList)
                            .formatHost(DomainConfig.getHttpHead())
                    // Only later loads use the new base; the current page is not reloaded here.
                    DomainConfig.setActiveH5Url(nextDomain)

                    // c. 保存并重置计数器
                    retryCounter.count = 0
                    SpManager.setDomainUrl(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url())

                    // d. 刷新域名服务
                    domainManager.refreshDomains()
                }
            }
        } else {
            // --- 3. 兜底 ---
            DomainConfig.setActiveH5Url(DomainConfig.getHttpHead())
            SpManager.setDomainUrl(DomainH5Type.H5_HTTPS, DomainConfig.getActiveH5Url())
        }

        // Set even when nothing switched, so later errors in this activity skip the method.
        isDomainSwitchAllowed = false
    }

    // Used for PDF links inside pages: the WebView stays alive but hidden, so back can return to
    // it.
    private fun loadPdfFile(htmlUrl: String) {
        mBinding.webViewBase.visibility = View.GONE
        mBinding.pdfView.visibility = View.VISIBLE
        // 使用线程加载PDF文档
        Thread {
            try {
                loadPdfFile(URL(htmlUrl).openStream())
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread { hideLoadDialogUnlessDeposit() }
            }
        }.start()
    }

    // Every listener is this activity, so each load, render, draw or error callback clears the
    // dialog; pages scroll vertically and do not snap or fling.
    private fun loadPdfFile(input: InputStream) {
        mBinding.pdfView
            .fromStream(input)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableDoubletap(true)
            .defaultPage(0)
            .onLoad(this)
            .onError(this)
            .onPageError(this)
            .onRender(this)
            .onDraw(this)
            .enableAnnotationRendering(false)
            .password(null)
            .scrollHandle(null)
            .enableAntialiasing(true)
            .spacing(0)
            .autoSpacing(false)
            .linkHandler(PdfScrollHandler(mBinding.pdfView))
            .pageFitPolicy(PdfFitPolicy.WIDTH)
            .fitEachPage(true)
            .pageSnap(false)
            .pageFling(false)
            .load()
    }

    // Clears up to three private InputMethodManager fields through reflection when they hold a
    // view of the given context.
    fun fixInputMethodManagerLeak(destContext: Context?) {
        if (destContext == null) {
            return
        }

        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // A field that is missing on a given Android version throws; the error is printed and the
        // loop goes on with the next name.
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")

        for (i in arr.indices) {
            val param = arr[i]

            try {
                val field: Field = imm.javaClass.getDeclaredField(param)
                if (!field.isAccessible) {
                    field.isAccessible = true
                }
                val obj = field.get(imm)
                if (obj != null && obj is View) {
                    // A view from another context means a newer screen owns input, so the method
                    // stops without touching the remaining fields.
                    if (obj.context !== destContext) {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑
                        return
                    }
                    // 被InputMethodManager持有引用的context是想要目标销毁的，置空，破坏掉path to gc节点
                    field.set(imm, null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
