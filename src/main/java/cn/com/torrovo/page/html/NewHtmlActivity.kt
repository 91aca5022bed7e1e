/*
 * Hosts an H5 page, or a PDF, inside an activity and connects it to the rest of the app. startPage
 * builds the Intent, or sends the user to login for a protected URL. initParam copies the extras
 * into NewHtmlViewModel, and initView and initData read those fields to pick immersive or
 * title-bar mode and to load either the PDF or the web URL. Messages from the page come in two
 * ways: DataEvents through the ViewModel's eventFlow, and EventBus posts. Replies go back through
 * loadJSMethod, loadVFXMethod or javascript: URLs. The ViewModel holds the shared state, such as
 * the title trio, the back and close flags, isDeposit3 and isUserH5Icon, and the pooled WebView
 * goes back to PreloadWebViewPool in onDestroy.
 */
package cn.com.torrovo.page.html

import unnamed.AnalyticsHelper2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.view.pdfview.PDFView
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.util.KeyboardUtil
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import cn.com.torrovo.widget.webview.preload.PreloadWebView
import com.google.gson.JsonObject
import com.netease.nis.captcha.Captcha
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import java.io.InputStream
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityNewHtmlBinding
import unnamed.AppInfo
import unnamed.CaptchaManager
import unnamed.ComputeResultContract
import org.greenrobot.eventbus.EventBus
import unnamed.FileUploadHelper
import unnamed.HtmlPageView
import unnamed.LoadingDialog
import unnamed.PreloadWebViewPool
import unnamed.StatusBarHelper
import unnamed.UserSession
import unnamed.WindowUtils
import unnamed.ActivityLauncher
import unnamed.getAttrResId
import unnamed.ifNull
import unnamed.printLog
import unnamed.printTagLog

/**
 * H5 页面承载 Activity。
 *
 * 该类负责：
 * - 初始化 [PreloadWebView] 并实现 [HtmlPageView] 的交互。
 * - 管理标题栏、菜单图标与上传逻辑。
 * - 响应 H5 事件并同步至业务模块。
 */
class NewHtmlActivity : BaseMvvmBindingActivity<ActivityNewHtmlBinding>(), HtmlPageView {

    /**
     * 作为 [HtmlPageView] 的实现，需要持有上传消息回调，供文件选择结果使用。
     */
    override var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    /** 视频视图。 */
    override var videoView: View? = null

    /** Sensors 追踪入口。 */
    override val sensorsHelper: HtmlTracker = HtmlTracker()

    /** 向 H5 上传文件的工具。 */
    override val openUploadToH5Util: FileUploadHelper = FileUploadHelper(this)

    /** 首次出错标记。 */
    override var isFirstError: Boolean = true

    /**
     * Wraps the registered imageChooserLauncher in an ActivityLauncher, so a chooser started
     * through HtmlPageView returns its result to the callback below.
     */
    override fun getImageChooserLauncher(): ActivityLauncher = ActivityLauncher { imageChooserLauncher.launch(it) }

    /**
     * 文件选择页面的启动器，结果交给 [onActivityResultAboveL]。
     */
    val imageChooserLauncher = registerForActivityResult(ComputeResultContract()) { result ->
        if (uploadMessageAboveL == null) {
            // With no pending upload callback, null is passed on whatever the chooser returned, so
            // any picked file is dropped.
            onActivityResultAboveL(null)
        } else {
            // Only RESULT_OK forwards the returned Intent. Cancelling the chooser, which gives
            // RESULT_CANCELED, ends in onActivityResultAboveL(null).
            if (result.resultCode == RESULT_OK) {
                onActivityResultAboveL(result.data)
            } else {
                onActivityResultAboveL(null)
            }
        }
    }

    /** H5 主视图，由 [PreloadWebViewPool] 提供。 */
    private val webViewLazy = lazy { PreloadWebViewPool.getInstance().obtain(this) }

    /**
     * The first read obtains a WebView from the pool for this activity. Every later read,
     * including the one in onDestroy, returns that same cached instance.
     */
    override val mWebView: PreloadWebView?
        get() {
            return webViewLazy.value
        }

    /** PDF 展示控件。 */
    private val pdfViewLazy = lazy { mBinding.pdfView }

    /** WebView 外层容器。 */
    private val webViewContainerLazy = lazy { mBinding.webViewContainer }
    /**
     * Like the other binding-backed properties here, the value is read from mBinding on first
     * access and then cached by lazy.
     */
    override val mWebViewContainer: FrameLayout
        get() {
            return webViewContainerLazy.value
        }

    override val pdfView: PDFView
        get() {
            return pdfViewLazy.value
        }

