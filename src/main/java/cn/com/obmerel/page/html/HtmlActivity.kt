/*
 * Hosts a WebView page picked by a numeric tradeType extra, with a PDF view that can take the web
 * view's place. initParam reads the intent extras into fields, initView configures the WebView,
 * its clients and the title bar from those fields, and initData builds the URL (adding device,
 * language, theme and, when logged in, account query parameters) and loads it. EventBus string and
 * DataEvent messages close the page, clear history or call JavaScript functions in the page. Files
 * picked for the page come back either through fileChooserLauncher, where they are checked and
 * passed to FileUploadHandler, or through request code 10000 into the WebView's ValueCallback. A
 * from value of "deposit" replaces the net dialog with a deposit loading overlay driven by page
 * progress.
 */
package cn.com.obmerel.page.html

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.net.URL
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountPrefs
import unnamed.ActivityHtmlBinding
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.FileTypeUtils
import unnamed.FileUploadHandler
import unnamed.ImageShareHelper
import unnamed.KeyboardHelper
import unnamed.LanguageHelper
import unnamed.Logger8
import unnamed.PdfScrollHandle
import unnamed.PermissionChecker
import unnamed.RxHelper
import unnamed.DimensionUtils
import unnamed.SpUtils
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.UploadFileInfo
import unnamed.UriFileUtils
import unnamed.UrlConfig
import unnamed.UserManager
import unnamed.ViewCaptureUtils
import unnamed.WebDownloadListener
import unnamed.WebJsInterface
import unnamed.ai5
import unnamed.ifNull
import unnamed.mh5
import unnamed.mi5
import unnamed.nh5
import unnamed.sy1
import unnamed.vo2
import unnamed.wi5

/**
 * P, Z, onError, u0 and w0 below are overrides that do nothing except call exitIfNotDeposit.
 */