    /** ViewModel，聚合所有与业务相关的短期状态。 */
    private val viewModelLazy = viewModels<NewHtmlViewModel>()
    /**
     * The viewModels delegate scopes the ViewModel to this activity, so its fields survive a
     * configuration change while the activity is recreated.
     */
    override val mViewModel: NewHtmlViewModel
        get() {
            return viewModelLazy.value
        }

    /** WebView 页面的进度条。 */
    private val progressBarLazy = lazy { mBinding.progressBar }
    override val progressBar: ProgressBar
        get() {
            return progressBarLazy.value
        }
    /** 加载遮罩。 */
    private val loadingDialogLazy = lazy { LoadingDialog(this) }
    override val loadingDialog: LoadingDialog
        get() {
            return loadingDialogLazy.value
        }
    /** 遍历 Intent extra 时用于过滤已定义字段的键集合。 */
    private val reservedKeysLazy = lazy {
        // initParam skips these keys so that only business extras reach dataMap. For example,
        // extras {vau_html_url, vau_html_title, amount} put only amount into dataMap.
        hashSetOf(KEY_TITLE, KEY_URL, "KEY_IS_DEPOSIT3", KEY_RULE_ID)
    }
    val reservedKeys: HashSet<String>
        get() = reservedKeysLazy.value

    // Captcha SDK 实例，供滑块验证复用。
    private var captcha: Captcha? = null

    companion object {
        const val KEY_TITLE = "vau_html_title"
        const val KEY_URL = "vau_html_url"
        const val KEY_RULE_ID = "KEY_RULE_ID"

        /**
         * Held in the companion object, so there is one value for the process and not one per
         * activity instance. flag reads and writes it.
         */
        private var sEnabled = true

        var flag: Boolean
            get() = sEnabled
            set(value) {
                sEnabled = value
            }

        /**
         * Decides which dataMap values startPage forwards. For example, 5, "abc", true and 'x'
         * pass, while null, a List or a nested Map return false and are dropped.
         */
        fun isPlainValue(value: Any?): Boolean {
            return when (value) {
                is Number,
                is CharSequence,
                is Boolean,
                is Char -> true

                else -> false
            }
        }

        /**
         * 对外暴露的启动入口。
         * 受保护页面且未登录时，直接跳转登录页。
         * @param context 当前上下文
         * @param url 需要展示的页面地址
         * @param title 可选的 App 侧标题
         * @param dataMap H5 需使用的业务数据，只传递基本类型或字符串
         * @param isDeposit3 标记是否为 Deposit3 流程，影响退出交互
         * @param ruleId 规则 ID
         * @param callback 启动后的回调
         */
        fun startPage(
            context: Context?,
            url: String,
            title: String? = null,
            dataMap: Map<String, Any?>? = null,
            isDeposit3: Boolean = false,
            ruleId: String = "",
            callback: (() -> Unit)? = null,
        ) {
            // 受保护页面且未登录，直接跳到登录页
            if (NewHtmlViewModel.isProtectedUrl(url) && !UserSession.isLogin()) {
                // A null context starts nothing. In this branch the callback is never invoked,
                // because the method returns right after.
                context?.run {
                    startActivity(
                        Intent(context, LoginActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                return
            }
            // The DataEvent-free launch path: every extra written here is read back in initParam
            // using the same keys.
            val intent = Intent(context, NewHtmlActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TITLE, title)
                // The literal key must match both reservedKeys and the read in initParam.
                // Otherwise the flag would also be copied into dataMap as a string.
                putExtra("KEY_IS_DEPOSIT3", isDeposit3)
                putExtra(KEY_RULE_ID, ruleId)
                // Values are stored as strings through toString, so 12.5 becomes "12.5" and true
                // becomes "true". The extras are written after the fixed ones, so a dataMap key
                // equal to a fixed key replaces that extra.
                dataMap?.forEach {
                    if (isPlainValue(it.value)) {
                        putExtra(it.key, it.value.toString())
                    }
                }
                // FLAG_ACTIVITY_NEW_TASK lets startActivity be called from a non-activity Context,
                // such as an application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // If context is null, nothing is started, yet the callback below still runs.
            context?.startActivity(intent)
            callback?.invoke()
        }
    }

    /**
     * 初始化标题栏与工具图标。
     * isImmersive 时完全隐藏 TitleBar，直接依赖页面内部的 H5 控制。
     */
    fun initTitleBar() {
        // In immersive mode none of the setup below happens. There are no back listener, no title,
        // no change to the progress bar visibility and no Deposit3 icons.
        if (mViewModel.isImmersive) {
            return
        }

        mBinding.titleBar.apply {
            setStartBackIconClickListener {
                back()
            }
            // When hideDefaultTitleUrl is true, the bar keeps no title text until an html_title
            // event sets one.
            if (!mViewModel.hideDefaultTitleUrl()) {
                setTitleText(mViewModel.title)
            }
        }
        mBinding.progressBar.visibility = if (mViewModel.isNeedProgress) View.VISIBLE else View.GONE
        // Deposit3 pages always get CLOSE in slot 0 and CUSTOMER in slot 1. An html_icon_list
        // event later writes over these slots by index.
        if(mViewModel.isDeposit3) {
            listOf("CLOSE", "CUSTOMER").forEachIndexed { index, name ->
                addMenuIcon(name, index)
            }
        }
    }

    /** 根据地址选择 PDF 或 WebView 方式加载。 */
    override fun initData() {
        // The switch_account EventBus message also calls this, so a reload repeats the load, the
        // marketing call and both tracking events.
        super.initData()
        printLog("url ----> ${mViewModel.url}")
        printTagLog("html", "url: ${mViewModel.url}")
        // Marking the page PDF-only stops back() from treating the visible PDF view as an overlay
        // above a web page, so back leaves the page instead.
        if (mViewModel.isPdfUrl()) {
            mViewModel.isPDFOnly = true
            loadPdfFile(mViewModel.url)
        } else {
            processOfflineUrl(this.mWebView, mViewModel.url)
            // 性能监控埋点
            PerfTraceUtil.apply {
                startTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_Create_LoadUrl)
                stopTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_LoadUrl_Finish)
            }

        }

        // The default ruleId is an empty string, which is blank, so the marketing click update
        // only runs when a caller passed a real rule ID.
        if (mViewModel.ruleId.isNotBlank()) {
            mViewModel.notificationMarketingClickCntUpdateApi()
        }

        // Both the PDF path and the web path reach these tracking calls.
        sensorsHelper.trackPage(mViewModel.url)
        sensorsHelper.track(
            HtmlTracker.JsEventSource.OPEN_PAGE,
            url = mViewModel.url
        )
    }

    /** 解析 Intent 携带的业务参数、Deposit3 标识、规则 ID、标题与地址。 */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // getStringExtra yields null for a missing or non-String extra, and ifNull then replaces
        // that null. Extras written by startPage from dataMap are always strings.
        intent.extras?.let { extras ->
            extras.keySet()
                ?.filterNot { reservedKeys.contains(it) }
                ?.forEach { key ->
                    mViewModel.dataMap[key] = intent.getStringExtra(key).ifNull()
                }
        }
        mViewModel.isDeposit3 = intent.getBooleanExtra("KEY_IS_DEPOSIT3", false)
        mViewModel.ruleId = intent.getStringExtra(KEY_RULE_ID).ifNull()
        mViewModel.appTitle = intent.getStringExtra(KEY_TITLE).ifNull()
        // title, oldTitle and appTitle all start equal. Later, html_title moves title into
        // oldTitle, and back() copies oldTitle back when it closes an overlay PDF.
        mViewModel.title = mViewModel.appTitle
        mViewModel.oldTitle = mViewModel.appTitle
        mViewModel.url = intent.getStringExtra(KEY_URL).ifNull()
        // Immersive mode is derived only from the URL. initView branches on it and initTitleBar
        // returns early on it, so this must be set before either runs.
        mViewModel.isImmersive = mViewModel.isNoTitleUrl(mViewModel.url)
    }

    /** 初始化状态栏、标题栏、WebView 以及返回处理。 */
    override fun initView() {
        // 识别需无标题栏模式
        if(mViewModel.isImmersive) {
            // Immersive setup hides the system UI, makes the window full screen and removes the
            // title bar, which leaves the H5 page in control of the whole screen.
            WindowUtils.setSystemUiVisible(window, false)
            StatusBarHelper.initWindow(window)
            StatusBarHelper.setFullScreen(window)
            mBinding.titleBar.visibility = View.GONE
            // 重置 WebView 容器的内边距
            ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v, insets ->
                mBinding.webViewContainer.apply {
                    setPadding(0, 0, 0, 0)
                }
                insets.inset(0, 0, 0, 0)
            }
        } else {
            mBinding.titleBar.visibility = View.VISIBLE
        }
        // 初始化 TitleBar
        initTitleBar()

        // 初始化 WebView
        setWebView(this)