class HtmlActivity : BaseActivity(), ai5, nh5, mi5, wi5, mh5 {
    /**
     * Inflated on first access, so onCreate's setContentView and every later use share one binding
     * instance.
     */
    private val binding by lazy { ActivityHtmlBinding.inflate(layoutInflater) }
    /**
     * Registered while the activity is being constructed, which satisfies the Activity Result API
     * rule that launchers must be registered before the activity is started. Results go to
     * handleFileChooserResult.
     */
    val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleFileChooserResult(result)
    }
    /**
     * Chooses what initData loads. -1 loads the "url" extra as HTML data, -2 loads it as a URL, -3
     * shows it in the PDF view, and positive values map to fixed pages. Any other value leaves the
     * URL empty before the query parameters are added.
     */
    private var tradeType = 0
    private var extras: Bundle? = null
    /**
     * Set by the "switch_account" event and consumed once in doUpdateVisitedHistory, so the page
     * reloaded for the new account becomes the start of the back stack.
     */
    private var clearHistoryPending = false
    /**
     * When false, back finishes the activity instead of walking the web history.
     */
    private var needBack = true
    private var needRefresh = true
    private var needCustomService = false
    private var needRightClose = false
    /**
     * Set when the URL matches a no-title pattern. With the title bar still considered visible,
     * back then does nothing at all.
     */
    private var hideTopBar = false
    private var showProgress = false //是否显示进度条
    private var uploadHandler: FileUploadHandler? = null
    private var superviseNum: String = ""
    var pageStartTime: Long = 0
    var pageFinishTime: Long = 0
    /**
     * Any nonzero value only swaps the left icon for a close icon. The back logic is the same
     * either way.
     */
    private var leftResourceType = 0// 0默认返回 1关闭
    /**
     * True when the whole page is a PDF (types -3 and 15). Back then does not switch to the hidden
     * web view.
     */
    private var pdfMode = false
    private var pageTitle: String = ""
    private var ruleId: String = ""
    var from: String = ""
        private set

    /**
     * Checks the chosen file in order: convertible to a File, has a detectable type, has a
     * supported type, is at most 15 MB. Each failure shows its own dialog and stops. Matching
     * lowercases the detected type, so "JPG" becomes uploadPath "jpg".
     */
    private fun handleFileChooserResult(result: ActivityResult) {
        val supportedTypes = arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")

        if (result.resultCode == RESULT_OK) {
            val resultIntent: Intent? = result.data
            if (resultIntent != null) {
                // 获取选中的文件 URI
                val resultUri = resultIntent.data ?: return

                var uploadPath = ""
                // A failed conversion becomes null instead of throwing. uploadPath then stays
                // empty and the user sees the format restriction dialog.
                val resultPath: File? = runCatching { UriFileUtils.uriToFile(resultUri) }.getOrNull()
                if (resultPath != null) {
                    try {
                        val type = FileTypeUtils.getFileType(resultPath)
                        // 检查是否支持该文件类型
                        if (type.isEmpty()) {
                            GenericDialog.Builder()
                                .setTitle(getString(R.string.upload_failed))
                                .setDetail(getString(R.string.unfortunately_the_files_again))
                                .setButtonOnly(true)
                                .setButtonText(getString(R.string.ok))
                                .show(context)
                            return
                        }

                        for (j in supportedTypes.indices) {
                            if (type.lowercase() == supportedTypes[j]) {
                                uploadPath = supportedTypes[j]
                                break
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                if (uploadPath.isEmpty()) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.file_type_restriction))
                        .setDetail(getString(R.string.please_choose_a_format))
                        .setButtonOnly(true)
                        .setButtonText(getString(R.string.ok))
                        .show(this@HtmlActivity)
                    return
                }

                // uploadPath is only set when resultPath is non-null, so the "" fallback is not
                // used for a file that reaches this point.
                val path = resultPath?.path ?: ""
                val fileSize = getFileSize(path)
                // The limit is 15 * 1024 * 1024 = 15,728,640 bytes. A file of exactly that size
                // passes and one byte more is rejected.
                if (fileSize > 15 * 1024 * 1024) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.file_size_restriction))
                        .setDetail(getString(R.string.the_selected_file_exceeds))
                        .setButtonOnly(true)
                        .setButtonText(getString(R.string.ok).ifNull())
                        .show(this@HtmlActivity)
                    return
                }

                // 处理上传逻辑
                uploadHandler?.upload(UploadFileInfo(uri = resultUri, fileType = uploadPath, fileName = resultPath?.name))
            }
        }
    }

    /**
     * File.length() returns 0 for a missing file, so an unreadable path passes the size limit.
     */
    private fun getFileSize(filePath: String): Long {
        val file = File(filePath)
        return file.length()
    }

    /**
     * Clears input method references first, then detaches the WebView from its parent before
     * destroying it, because WebView.destroy is meant for a view that is no longer attached.
     * EventBus registration from initParam is undone last.
     */
    override fun onDestroy() {
        clearInputMethodReferences(this)
        if (binding.mWebView != null) {
            try {
                if (binding.mWebView.parent != null) {
                    val parent = binding.mWebView.parent
                    (parent as ViewGroup).removeView(binding.mWebView)
                }
                binding.mWebView.stopLoading()
                binding.mWebView.settings.javaScriptEnabled = false
                binding.mWebView.clearHistory()
                binding.mWebView.clearView()
                binding.mWebView.removeAllViews()
                binding.mWebView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 清除输入法对当前页面视图的引用
    private fun clearInputMethodReferences(context: Context?) {
        if (context == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val viewNames = arrayOf(
            "mCurRootView",
            "mServedView",
            "mNextServedView"
        )
        for (name in viewNames) {
            try {
                val viewField: Field = imm.javaClass.getDeclaredField(name)
                if (!viewField.isAccessible) {
                    viewField.isAccessible = true
                }
                val view = viewField[imm]
                if (view is View) {
                    if (view.context !== context) {
                        return
                    }
                    viewField[imm] = null
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private var filePathCallback: ValueCallback<Uri?>? = null
    /**
     * Set by onShowFileChooser. onActivityResult delivers a value to it once and resets it to
     * null.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Does nothing once the activity is finishing or destroyed. Otherwise it passes the capture of
     * mWebView to ImageShareHelper.
     */
    fun shareBitmap() {
        if (!isFinishing && !isDestroyed) {
            ImageShareHelper.share(this, ViewCaptureUtils.capture(binding.mWebView))
        }
    }

    /**
     * Only reacts to PermissionChecker's request code. The first denied permission shows a toast
     * and returns without resuming the upload. An empty grantResults, as from a cancelled request,
     * passes the loop and resumes the upload.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.getRequestCode()) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[i]!!)
                    return
                }
            }
            uploadHandler?.resumeUpload()
        }
    }

    /**
     * Builds the Uri array for the WebView callback. clipData supplies several files, but a
     * non-null dataString then replaces that list with the single Uri. Example: three files picked
     * with no dataString give an array of three. A non-OK result delivers null, which tells the
     * WebView that nothing was chosen.
     */
    private fun handleUploadResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 在onActivityResult中处理上传结果
        if (requestCode == 10000 && uploadCallback != null) {
            var results: Array<Uri>? = null
            if (resultCode == RESULT_OK && data != null) {
                val dataString = data.dataString

                try {
                    // 获取文件的Uri
                    val clipData = data.clipData
                    if (clipData != null) {
                        // 多文件选择的情况
                        val uriList = ArrayList<Uri>()
                        for (i in 0 until clipData.itemCount) {
                            val item = clipData.getItemAt(i)
                            uriList.add(item.uri)
                        }
                        results = uriList.toTypedArray()
                    }

                    if (dataString != null) {
                        // 单个文件的情况
                        results = arrayOf(Uri.parse(dataString))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If reading clipData throws, only the single dataString Uri is kept, when
                    // there is one.
                    results = if (dataString != null) {
                        arrayOf(Uri.parse(dataString))
                    } else {
                        null
                    }
                }
            }
            uploadCallback?.onReceiveValue(results)
            uploadCallback = null
        }
    }

    /**
     * Opens a picker for any openable content. Request code 10000 must match the checks in
     * onActivityResult and handleUploadResult.
     */
    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 10000) {
            if (filePathCallback == null && uploadCallback == null) {
                return
            }
            var data: Uri? = null
            if (intent != null && resultCode == RESULT_OK) {
                data = intent.data
            }

            if (uploadCallback != null) {
                handleUploadResult(requestCode, resultCode, intent)
            } else if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(data)
                filePathCallback = null
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            } else if (uploadCallback != null) {
                uploadCallback?.onReceiveValue(null)
                uploadCallback = null
            }
        }
    }

    /**
     * Hides the net dialog when leaving the page. This also covers links handed to external apps,
     * which showed the dialog in shouldOverrideUrlLoading.
     */
    override fun onPause() {
        super.onPause()
        exitIfNotDeposit()
    }

    /**
     * Order matters here: hide the keyboard; finish if the page hid the title bar; close a PDF
     * shown over a web page; finish if back is disabled; do nothing on no-title pages; otherwise
     * go back in web history, or finish when there is none.
     */
    override fun onBackPressed() {
        KeyboardHelper.hideSoftInput(this)
        if (!titleBarVisible) {
            finish()
            return
        }
        if (binding.pdfView.visibility == View.VISIBLE && !pdfMode) {
            binding.pdfView.visibility = View.GONE
            binding.pdfView.S()
            binding.mWebView.visibility = View.VISIBLE
            return
        }
        if (!needBack) {
            finish()
            return
        }
        if (hideTopBar) {
            //当标题被隐藏的时候,点击导航返回也隐藏
        } else if (binding.mWebView.canGoBack()) {
            // The no-cache mode forces the previous page to be fetched again. It stays in effect
            // for every later load in this WebView.
            binding.mWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.mWebView.goBack()
        } else {
            finish()
        }
    }

    /**
     * ivRight reloads whichever view is showing when needRefresh is true. Because needRefresh
     * defaults to true, the customer service screen opens only when isNeedFresh was passed as
     * false, even though isNeedCS makes the icon visible.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> {
                if ("deposit" == from) AnalyticsHelper.getInstance()
                    .track("deposit_lvl3_return_button_click", mapOf("Payment_method" to pageTitle))
                onBackPressed()
            }

            R.id.ivRight -> {
                if (needRefresh) {
                    closeIfNotDeposit()
                    if(binding.mWebView.visibility == View.VISIBLE) {
                        binding.mWebView.reload()
                    } else {
                        binding.pdfView.K()
                    }
                } else if (needCustomService) {
                    openActivity(CustomServiceActivity::class.java)
                }
            }

            R.id.ivEnd -> {
                finish()
            }
        }
    }

    override fun P(error: Int, e: Throwable) {
        exitIfNotDeposit()
    }

    override fun Z(page: Int) {
        exitIfNotDeposit()
    }

    override fun onError(e: Throwable) {
        exitIfNotDeposit()
    }

    override fun u0(size: Int) {
        exitIfNotDeposit()
    }

    override fun w0(
        canvas: Canvas,
        pageWidth: Float,
        pageHeight: Float,
        displayedPage: Int
    ) {
        exitIfNotDeposit()
    }

    /**
     * Hides the net dialog except in the deposit flow, where clDepositLoading is used instead.
     */
    private fun exitIfNotDeposit() {
        if ("deposit" != from) {
            hideNetDialog()
        }
    }

    /**
     * Checking visibility first makes repeated progress callbacks no-ops. depositLoading.v() is
     * called only when q() returns false, then the container is shown.
     */
    private fun showDepositLoading() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (binding.clDepositLoading.visibility != View.VISIBLE) {
            if (!binding.depositLoading.q()) {
                binding.depositLoading.v()
            }
            binding.clDepositLoading.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors showDepositLoading. It calls j() and hides the container only if the container is
     * not already gone.
     */
    private fun hideDepositLoading() {
        if (isFinishing || isDestroyed) {
            return
        }
        if (binding.clDepositLoading.visibility != View.GONE) {
            binding.depositLoading.j()
            binding.clDepositLoading.visibility = View.GONE
        }
    }

    /**
     * Set to false by the "html_hide_title_bar" event and never set back. From then on, back
     * closes the page at once.
     */
    private var titleBarVisible = true
    /**
     * Runs on the main thread for plain string events. "switch_account" marks history for clearing
     * and reruns initData, so the page reloads with the new account's parameters. The 2FA tags
     * call page functions with a JSON argument, such as
     * retrieve2FASettingStatus({"isSuccess":true}).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "open_account_open_app" -> {
                closeIfNotDeposit()
            }

            "java_script_interface_50" ->
                closeIfNotDeposit()

            "html_hide_title_bar" ->
                titleBarVisible = false

            "java_script_interface_104" -> {
                finish()
            }

            "html_dialog_net_finish" -> {
                exitIfNotDeposit()
            }

            "refresh_account_manager" -> {
                finish()
            }


            "switch_account" -> {
                clearHistoryPending = true
                initData()
            }

            "tfa_bind_success" -> {
                val js = JsonObject()
                js.addProperty("isSuccess", true)
                // apply hands the same string to JSHookAop.loadUrl and then returns it unchanged
                // to WebView.loadUrl. The other loadUrl calls in this class use the same pattern.
                binding.mWebView.loadUrl("javascript:retrieve2FASettingStatus($js)".apply {
                    JSHookAop.loadUrl(binding.mWebView,this)
                })
            }


            "notice_h5_account_type" -> {
                val js = JsonObject()
                // For an st account the id comes from the st account info, otherwise from the user
                // info.
                js.addProperty(
                    "accountId",
                    if (UserManager.getInstance().getUserInfo().isStAccount()) UserManager.getInstance().getStAccountInfo().getAccountId() else UserManager.getInstance().getUserInfo().getAccountId()
                )
                js.addProperty("isDemo", UserManager.getInstance().getUserInfo().getAccountType() == "4")
                binding.mWebView.loadUrl("javascript:retrieve2FAVerificationStatus($js)".apply {
                    JSHookAop.loadUrl(binding.mWebView,this)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Marks when the page started. pageFinishTime is set in onPageFinished.
        pageStartTime = System.currentTimeMillis()
    }

    /**
     * initView reads the flags set here, so this must run before it. Missing extras fall back to
     * the defaults shown, such as tradeType 0, which matches no page in initData.
     */
    override fun initParam() {
        super.initParam()
        EventBus.getDefault().register(this)
        extras = intent.extras
        tradeType = extras?.getInt("tradeType", 0) ?: 0
        leftResourceType = extras?.getInt("leftResourceType", 0) ?: 0
        needBack = extras?.getBoolean("isNeedBack", true) ?: true
        needRefresh = extras?.getBoolean("isNeedFresh", true) ?: true
        showProgress = extras?.getBoolean("isProgress", false) ?: false
        needCustomService = extras?.getBoolean("isNeedCS", false) ?: false //需要客服
        needRightClose = extras?.getBoolean("isNeedRightClose", false) ?: false //需要关闭
        superviseNum = intent?.extras?.getString("supervise_num") ?: ""
        ruleId = intent?.extras?.getString("ruleId") ?: ""
        from = intent?.extras?.getString("from") ?: ""
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.ivLeft.setOnClickListener(this)
        binding.mWebView.setDownloadListener(WebDownloadListener(this))
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        binding.mWebView.setOnLongClickListener {
            true
        }
    }

    /**
     * Applies the flags from initParam to the title bar, configures the WebView, and installs its
     * clients and the back handler.
     */
    override fun initView() {
        super.initView()
        val titleBar = binding.titleBar
        if (showProgress) {
            binding.progressBar.visibility = View.VISIBLE
        }
        if (needCustomService) {
            titleBar.ivRight.visibility = View.VISIBLE
        }
        if (needRightClose) {
            titleBar.ivEnd.visibility = View.VISIBLE
            titleBar.ivEnd.setImageResource(R.drawable.x_close_window)
            val layoutParams = titleBar.ivEnd.layoutParams
            // Shrinks the close button to 18dp by 18dp.
            layoutParams.width = DimensionUtils.dp2px(18).toInt()
            layoutParams.height = DimensionUtils.dp2px(18).toInt()
            titleBar.ivEnd.layoutParams = layoutParams
        }
        if (leftResourceType != 0) {
            titleBar.ivLeft.setImageResource(R.drawable.x_close_window)
        }
        titleBar.ivRight.setOnClickListener(this)
        titleBar.ivEnd.setOnClickListener(this)
        val settings = binding.mWebView.settings
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.textZoom = 100
        //设置支持Javascript
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW //设置混合模式

        uploadHandler = FileUploadHandler(this, binding.mWebView)

        // Exposes WebJsInterface to scripts under the name vfx_android on every page this WebView
        // loads.
        binding.mWebView.addJavascriptInterface(WebJsInterface(this), "vfx_android")

        // Color int 0 is transparent, so the layout behind the WebView shows through.
        binding.mWebView.setBackgroundColor(0)

        settings.allowFileAccess = true
        // File URLs may be loaded, but scripts in them cannot read other file URLs or other
        // origins.
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        binding.mWebView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Clears history once, after the first history update that follows an account
                // switch.
                if (clearHistoryPending) {
                    clearHistoryPending = false
                    view.clearHistory()
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                pageFinishTime = System.currentTimeMillis()
                // Hides the net dialog that closeIfNotDeposit showed when the load began.
                exitIfNotDeposit()
            }

            override fun onReceivedSslError(
                webView: WebView,
                sslErrorHandler: SslErrorHandler,
                sslError: SslError
            ) {
                // Cancelling makes a page with a certificate error fail to load rather than show.
                sslErrorHandler.cancel()
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
            }

            // Always returns true, so the WebView never navigates on its own and each branch
            // decides. A URL merely containing ".pdf" goes to the PDF view. Outside the deposit
            // flow, an http link whose host matches neither the current page nor the H5 base URL
            // goes to the browser. Example: from a.x/p, a link to b.y/q opens externally, while
            // a.x/r loads here.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                try {
                    // The net dialog is shown even for links handed to other apps. onPause hides
                    // it again.
                    closeIfNotDeposit()
                    if (!TextUtils.isEmpty(url) && url.contains(".pdf")) {
                        showPdf(url)
                    } else if (url.contains("item.m.jd.com") || url.contains("play.google.com")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } else if ("deposit" != from && url.startsWith("http") &&
                        !Uri.parse(url).host.equals(Uri.parse(webView.url ?: "").host, ignoreCase = true) &&
                        !Uri.parse(url).host.equals(Uri.parse(UrlConfig.getH5BaseUrl()).host, ignoreCase = true)
                    ) {
                        // 其他站点的链接交给系统浏览器，JS桥只对本页的站点和App的H5站点开放（充值页除外，它要跳转到支付站点）
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        // Brings the web view back if a PDF was covering it.
                        if (binding.mWebView.visibility == View.GONE) {
                            binding.mWebView.visibility = View.VISIBLE
                            binding.pdfView.visibility = View.GONE
                        }
                        webView.loadUrl(url.apply {
                            JSHookAop.loadUrl(webView,this)
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }

        binding.mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress is tracked only when isProgress was passed. In the deposit flow, the
                // deposit overlay is shown until progress reaches 100.
                if (showProgress) {
                    binding.progressBar.progress = newProgress
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                        if ("deposit" == from) hideDepositLoading()
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                        if ("deposit" == from) showDepositLoading()
                    }
                }
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Keeps the callback until onActivityResult answers it. The chooser parameters are
                // not used, and returning true tells the WebView the callback will be invoked.
                uploadCallback = filePathCallback
                openFileChooser()
                return true
            }
        }

        // Sends back presses from the dispatcher into the same logic. The overridden onBackPressed
        // never calls super, so the dispatcher is not re-entered.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@HtmlActivity.onBackPressed()
            }
        })
    }

    /**
     * Shows the net dialog except in the deposit flow.
     */
    private fun closeIfNotDeposit() {
        if ("deposit" != from) {
            showNetDialog()
        }
    }

    /**
     * Posts {"ruleId": ruleId} as JSON. Both observer callbacks are empty, so the response and the
     * disposable are not used.
     */
    private fun submitRuleId() {
        val obj = JsonObject()
        obj.addProperty("ruleId", ruleId)
        val requestBody = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        RxHelper.request(
            ApiClient.appApiService().submitRuleId(requestBody),
            object : BaseObserver<BaseBean>() {
                override fun onAddDisposable(d: sy1) {
                }

                override fun onHandleSuccess(data: BaseBean) {
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        when (event.tag) {
            "tfa_reset_success" -> {
                val js = JsonObject()
                js.addProperty("isSuccess", true)
                binding.mWebView.loadUrl("javascript:retrieve2FAResetStatus($js)".apply {
                    JSHookAop.loadUrl(binding.mWebView,this)
                })
            }

            "tfa_verify_success" -> {
                val js = JsonObject()
                // event.data must be a non-null String here. Anything else makes the cast throw.
                js.addProperty("code", event.data as String)
                js.addProperty("appVersion", TimeZoneUtils.getVersionName(this))
                js.addProperty("isSuccess", true)
                binding.mWebView.loadUrl("javascript:retrieve2FAVerificationStatus($js)".apply {
                    JSHookAop.loadUrl(binding.mWebView,this)
                })
            }

            "tfa_verify_back" -> {
                binding.mWebView.loadUrl("javascript:retrieve2FAVerificationBack()".apply {
                    JSHookAop.loadUrl(binding.mWebView,this)
                })
            }
        }
    }

    /**
     * Shows the net dialog first. Types -1, -2 and -3 return early, skipping the title, the PDF
     * suffix check and all the query parameters added below.
     */
    override fun initData() {
        super.initData()
        closeIfNotDeposit()
        if (ruleId.isNotEmpty()) submitRuleId()

        var url = ""
        val token = UserManager.getInstance().getUserInfo().getLoginToken() ?: ""
        if (tradeType == -1) {
            binding.titleBar.tvTitle.text = extras?.getString("title") ?: getString(R.string.app_name)
            url = extras?.getString("url") ?: "url-1=null"
            // The "url" extra for type -1 holds HTML. It is Base64-encoded so loadData can take it
            // as one base64 data payload.
            val base64 = Base64.encodeToString(url.toByteArray(), Base64.DEFAULT)
            val webView = binding.mWebView
            JSHookAop.loadData(webView,base64, "text/html; charset=utf-8", "base64")
            binding.mWebView.loadData(base64, "text/html; charset=utf-8", "base64")
            return
        } else if (tradeType == -2) {
            binding.titleBar.tvTitle.text = extras?.getString("title") ?: getString(R.string.app_name)
            url = extras?.getString("url") ?: "url-1=null"
            binding.mWebView.loadUrl(url.apply {
                JSHookAop.loadUrl(binding.mWebView,this)
            })
            return
        } else if (tradeType == -3) {
            binding.titleBar.tvTitle.text = extras?.getString("title") ?: getString(R.string.app_name)
            pdfMode = true
            url = extras?.getString("url") ?: "url-1=null"
            binding.mWebView.visibility = View.GONE
            binding.pdfView.visibility = View.VISIBLE
            // The stream is opened off the main thread, where Android forbids network access.
            // Loading or failure handling then returns to the UI thread.
            Thread {
                try {
                    val stream: InputStream = URL(url).openStream()
                    runOnUiThread { loadPdfStream(stream) }
                } catch (e: IOException) {
                    e.printStackTrace()
                    runOnUiThread { exitIfNotDeposit() }
                }
            }.start()
            return
        }
        when (tradeType) {
            1 -> {
                pageTitle = getString(R.string.announcements)
                url = UrlConfig.getH5BaseUrl() + "support/notice/notice.html?id=" + extras?.getString("id")
            }

            3 -> {
                pageTitle = extras?.getString("title") ?: getString(R.string.app_name)
                url = extras?.getString("url") ?: ""
            }

            4 -> {
                pageTitle = getString(R.string.newsletter)
                url = UrlConfig.getH5BaseUrl() + "noTitle/active/newletter/index.html?id=" + extras?.getString("id")
            }

            7 -> {
                pageTitle = getString(R.string.tcs)
                url = "${UrlConfig.getH5BaseUrl()}active/commandOrder/index.html"
            }

            9 -> {
                pageTitle = extras?.getString("title") ?: getString(R.string.app_name)
                url = UrlConfig.getH5BaseUrl() + "support/protocol/regPro.html"
            }

            11 -> {
                pageTitle = getString(R.string.market_analysis)
                url = UrlConfig.getH5BaseUrl() + "support/news/detail.html?id=" + extras?.getString("id")
            }

            12 -> {
                pageTitle = getString(R.string.about_us)
                url = UrlConfig.getH5BaseUrl() + "support/protocol/ProductIntro.html"
            }

            13 -> {
                pageTitle = getString(R.string.privacy_policy)
                url = UrlConfig.getH5BaseUrl() + "support/protocol/privacyClause.html"
            }

            14 -> {
                pageTitle = getString(R.string.disclaimer)
                url = UrlConfig.getH5BaseUrl() + "support/protocol/disclaimer.html"
            }

            15 -> {
                // Type 15 sets the title directly and returns before the shared title assignment,
                // so pageTitle stays empty.
                binding.titleBar.tvTitle.text = getString(R.string.privacy_policy)
                pdfMode = true
                url =
                    "https://www.broker.example/company-profile/legal-documentation/privacy-policy"
                binding.mWebView.visibility = View.GONE
                binding.pdfView.visibility = View.VISIBLE
                Thread {
                    try {
                        val stream: InputStream = URL(url).openStream()
                        loadPdfStream(stream)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }.start()
                return
            }

            16 -> { pageTitle = getString(R.string.terms_and_conditions)
                url = UrlConfig.getH5BaseUrl() + "support/protocol/copyTrading.html" }

            17 -> {
                // The token is already in this URL, so the later token= append is skipped, but
                // userToken= and the other account parameters are still added.
                url = UrlConfig.getH5BaseUrl() + "noTitle/active/socialTradingAccountV2/copyTrading.html?token=$token"
                // Type 17 hides the title bar without setting hideTopBar, so back still walks the
                // web history.
                binding.titleBar.root.visibility = View.GONE
            }

            20 -> {
                val id = extras?.getString("id")
                pageTitle = getString(R.string.market_analysis)
                url = UrlConfig.getH5BaseUrl() + "noTitle/active/fxstreet/index.html?id=$id"
            }

            21 -> {
                url = UrlConfig.getH5BaseUrl() + "noTitle/active/AuPro/index.html"
            }

            22 -> {
                pageTitle = getString(R.string.copy_trading)
                url = UrlConfig.getH5BaseUrl() + "active/socialTrading/index.html"
            }

            23 -> {
                // Already carries lang= and theme=, so those appends are skipped. Note that theme
                // here is the raw style_state value, while the later append maps it to 0 or 1.
                url = UrlConfig.getH5BaseUrl() + "noTitle/active/bank_channel_auth/financialWorkInformation.html?from=deposit&token=${UserManager.getInstance().getUserInfo().getLoginToken()?:""}&userID=${(UserManager.getInstance().getUserInfo().getUserId() ?: "")}&lang=${LanguageHelper.getLanguage()}&theme=${SpUtils.getInt("style_state", 0)}"
            }

            24 -> {
                pageTitle = getString(R.string.more_illustrations)
                url = UrlConfig.getH5BaseUrl() + "active/socialTrading/profitSharingCalculation.html"
            }
        }
        // Catches built or passed URLs that point straight at a PDF, such as a type 3 URL ending
        // in ".pdf".
        if (url.endsWith(".pdf") || url.endsWith(".PDF")) {
            showPdf(url)
            return
        }
        // Makes sure the URL has a query part before the '&' parameters are added. Example: an
        // empty URL becomes "?", then "?&appsflyerid=X", which the replace turns into
        // "?appsflyerid=X".
        url += if (url.contains("?")) "" else "?"
        url += "&appsflyerid=${SpUtils.getString("appsflyer_id", "")}"
        if (url.contains("?&appsflyerid")) url =
            url.replace("?&appsflyerid", "?appsflyerid")
        url += "&promoteId=${SpUtils.getString("google_advertising_id", "")}"
        url += "&uuid=${TimeZoneUtils.getUuid()}"
        // These are case-sensitive substring checks. "zone=" does not match "timeZone=", and
        // "userid=" does not match "userId=", so each pair gets both parameters. A parameter whose
        // name merely ends with the key, such as "xlang=", would suppress the append.
        if (!url.contains("lang="))url += "&lang=${LanguageHelper.getLanguage()}"
        if (!url.contains("timeZone="))url += "&timeZone=${TimeZoneUtils.getTimeZone()}"
        if (!url.contains("zone="))url += "&zone=${TimeZoneUtils.getTimeZone()}"
        if (!url.contains("appVersion="))url += "&appVersion=" + TimeZoneUtils.getVersionName(context)
        if (!url.contains("device="))url += "&device=android"
        val styleState = SpUtils.getInt("style_state", 0)
        // A style_state of 0 gives theme 0, and any other value gives 1.
        if (!url.contains("theme="))url+="&theme=${if (styleState==0) 0 else 1}"
        if (!url.contains("debug="))url+="&debug=${UrlConfig.isDebug()}"
        // Account parameters are added only when logged in. token comes from UserManager and can
        // be an empty string.
        if (AccountPrefs.isLogin()) {
            if (!url.contains("token="))url+="&token=$token"
            if (!url.contains("userToken="))url+="&userToken=$token"
            if (!url.contains("userAccount="))url+="&userAccount=${AccountPrefs.getAccountCd()}"
            if (!url.contains("mt4="))url+="&mt4=${AccountPrefs.getAccountCd()}"
            if (!url.contains("userId="))url+="&userId=${AccountPrefs.getUserId()}"
            if (!url.contains("userid="))url+="&userid=${AccountPrefs.getUserId()}"
            if (!url.contains("stUserId="))url+="&stUserId=${AccountPrefs.getStUserId()}"
            if (!url.contains("type="))url+="&type=${SpUtils.getString("supervise_num", "")}"
        }
        // URLs matching these patterns hide the title bar and set hideTopBar, so back will neither
        // walk history nor finish.
        if (url.contains("h5/noTitle") || url.contains("h5/active/GreenID/index")) {
            binding.titleBar.root.visibility = View.GONE
            hideTopBar = true
        }
        binding.titleBar.tvTitle.text = pageTitle
        if (url.contains("h5/active/invite")) {
            binding.titleBar.root.visibility = View.GONE
            hideTopBar = true
        }
        // Logs only the part before "?", which keeps the appended token and ids out of the log.
        Logger8.i("HTML >>${url.substringBefore("?")}")
        binding.mWebView.loadUrl(url.apply {
            JSHookAop.loadUrl(binding.mWebView,this)
        })
    }

    /**
     * Passes the stream to pdfView through a chained builder that ends with h(). The activity is
     * handed to five of the calls, and a PdfScrollHandle on the same view is handed to g(). Both
     * callers in showPdf and type -3 run this through runOnUiThread.
     */
    private fun loadPdfStream(stream: InputStream) {
        binding.pdfView.t(stream)
            .f(true)
            .u(false)
            .e(true)
            .b(0)
            .l(this)
            .k(this)
            .m(this)
            .n(this)
            .j(this)
            .c(false)
            .r(null)
            .s(null)
            .d(true)
            .t(0)
            .a(false)
            .g(PdfScrollHandle(binding.pdfView))
            .o(vo2.WIDTH)
            .q(true)
            .p(false)
            .i(false)
            .h()
    }

    /**
     * Switches to the PDF view before downloading. If opening the stream fails, only the net
     * dialog is hidden and the PDF view stays visible. For a web page, back then restores the web
     * view.
     */
    private fun showPdf(url: String) {
        binding.mWebView.visibility = View.GONE
        binding.pdfView.visibility = View.VISIBLE
        Thread {
            try {
                val stream: InputStream = URL(url).openStream()
                runOnUiThread { loadPdfStream(stream) }
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread { exitIfNotDeposit() }
            }
        }.start()
    }

    /**
     * Delegates to uploadHandler.resumeUpload(). It does nothing before initView has created the
     * handler.
     */
    fun cancelUploadTask() {
        uploadHandler?.resumeUpload()
    }

    companion object

}