        // 注入返回逻辑
        onBackPressedDispatcher.addCallback(this) {
            // The callback is enabled, so system back and gesture back always go through back()
            // rather than the default finish.
            back()
        }.isEnabled = true

    }

    /**
     * 处理返回：关闭 PDF 预览、交给 H5 处理、WebView 历史回退或退出页面。
     */
    override fun back() {
        // The branches below are checked in order and only the first match acts: overlay PDF, H5
        // handling back, a history of only blank pages, WebView history, Deposit3 dialog, then
        // finish.
        printLog("onBackPressedDispatcher ---> ${AppInfo.getAppInfo()}")
        KeyboardUtil.hideSoftInput(this)
        printLog("mViewModel.htmlIsCanBack ----> ${mViewModel.htmlIsCanBack}")
        printLog("mWebView?.canGoBack()----> ${mWebView?.canGoBack()}")

        // An overlay PDF is one that was opened on top of the web page, where isPDFOnly is false.
        // Closing it restores the earlier title, frees the PDF view, shows the WebView again and
        // reloads it.
        if (mBinding.pdfView.visibility == View.VISIBLE && !mViewModel.isPDFOnly) {
            mViewModel.title = mViewModel.oldTitle
            mBinding.titleBar.setTitleText(mViewModel.title)
            mBinding.pdfView.visibility = View.GONE
            mBinding.pdfView.recycle()
            mBinding.webViewContainer.visibility = View.VISIBLE
            mWebView?.reload()
        } else if (mViewModel.htmlIsCanBack) {
            notifyNavBack()
        } else if (canGoBackStackHasOnlyOneAboutBlank()) {
            finish()
        } else if (mWebView?.canGoBack() == true) {
            // 返回时不使用缓存，重新加载上一页
            mWebView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            mWebView?.goBack()
        } else if(mViewModel.isDeposit3) {
            showLeaveDialog()
        } else {
            finish()
        }
    }

    /**
     * 解析 WebView 历史，判断是否只存在空白页。
     * 规则：
     * - 当前页面没有上一页直接返回 false；
     * - 当 copyBackForwardList 大小为 2 且索引为 1 时，若第一页为 about:blank 认为符合要求；
     * - 其余场景从当前页面往前遍历，只要还存在非 about:blank 的页面就返回 false；
     * - 任一异常直接返回 false 以回退到正常逻辑。
     */
    fun canGoBackStackHasOnlyOneAboutBlank(): Boolean {
        try {
            val webView = mWebView ?: return false
            if (!webView.canGoBack()) return false

            val backForwardList = webView.copyBackForwardList()
            val currentIndex = backForwardList.currentIndex
            // An index of 0 or less means nothing lies behind the current entry. Forward entries
            // after currentIndex are never examined.
            if (currentIndex <= 0) return false

            if (backForwardList.size == 2 && currentIndex == 1) {
                val firstItem = backForwardList.getItemAtIndex(0)
                return isAboutBlank(firstItem?.url)
            }

            val immediateBackItem = backForwardList.getItemAtIndex(currentIndex - 1)
            if (!isAboutBlank(immediateBackItem?.url)) return false

            // The loop covers indexes 0 through currentIndex-2, since the entry at currentIndex-1
            // was already checked above.
            for (i in 0 until currentIndex - 1) {
                val item = backForwardList.getItemAtIndex(i)
                if (!isAboutBlank(item?.url)) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            AnalyticsHelper2.logError(e)
            return false
        }
    }

    /** 判断地址是否为 about:blank，忽略首尾空白与大小写。 */
    fun isAboutBlank(url: String?): Boolean {
        // A null or blank URL is not about:blank. For example, " About:Blank " is trimmed and
        // lowercased to "about:blank" and returns true.
        if (url.isNullOrBlank()) {
            return false
        }
        return url.trim().lowercase(Locale.ROOT) == "about:blank".lowercase(Locale.ROOT)
    }

    override fun createObserver() {
        super.createObserver()
        // The collector runs in lifecycleScope until the activity is destroyed. collectLatest
        // cancels any unfinished handling of the previous event when a new one arrives, and tags
        // are matched exactly and with case.
        lifecycleScope.launch {
            mViewModel.eventFlow.collectLatest {
                if (it !is DataEvent) {
                    return@collectLatest
                }
                when (it.tag) {
                    "html_show_captcha" -> {
                        (it.data as? String)?.let { jsJson ->
                            showCaptcha(jsJson)
                        }
                    }
                    "html_back" -> {
                        back()
                    }
                    "html_status_bar_color" -> {
                        // The bar is set light only when data is exactly true. false, null or any
                        // other value gives a dark setting.
                        StatusBarHelper.setLightStatusBar(window, it.data == true)
                        StatusBarHelper.setLightStatusBar(window, it.data == true)
                    }
                    "html_title" -> {
                        // While the app title is locked, titles sent by H5 are dropped and
                        // oldTitle is left unchanged.
                        if(mViewModel.isUseAppTitle) {
                            return@collectLatest
                        }
                        mViewModel.oldTitle = mViewModel.title
                        mViewModel.title = it.data.toString()
                        mBinding.titleBar.setTitleText(mViewModel.title)
                    }
                    "HTML_IS_USE_APP_TITLE" -> {
                        // True restores appTitle at once. False only unlocks the title, and the
                        // current text stays until the next html_title.
                        mViewModel.isUseAppTitle = it.data == true
                        if(mViewModel.isUseAppTitle) {
                            mViewModel.title = mViewModel.appTitle
                            mBinding.titleBar.setTitleText(mViewModel.title)
                        }
                    }
                    "html_control_loading" -> {
                        // The loading dialog always follows the event, but the progress bar is
                        // only touched on pages that use one.
                        if (it.data == true) {
                            showLoadDialog()
                            if(mViewModel.isNeedProgress) {
                                mBinding.progressBar.visibility = View.VISIBLE
                            }
                        } else {
                            hideLoadDialog()
                            if(mViewModel.isNeedProgress) {
                                mBinding.progressBar.visibility = View.GONE
                            }
                        }
                    }
                    "html_is_can_back" -> {
                        // Only a Boolean true enables either flag. Any other data, null included,
                        // turns it off.
                        mViewModel.htmlIsCanBack = it.data == true
                    }
                    "html_is_can_close" -> {
                        mViewModel.htmlIsCanClose = it.data == true
                    }
                    "html_is_hide_back" -> {
                        // Data that is neither true nor false, such as null, leaves the back icon
                        // as it is.
                        if (it.data == true) {
                            if (mBinding.titleBar.startBackIconVisible) {
                                mBinding.titleBar.setStartBackIconVisible(false)
                            }
                        } else if (it.data == false) {
                            if (mBinding.titleBar.startBackIconVisible.not()) {
                                mBinding.titleBar.setStartBackIconVisible(true)
                            }
                        }
                    }
                    // 根据 H5 传过来的数据设置 Title 区域的 icon 信息
                    "html_icon_list" -> {
                        // Icons that H5 set earlier are cleared even when the new list is empty,
                        // which lets H5 remove them. The first list does not clear the Deposit3
                        // defaults but writes over them by slot.
                        val iconList = (it.data as? List<*>)
                        if(mViewModel.isUserH5Icon) {
                            clearEndIcons()
                        }
                        if(iconList.isNullOrEmpty()) {
                            return@collectLatest
                        }
                        mViewModel.isUserH5Icon = true
                        // A non-string entry still takes up its index. For example, ["MENU", 1,
                        // "SHARE"] fills slot 0 with MENU and slot 2 with SHARE, and entries at
                        // index 4 or above are ignored by addMenuIcon.
                        iconList.forEachIndexed { index, name ->
                            if (name is String) {
                                addMenuIcon(name, index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passing null to each configurator hides all four end slots. Their old resources and
     * listeners stay on the views.
     */
    fun clearEndIcons() {
        configEndIcon(null, null)
        configEndIcon1(null, null)
        configEndIcon2(null, null)
        configEndIcon3(null, null)
    }

    /** 设置 WebView 基础能力、JS 注入以及上传回调。 */
    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebView(context: AppCompatActivity) {
        super.setWebView(context)
    }

    override fun showUploadBottomDialog() {
        super.showUploadBottomDialog()
    }

    /**
     * 监听 EventBus 触发的事件，更新 WebView 行为或调用 H5。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(string: String) {
        when (string) {
            "js_interface_50",
            "js_open_account_open_app" -> {
                showLoadDialog()
            }

            "html_dialog_net_finish" -> {
                hideLoadDialog()
            }

            "js_interface_104" -> {
                finish()
            }

            "switch_account" -> {
                // After html_kyc_close, the next switch_account is swallowed once and the flag is
                // cleared. Every other switch_account reloads the page through initData.
                if (mViewModel.isListenKycClose) {
                    mViewModel.isListenKycClose = false
                    return
                }
                initData()
            }

            "notice_h5_kyc_refresh" -> {
                // 通知 H5 刷新当前页面状态
                loadJSMethod("refreshPageState")
            }

            "refresh_account_manager" -> {
                finish()
            }

            "notice_h5_account_type" -> {
                // JsonObject.toString gives JSON text such as {"accountId":...,"isDemo":false},
                // which is dropped into the URL as a JavaScript object literal argument.
                val jsResponse = JsonObject().apply {
                    addProperty("accountId", UserSession.getAccountId())
                    addProperty("isDemo", UserSession.isDemo())
                }
                mWebView?.run {
                    val js = "javascript:responseCallback($jsResponse)"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }
        }
    }

    /**
     * 接收 DataEvent，对不同业务事件做定向处理。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // This and onMsgEvent(DataEvent) both receive every posted DataEvent. Their tag sets do
        // not overlap, so each tag is handled by just one of them.
        when (event.tag) {
            // 将 Sumsub 结果通知 H5
            "notice_h5_sumsub_result" -> {
                val jsResponse = JsonObject().apply {
                    // Data that is not a Boolean makes this cast throw ClassCastException, while
                    // null becomes a JSON null for isSuccess.
                    addProperty("isSuccess", event.data as Boolean?)
                }
                mWebView?.run {
                    val js = "javascript:retrieveSumsubStatus($jsResponse)"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }

            "notice_h5_src_otp_success" -> {
                // The event is ignored unless its data is an OtpNoticeBean.
                val srcId = (event.data as? OtpNoticeBean)?: return
                loadJSMethod("retrieveSRCOTPVerificationStatus",
                    hashMapOf("srcId" to srcId.srcId.ifNull()))
            }

            "html_kyc_close" -> {
                // Sets up the one-time skip of the next switch_account in onMsgEvent(String), then
                // asks H5 to close KYC, with isAPP true only for Boolean true data.
                mViewModel.isListenKycClose = true
                loadVFXMethod("closeKYC", mapOf("isAPP" to (event.data  == true)))
            }

            "SOCKET_KYC_JUMP_DEPOSIT" -> {
                // The event data itself is the JavaScript method name. For example, "openDeposit"
                // calls that function, and null data calls a function literally named "null".
                loadJSMethod(event.data.toString())
            }

            "tfa_verify_success" -> {
                val jsResponse = JsonObject().apply {
                    // Data that is not a String throws here, while a null code is written as JSON
                    // null.
                    addProperty("code", event.data as String?)
                    addProperty("appVersion", AppInfo.getAppVersion())
                    addProperty("isSuccess", true)
                }
                mWebView?.run {
                    val js = "javascript:retrieve2FAVerificationStatus($jsResponse)"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }

            "tfa_verify_back" -> {
                mWebView?.run {
                    val js = "javascript:retrieve2FAVerificationBack()"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }

            "tfa_bind_success" -> {
                val jsResponse = JsonObject().apply {
                    // isSuccess is true only for Boolean true data.
                    addProperty("isSuccess", event.data == true)
                }
                mWebView?.run {
                    val js = "javascript:retrieve2FASettingStatus($jsResponse)"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }

            "tfa_reset_success" -> {
                val jsResponse = JsonObject().apply {
                    addProperty("isSuccess", event.data == true)
                }
                mWebView?.run {
                    val js = "javascript:retrieve2FAResetStatus($jsResponse)"
                    JSHookAop.loadUrl(this, js)
                    loadUrl(js)
                }
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /** 通知 H5 资金密码已设置。 */
    fun notifySetFundPassword() {
        loadVFXMethod("setFundPassword", mutableMapOf("isSetted" to true))
    }

    /** 通知 H5 触发关闭逻辑。 */
    fun notifyAppClose() {
        loadJSMethod("clickAppClose")
    }

    /** 通知 H5 处理返回。 */
    fun notifyNavBack() {
        loadJSMethod("clickNavBack")
    }

    /** 处理文件选择返回结果。 */
    override fun onActivityResultAboveL(intent: Intent?) {
        super.onActivityResultAboveL(intent)
    }

    /** 通知 H5 菜单按钮被点击。 */
    fun notifyMenu() {
        loadJSMethod("appOnMenu")
    }

    /** 通知 H5 问题按钮被点击。 */
    fun notifyQuestions() {
        loadJSMethod("toQuestions")
    }

    /** 通知 H5 钱包历史按钮被点击。 */
    fun notifyWalletHistory() {
        loadJSMethod("toWalletHistory")
    }

    /** 通知 H5 分享按钮被点击。 */
    fun notifyShare() {
        loadJSMethod("appOnShare")
    }

    /** 根据标题栏位置添加图标。 */
    fun addMenuIcon(type: String, index: Int) {
        // Only slots 0 to 3 exist, and other indexes are ignored. An unknown type gives resource
        // 0, not null, so configEndIcon does not hide the slot, and the click action is null.
        when (index) {
            0 -> configEndIcon(getIconRes(type), getIconAction(type))
            1 -> configEndIcon1(getIconRes(type), getIconAction(type))
            2 -> configEndIcon2(getIconRes(type), getIconAction(type))
            3 -> configEndIcon3(getIconRes(type), getIconAction(type))
        }
    }

    /** 根据图标类型获取图标资源，未知类型返回 0。 */
    fun getIconRes(type: String): Int {
        // Theme attributes are resolved through getAttrResId, so these icons follow the current
        // theme. CLOSE uses a fixed drawable.
        return when (type) {
            "QUESTION" -> getAttrResId(this, R.attr.icon1Faq)
            "MENU" -> getAttrResId(this, R.attr.icon1Menu)
            "CLOSE" -> R.drawable.draw_bitmap2_close16x16_c731e1e1e_c61ffffff
            "SHARE" -> getAttrResId(this, R.attr.icon1Share)
            "CUSTOMER" -> getAttrResId(this, R.attr.icon1Cs)
            "HISTORY" -> getAttrResId(this, R.attr.icon1WalletHistory)
            else -> 0
        }
    }

    /** 根据图标类型获取点击动作，未知类型返回 null。 */
    fun getIconAction(type: String): (() -> Unit)? {
        return when (type) {
            "QUESTION" -> { { notifyQuestions() } }
            "MENU" -> { { notifyMenu() } }
            "CLOSE" -> {
                {
                    // CLOSE checks in this order: the Deposit3 confirmation, then letting H5
                    // handle the close, and only then finishing the activity directly.
                    if (mViewModel.isDeposit3) {
                        showLeaveDialog()
                    } else if (mViewModel.htmlIsCanClose) {
                        notifyAppClose()
                    } else {
                        finish()
                    }
                }
            }
            "SHARE" -> { { notifyShare() } }
            "CUSTOMER" -> { { openActivity(HelpCenterActivity::class.java) } }
            "HISTORY" -> { { notifyWalletHistory() } }
            else -> null
        }
    }

    /** 配置标题栏右侧第一个图标，资源为空时隐藏。 */
    fun configEndIcon(endIconRes: Int?, onClick: (() -> Unit)? = null) {
        // A null resource only hides the slot and keeps whatever resource and listener were set
        // earlier.
        if (endIconRes == null) {
            mBinding.titleBar.setEndIconVisible(false)
            return
        }
        mBinding.titleBar.apply {
            setEndIconResource(endIconRes)
            setEndIconClickListener(onClick)
            setEndIconVisible(true)
        }
    }

    /** 配置标题栏右侧第三个图标，资源为空时隐藏。 */
    fun configEndIcon2(endIcon2Res: Int?, onClick: (() -> Unit)? = null) {
        if (endIcon2Res == null) {
            mBinding.titleBar.setEndIcon2Visible(false)
            return
        }
        mBinding.titleBar.apply {
            setEndIcon2Resource(endIcon2Res)
            setEndIcon2ClickListener(onClick)
            setEndIcon2Visible(true)
        }
    }

    /**
     * 配置标题栏右侧第四个图标，资源为空时隐藏。
     */
    fun configEndIcon3(endIcon3Res: Int?, onClick: (() -> Unit)? = null) {
        if (endIcon3Res == null) {
            mBinding.titleBar.setEndIcon3Visible(false)
            return
        }
        mBinding.titleBar.apply {
            setEndIcon3Resource(endIcon3Res)
            setEndIcon3ClickListener(onClick)
            setEndIcon3Visible(true)
        }
    }

    /** 配置标题栏右侧第二个图标，资源为空时隐藏。 */
    fun configEndIcon1(endIcon1Res: Int?, onClick: (() -> Unit)? = null) {
        if (endIcon1Res == null) {
            mBinding.titleBar.setEndIcon1Visible(false)
            return
        }
        mBinding.titleBar.apply {
            setEndIcon1Resource(endIcon1Res)
            setEndIcon1ClickListener(onClick)
            setEndIcon1Visible(true)
        }
    }

    /** 构建离开页面提醒，避免用户误关闭导致业务中断。 */
    fun showLeaveDialog() {
        // Both buttons post DataEvents that this activity's own onMsgEvent(DataEvent) also
        // receives. finish() does not stop delivery at once, so Leave still sends sensorsTrack and
        // closeLastWeb to H5.
        CenterActionWithIconDialog.Builder(this)
            .setTitle(getString(R.string.are_you_sure_page))
            .setContent(getString(R.string.you_wont_be_funds))
            .setHorizontal(true)
            .setStartText(getString(R.string.stay_on_this_page))
            .setEndText(getString(R.string.leave_this_page))
            .setOnStartListener {
                EventBus.getDefault().post(
                    DataEvent("HTML_NOTICE_SENSORS_TRACK", mapOf("button_name" to "Stay on this page"))
                )
            }
            .setOnEndListener {
                finish()
                EventBus.getDefault().post(
                    DataEvent("HTML_NOTICE_SENSORS_TRACK", mapOf("button_name" to "Leave this page"))
                )
                EventBus.getDefault().post(DataEvent("html_notice_deposit_refresh"))
            }
            .build()
            .showDialog()
    }

    /** 展示滑块验证码，验证通过后将结果回传 H5。 */
    fun showCaptcha(jsJson: String) {
        // Every call replaces the stored Captcha instance. jsJson is only parsed when validation
        // succeeds, and malformed JSON then makes the JSONObject constructor throw.
        captcha =
            CaptchaManager.initCaptchaWithCallback(this) { validateResult ->
                val jsonObject = JSONObject(jsJson)
                val jsMap = mutableMapOf<String, Any>()
                // For example, jsJson {"smsCodeId":"a1","smsSendType":"2"} sends SMSReceiveCode
                // with {verifyCode: result, smsCodeId: "a1", smsSendType: "2"}. optString gives an
                // empty value for a missing key instead of throwing.
                jsMap["verifyCode"] = validateResult
                jsMap["smsCodeId"] = jsonObject.optString("smsCodeId")
                jsMap["smsSendType"] = jsonObject.optString("smsSendType")
                loadJSMethod("SMSReceiveCode", jsMap)
            }
        captcha?.validate()
    }

    override fun processOfflineUrl(webView: WebView?, url: String?) {
        super.processOfflineUrl(webView, url)
    }

    override fun loadPdfFile(url: String) {
        super.loadPdfFile(url)
    }

    override fun loadPdfFile(inputStream: InputStream) {
        super.loadPdfFile(inputStream)
    }

    override fun loadJSMethod(methodName: String, jsMap: Map<String, Any>?) {
        super.loadJSMethod(methodName, jsMap)
    }

    override fun loadVFXMethod(methodName: String, jsMap: Map<String, Any>?) {
        super.loadVFXMethod(methodName, jsMap)
    }

    /** 隐藏加载状态并关闭加载弹窗。 */
    override fun hideLoading() {
        // The qualifier names the HtmlPageView default implementation, since Kotlin needs a
        // qualified super when a member is inherited from more than one supertype. The loading
        // dialog is then closed as well.
        super<HtmlPageView>.hideLoading()
        hideLoadDialog()
    }
    /**
     * Activity 首次创建时记录性能埋点。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The traces are stopped before super.onCreate, so the measured spans end before the base
        // class's creation work starts.
        PerfTraceUtil.apply {
            stopTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_All_Finish)
            stopTrace(PerfTraceUtil.StartTrace.Perf_v6_H5_Create_LoadUrl)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // This is posted while this activity is still registered. Posting on the main thread with
        // MAIN-mode subscribers delivers at once, so this activity's onDataEvent also handles it
        // before its WebView is recycled.
        EventBus.getDefault().post(DataEvent("html_kyc_close", false))
        // The pooled WebView is given back before the base onDestroy runs. The mWebView getter
        // keeps returning this same instance after that.
        PreloadWebViewPool.getInstance().recycle(mWebView)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // The CLOSE_PAGE event is tracked after super.onDestroy and still reads the URL from the
        // ViewModel.
        sensorsHelper.track(
            HtmlTracker.JsEventSource.CLOSE_PAGE,
            url = mViewModel.url
        )
    }

    /**
     * 处理资金密码设置、开户返回、埋点与存款刷新事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        // These tags are separate from those in onDataEvent, so every DataEvent is acted on by at
        // most one of the two subscribers.
        when (event.tag) {
            "security_pwd_add_success" -> {
                notifySetFundPassword()
            }

            "html_jump_open_account_back" -> {
                loadJSMethod("initWallet")
            }

            "HTML_NOTICE_SENSORS_TRACK" -> {
                // 发送神策埋点
                (event.data as? Map<String, Any>)?.let { sensorsJsMap ->
                    loadVFXMethod("sensorsTrack", sensorsJsMap)
                }
            }

            // 通知 H5 关闭上一页
            "html_notice_deposit_refresh" -> {
                // This is sent whenever Leave is pressed in showLeaveDialog, and also for any
                // other post with this tag.
                loadJSMethod("closeLastWeb")
            }
        }
    }

    override fun openImageChooserActivity(context: AppCompatActivity) {
        super.openImageChooserActivity(context)
    }
}
