/*
 * Drives the first deposit screen, which shows either a hosted H5 cashier in a WebView or a native
 * flow of account header, promotion banner and payment-method tabs. initData asks the ViewModel
 * whether the cashier is H5. The answer goes to loadH5Page, or on an empty URL or an error to
 * showNativeContent. The native path is a chain of LiveData callbacks: account list, then chosen
 * account, then updateAccountInfo, which requests the method list and the banner data. Two
 * file-pick routes exist: WebView chooser callbacks answered in onActivityResult, and
 * fileChooserLauncher, whose pick is checked here and passed to uploadHandler.
 */
package cn.com.torrovo.page.depositNew

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.DepositSwitchAccountPopup
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.depositNew.vm.DepositStep1ViewModel
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.util.KeyboardUtil

import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

import java.io.File
import java.io.IOException

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityDepositStep1Binding
import unnamed.SimplePageChangeListener
import unnamed.DebugFlags
import unnamed.DepositMethodFragment
import unnamed.AppInfo
import unnamed.AnalyticsHelper
import unnamed.ImageLoader2
import unnamed.LocaleHelper
import unnamed.IpUtils
import unnamed.AppJumper
import unnamed.SensorsTracker
import unnamed.DateUtils
import unnamed.ToastUtil
import unnamed.UploadFileBean
import unnamed.UriUtil
import unnamed.UserSession
import unnamed.H5DownloadListener
import unnamed.WebFileUploader
import unnamed.bindViewPager
import unnamed.formatAmount
import unnamed.ifNull
import unnamed.initFragments
import unnamed.toLongCatching

import unnamed.ToastUtils
/**
 * Screen for the deposit's first step; the view fields and the account state below are shared by
 * the LiveData observers, the WebView clients and the click handlers.
 */
class DepositStep1Activity : BaseMvvmActivity<ActivityDepositStep1Binding, DepositStep1ViewModel>() {

    companion object {
        /**
         * One request code used both to launch the system chooser in openFileChooser and to
         * recognise its answer in onActivityResult and handleFileChooserResult.
         */
        private const val REQUEST_CODE_FOR_SUPPORT_FILE_CHOOSER = 10000
    }

    /**
     * Single-URI WebView callback; only onActivityResult consumes it, giving it the picked URI or
     * null and then clearing it so it is answered once.
     */
    var filePathCallback: ValueCallback<Uri>? = null
    /**
     * Multi-URI callback handed over by onShowFileChooser; it must receive exactly one
     * onReceiveValue call, so every path that answers it also sets it back to null.
     */
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Account id the user wants; it may be empty or absent from the fetched list, in which case
     * the account observer falls back to the first account.
     */
    var selectedAccountId = ""
    var selectedCurrency = ""
    /**
     * Same list instance is given to DepositSwitchAccountPopup, so the observer refills it in
     * place with clear and addAll instead of replacing it.
     */
    var accountList: MutableList<UserAccountData.Account> = mutableListOf()
    /**
     * Lazy, so the popup view is built on first show; that first access must come after initView
     * has set accountSwitchPopup, otherwise asCustom receives null.
     */
    val loadingPopup: BasePopupView by lazy { XPopup.Builder(this).asCustom(accountSwitchPopup) }
    var accountSwitchPopup: DepositSwitchAccountPopup? = null

    // Set once the payment method tabs are built; gates the tab page-view tracking
    var methodPageVisible = false
    /**
     * True when the method list has more than three entries; decides whether setupPaymentTabs
     * builds one tab or two.
     */
    var hasMoreMethods = false
    /**
     * In this class it is created only in loadH5Page, so before an H5 page is loaded the upload
     * and resume calls made through it do nothing.
     */
    var uploadHandler: WebFileUploader? = null

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; each result goes to handleChosenFile.
     */
    val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleChosenFile(result)
        }

    /**
     * Checks a picked file in this order: OK result, non-null URI, known extension, then size, and
     * shows a dialog and stops at the first failed check. A file that passes all of them is handed
     * to uploadHandler with its matched type and name.
     */
    private fun handleChosenFile(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        // A failed URI-to-file conversion leaves file null, so isSupported stays false and the
        // user gets the file-type dialog instead of a crash.
        val file = runCatching { UriUtil.toFile(uri) }.getOrNull()
        var isSupported = false
        var fileType = ""
        if (file != null) {
            val supportedTypes = arrayOf("png", "jpg", "jpeg", "bmp", "pdf", "doc", "docx")
            try {
                val extension = file.extension
                // A file with no extension gets its own upload-failed dialog and never reaches the
                // type check.
                if (extension.isEmpty()) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.upload_failed))
                        .setContent(getString(R.string.unfortunately_the_files_again))
                        .setSingleButton(true)
                        .setSingleButtonText(getString(R.string.ok))
                        .show(this)
                    return
                }
                // Matching is case-insensitive on the file side: "Scan.PDF" lowercases to "pdf",
                // which matches, and fileType becomes "pdf".
                for (type in supportedTypes) {
                    if (extension.lowercase() == type) {
                        isSupported = true
                        fileType = type
                        break
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (!isSupported) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.file_type_restriction))
                .setContent(getString(R.string.please_choose_a_format))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .show(this)
            return
        }
        // File.length returns 0 for a path that does not exist, so a missing path passes the size
        // limit below; 15728640 is 15 × 1024 × 1024 bytes.
        val filePath = file?.path ?: ""
        // 15 MB upload limit
        if (getFileSize(filePath) > 15728640L) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.file_size_restriction))
                .setContent(getString(R.string.the_selected_file_exceeds))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok).ifNull())
                .show(this)
            return
        }
        uploadHandler?.upload(UploadFileBean(uri = uri, fileType = fileType, fileName = file?.name))
    }

    /**
     * Size on disk in bytes, read through java.io.File.
     */
    fun getFileSize(path: String): Long {
        return File(path).length()
    }

    /**
     * Starts the H5-or-native decision; the answer comes back through h5DepositLiveData or
     * h5DepositErrorLiveData.
     */
    fun checkCashierIsH5() {
        mViewModel.cashierIsH5Deposit()
    }

    /**
     * Uses reflection to null out the InputMethodManager's private view fields listed below
     * whenever they hold a view belonging to the given context. Names missing on a platform
     * version throw and are skipped by the catch. The loop ends at the first field holding a view
     * of another context.
     */
    fun clearInputMethodLeak(context: Context?) {
        if (context == null) {
            return
        }
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val viewArr: Array<String?> = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        for (viewName in viewArr) {
            try {
                val field = imm.javaClass.getDeclaredField(viewName)
                if (!field.isAccessible) {
                    field.setAccessible(true)
                }
                val obj = field.get(imm)
                if (obj != null && obj is View) {
                    val objView = obj as View
                    if (objView.getContext() === context) {
                        field.set(imm, null)
                    } else {
                        return
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_deposit_step1
    }

    /**
     * The loading dialog opened here is closed by whichever observer or page callback finishes the
     * first load.
     */
    override fun initData() {
        super.initData()
        showLoadDialog()
        checkCashierIsH5()
    }

    override fun initParam() {
        super.initParam()
        // Preselects the session account only for the account kinds tested here; otherwise the
        // empty id lets the account observer pick the first account.
        selectedAccountId =
            if (UserSession.isStAccount() || UserSession.getAccountType() == "2") UserSession.getAccountId() else ""
    }

    override fun initView() {
        super.initView()
        // Banner items are image URL strings loaded with a placeholder that is also used on error;
        // the list starts empty and is filled by the activeLiveData observer.
        mBinding.banner.setAdapter(object :
            BannerImageAdapter<String?>(emptyList<String>()) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                ImageLoader2.load(
                    this@DepositStep1Activity,
                    data,
                    holder?.imageView,
                    RequestOptions().placeholder(R.drawable.shape_placeholder)
                        .error(R.drawable.shape_placeholder)
                )
            }
        }).setScrollTime(1000)
            .addBannerLifecycleObserver(this)

        // The popup reports a list position, which onAccountSelected maps back into accountList.
        accountSwitchPopup = DepositSwitchAccountPopup(this, accountList) {
            onAccountSelected(it)
        }

        // Track deposit page view
        SensorsTracker.trackEvent("DepositPage_View")
    }

    /**
     * Always returns true.
     */
    fun isImmersiveEnabled(): Boolean = true

    override fun initViewModels(): DepositStep1ViewModel = getActivityViewModel(
        DepositStep1ViewModel::class.java
    )

    /**
     * Wires clicks; a banner tap looks up the banner at the same position in activeData, so a
     * position past that list passes a null jump target.
     */
    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setStartBackIconClickListener {
            onBackPressed()
        }
        mBinding.titleBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        mBinding.banner.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                mBinding.indicator.changeIndicator(position)
            }
        })
        mBinding.banner.setOnBannerListener { data: Any?, position: Int ->
            AppJumper.jump(
                this@DepositStep1Activity,
                mViewModel.activeData?.banner?.getOrNull(position)?.appJumpDefModel
            )
        }

        mBinding.webView.setDownloadListener(H5DownloadListener(this))
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        mBinding.webView.setOnLongClickListener { true }
    }

    /**
     * Builds one "frequently used" tab, plus a "more options" tab when hasMoreMethods is set; the
     * fragment argument "0" or "1" matches the tab position.
     */
    fun setupPaymentTabs() {
        val pageTitles = if (hasMoreMethods) {
            listOf(getString(R.string.frequently_used), getString(R.string.more_options))
        } else {
            listOf(getString(R.string.frequently_used))
        }
        val pageFragments = if (hasMoreMethods) {
            listOf(DepositMethodFragment.newInstance("0"), DepositMethodFragment.newInstance("1"))
        } else {
            listOf(DepositMethodFragment.newInstance("0"))
        }

        mBinding.viewPager2.initFragments(
            pageFragments,
            pageTitles,
            supportFragmentManager,
            this
        )

        // Swiping is turned off, so pages change only by tab selection, which fires the
        // onPageSelected tracking.
        mBinding.viewPager2.isUserInputEnabled = false

        // Track payment method page view when the payment method tabs change
        mBinding.tabLayout.bindViewPager(
            mBinding.viewPager2,
            pageTitles,
            onPageSelected = { position ->
                trackPaymentMethodView(position)
            },
            onFragmentResumed = { position ->
                trackPaymentMethodViewIfVisible(position)
            }
        )
        // Track default page view (first payment method tab)
        methodPageVisible = true
        // The first tab is logged directly once setup is done, since it is shown without any
        // page-change event.
        trackPaymentMethodView(0)
    }

    /**
     * Track payment method page view event
     */
    private fun trackPaymentMethodView(position: Int) {
        // Position 0 maps to "Frequently_used" and any other position maps to "More_options".
        val page = if (position == 0) "Frequently_used" else "More_options"
        AnalyticsHelper.logEventWithParams("deposit_lvl1_payment_method_page_view", mapOf("Position" to page))
    }

    /**
     * Track payment method page view only once the tabs have been set up
     */
    private fun trackPaymentMethodViewIfVisible(position: Int) {
        // Resume-driven logging runs only after setupPaymentTabs has set the flag, so fragment
        // resumes during setup are not counted.
        if (methodPageVisible) {
            val page = if (position == 0) "Frequently_used" else "More_options"
            AnalyticsHelper.logEventWithParams("deposit_lvl1_payment_method_page_view", mapOf("Position" to page))
        }
    }

    /**
     * Fills the header from mViewModel.account, then starts two requests for that account; their
     * results come back in methodListLiveData and activeLiveData. The update time goes through
     * toLongCatching before formatting as dd/MM/yyyy HH:mm:ss.
     */
    fun updateAccountInfo() {
        mBinding.tvAccount.text = "${getString(R.string.account)}: ${mViewModel.account?.accountId}"
        mBinding.tvAccountType.text = mViewModel.account?.accountTypeName
        val balance = mViewModel.account?.balance?.formatAmount(
            mViewModel.account?.currencyType.ifNull()
        )
        mBinding.tvBalance.text =
            "${getString(R.string.balance)}: ${balance.ifNull()} ${mViewModel.account?.currencyType.ifNull()}"
        mBinding.tvUpdateTime.text = getString(
            R.string.last_updated_at_x,
            DateUtils.formatTime(mViewModel.account?.updateTime.toLongCatching(), "dd/MM/yyyy HH:mm:ss")
        )

        // Account id and currency pass through ifNull, so a null account still triggers both
        // requests.
        mViewModel.getPayMethod(mViewModel.account?.accountId.ifNull(), mViewModel.account?.currencyType.ifNull())
        mViewModel.fundActiveInfo(mViewModel.account?.accountId.ifNull(), mViewModel.account?.currencyType.ifNull())
    }

    /**
     * Registers every LiveData handler; together they carry the native flow and the H5 decision.
     */
    override fun registerObserves() {
        super.registerObserves()
        mViewModel.userAccountLiveModel.observe(this, Observer {
            // Any result code other than this one is treated as failure, and the error dialog
            // closes the screen when dismissed.
            if (it.resultCode != "V00000") {
                hideLoadDialog()
                showErrorDialog(getString(R.string.account_information_is_please_again_later))
                return@Observer
            }
            val accounts = it.data?.listAccount ?: mutableListOf()
            if (accounts.isEmpty()) {
                hideLoadDialog()
                showErrorDialog(getString(R.string.no_available_accounts_your_please_account_management))
                return@Observer
            }

            accountList.clear()
            accountList.addAll(accounts)
            mBinding.accountLayout.visibility = View.VISIBLE // Show account switch area

            // Keeps the preselected account if it is in the list, otherwise takes the first. For
            // example, an empty selectedAccountId matches nothing, so accountList[0] is used. The
            // non-empty check above keeps that index valid.
            mViewModel.account = accountList.firstOrNull { account -> account.accountId == selectedAccountId }
                ?: accountList[0]
            selectedAccountId = mViewModel.account?.accountId.ifNull()
            selectedCurrency = mViewModel.account?.currencyType.ifNull()
            updateAccountInfo()
        })

        mViewModel.errorLiveData.observe(this, Observer {
            if (it == true) {
                hideLoadDialog()
                showErrorDialog(getString(R.string.account_information_is_please_again_later))
            }
        })

        mViewModel.methodListLiveData.observe(this, Observer {
            // Hides the loading dialog before checking the code, so it closes on both success and
            // failure.
            hideLoadDialog()

            if ("00000000" != it?.resultCode) {
                showMsgDialog(it?.msgInfo)
                return@Observer
            }

            val items = it.data?.obj ?: mutableListOf()
            // With four methods hasMoreMethods is true and two tabs are built; with three or fewer
            // there is one tab.
            hasMoreMethods = items.size > 3
            setupPaymentTabs()
        })

        mViewModel.activeLiveData.observe(this, Observer {
            // Failed or null banner responses are ignored without feedback, leaving the banner
            // area as it was.
            if ("00000000" != it?.resultCode) {
                return@Observer
            }

            mViewModel.activeData = it.data?.obj

            val banners = mViewModel.activeData?.banner

            if (banners.isNullOrEmpty()) {
                mBinding.bannerLayout.visibility = View.GONE
            } else {
                // Load banners from list format
                val imageUrls = ArrayList<String>()
                // Each banner contributes one URL in list order, so banner positions line up with
                // the taps handled in initListener.
                for (banner in banners) {
                    imageUrls.add(banner.imgUrl.ifNull())
                }
                mBinding.indicator.initIndicatorCount(imageUrls.size)
                // The indicator is shown only when there is more than one image; a single banner
                // hides it.
                mBinding.indicator.visibility =
                    if (imageUrls.size > 1) View.VISIBLE else View.GONE
                mBinding.bannerLayout.visibility = View.VISIBLE
                mBinding.banner.setDatas(imageUrls)
                mBinding.banner.start()
            }
        })

        // Answers the refresh started by the "refresh_deposit_list" event, and only closes the
        // loading dialog.
        mViewModel.refreshMethodListLiveData.observe(this, Observer {
            hideLoadDialog()
        })

        mViewModel.validateIDPoa.observe(this, Observer {
            hideLoadDialog()
            // On failure only a toast is shown; on success the verification dialog offers to open
            // HtmlActivity with the extras built below.
            if ("00000000" != it?.resultCode) {
                ToastUtils.show(it?.msgInfo)
                return@Observer
            }

            GenericDialog.Builder()
                .setTitle(getString(R.string.bank_channel_authentication))
                .setContent(getString(R.string.you_need_completed_bank_channel_authentication))
                .setSingleButton(true)
                .setCloseable(true)
                .setSingleButtonText(getString(R.string.next))
                .setSingleButtonListener {
                    val bundle = Bundle()
                    bundle.putInt("tradeType", 23)
                    bundle.putBoolean("isNeedCS", true)
                    bundle.putBoolean("isNeedFresh", false)
                    bundle.putBoolean("isNeedRightClose", true)
                    startActivity(Intent(this, HtmlActivity::class.java).putExtras(bundle))

                    AnalyticsHelper.logEvent("deposit_bank_wire_transfer_verify_button_click")
                }.show(this)
        })

        mViewModel.h5DepositErrorLiveData.observe(this, Observer {
            // An error on the H5 check falls back to the native screen.
            showNativeContent()
        })

        mViewModel.h5DepositLiveData.observe(this, Observer {
            val h5Url = it.data?.obj?.h5Url
            // A null or empty H5 URL also falls back to the native screen.
            if (!h5Url.isNullOrEmpty()) {
                loadH5Page(h5Url)
            } else {
                showNativeContent()
            }
        })
    }

    /**
     * Switches the screen to the WebView and configures it, attaches the uploader and the
     * JavaScript bridge, installs the page clients and a back callback, and finally loads the URL
     * built by buildH5Url.
     */
    fun loadH5Page(url: String) {

        mBinding.nativeContentLayout.visibility = View.GONE
        mBinding.webView.visibility = View.VISIBLE

        val webSettings: WebSettings = mBinding.webView.settings
        // Make sure web content is always displayed with the same layout, rendering and zoom
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true // Set this property to true to make the embedded WebView follow the legacy method.
        webSettings.textZoom = 100

        // Enable JavaScript to enable dynamic functionality of the HTML document
        webSettings.javaScriptEnabled = true
        // DOM storage and database support are turned on together with JavaScript so page scripts
        // can keep state.
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        uploadHandler = WebFileUploader(this, mBinding.webView)
        // Exposes HtmlJsInterface to page scripts under the name "vfx_android", built with a
        // BaseViewModel from this activity's ViewModelProvider.
        mBinding.webView.addJavascriptInterface(HtmlJsInterface(this, ViewModelProvider(this)[cn.com.torrovo.common.mvvm.base.BaseViewModel::class.java]), "vfx_android")

        // File access
        webSettings.allowFileAccess = true
        // File access stays on for the WebView itself, while scripts on file URLs may not read
        // other file or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.setAllowUniversalAccessFromFileURLs(false)

        mBinding.webView.setWebViewClient(object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            // Closes the loading dialog opened by initData or by shouldOverrideUrlLoading.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoadDialog()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError?
            ) {
                handler.cancel() // Blocking this WebView from loading the page
                super.onReceivedSslError(view, handler, error)
            }

            // Returns true in every case, so the WebView never navigates on its own. Matching
            // links are sent to an external ACTION_VIEW intent and all others are reloaded here
            // with loadUrl. Failures are only printed.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                try {
                    // Each intercepted navigation opens the loading dialog; onPageFinished closes
                    // it.
                    showLoadDialog()
                    // Handle jd links and Google Play links
                    if (url.contains("item.m.jd.com") || url.contains("play.google.com")) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        view.loadUrl(url)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        })

        mBinding.webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // Returning true takes ownership of filePathCallback; it is answered later in
            // onActivityResult through handleFileChooserResult.
            override fun onShowFileChooser(
                mWebView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                fileUploadCallback = filePathCallback
                openFileChooser()
                return true
            }

        })

        // Route system back through onBackPressed
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })

        // Loading waits until the clients are attached, so the first navigation already goes
        // through them.
        val h5Url = buildH5Url(url)
        mBinding.webView.loadUrl(h5Url)
    }

    fun buildH5Url(url: String): String {
        var h5Url = url
        if (!h5Url.contains("?")) {
            h5Url += "?"
        }

        h5Url += "&appsflyerid=${SpManager.getAppsFlyerId()}"
        if (h5Url.contains("?&appsflyerid")) {
            h5Url = h5Url.replace("?&appsflyerid", "?appsflyerid")
        }

        // These three are always appended; the following keys are appended only when the URL does
        // not already contain them, tested as a case-sensitive substring.
        h5Url += "&promoteId=${SpManager.getPromoteId()}"
        h5Url += "&uuid=${AppInfo.getDeviceId()}"
        if (!h5Url.contains("lang=")) h5Url += "&lang=${LocaleHelper.getLanguageCode()}"
        if (!h5Url.contains("timeZone=")) h5Url += "&timeZone=${AppInfo.getTimeZoneOffset()}"
        if (!h5Url.contains("zone=")) h5Url += "&zone=${AppInfo.getTimeZoneOffset()}"
        if (!h5Url.contains("appVersion=")) h5Url += "&appVersion=${AppInfo.getVersionName()}"
        if (!h5Url.contains("device=")) h5Url += "&device=android"
        if (!h5Url.contains("theme=")) h5Url += "&theme=${SpManager.getStyleState(0)}"
        if (!h5Url.contains("debug=")) h5Url += "&debug=${DebugFlags.isDebug}"
        // Session parameters are added only for a logged-in user; each value is sent under two key
        // spellings.
        if (UserSession.isLogin()) {
            if (!h5Url.contains("token=")) h5Url += "&token=${UserSession.getToken()}"
            if (!h5Url.contains("userToken=")) h5Url += "&userToken=${UserSession.getToken()}"
            if (!h5Url.contains("userAccount=")) h5Url += "&userAccount=${UserSession.getAccountId()}"
            if (!h5Url.contains("mt4=")) h5Url += "&mt4=${UserSession.getAccountId()}"
            if (!h5Url.contains("userId=")) h5Url += "&userId=${UserSession.getUserId()}"
            if (!h5Url.contains("userid=")) h5Url += "&userid=${UserSession.getUserId()}"
            if (!h5Url.contains("stUserId=")) h5Url += "&stUserId=${UserSession.getStUserId()}"
            if (!h5Url.contains("type=")) h5Url += "&type=${SpManager.getUserType("")}"
        }

        val ip = IpUtils.getIpAddress(VauApplication.context)
        if (!h5Url.contains("ip=")) h5Url += "&ip=${ip ?: "0.0.0.0"}"
        return h5Url
    }

    /**
     * Ignores other request codes, and returns when no multi-URI callback is waiting. A cancelled
     * pick or a missing intent delivers null. The callback is then cleared so it is answered
     * exactly once.
     */
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != REQUEST_CODE_FOR_SUPPORT_FILE_CHOOSER || fileUploadCallback == null) return

        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val dataString = intent.dataString

            try {
                val clipData = intent.clipData
                // Multiple selections come from clipData in order; a non-null dataString
                // afterwards replaces them with its single URI.
                results = if (clipData != null) {
                    val uris = ArrayList<Uri>()
                    for (i in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(i).uri)
                    }
                    uris.toTypedArray()
                } else {
                    null
                }
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If reading clipData throws, the dataString URI is still delivered when present.
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
        }

        fileUploadCallback?.onReceiveValue(results)
        fileUploadCallback = null
    }

    /**
     * Opens the system chooser for openable content of any MIME type; the answer arrives in
     * onActivityResult under REQUEST_CODE_FOR_SUPPORT_FILE_CHOOSER.
     */
    fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        startActivityForResult(
            Intent.createChooser(intent, "Image Chooser"),
            REQUEST_CODE_FOR_SUPPORT_FILE_CHOOSER
        )
    }

    /**
     * Handles string events from the base class: a refresh of payment methods for the current
     * account, or sending the session account id and demo flag to the page's responseCallback.
     */
    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)

        when (eventTag) {
            "refresh_deposit_list" -> {
                // The loading dialog opened here is closed by the refreshMethodListLiveData
                // observer.
                showLoadDialog()
                mViewModel.refreshPayMethod(mViewModel.account?.accountId.ifNull(), mViewModel.account?.currencyType.ifNull())
            }

            "notice_h5_account_type" -> {
                // Built with Gson, so the JSON text pasted into the script call is quoted and
                // escaped.
                val accountStatusJson = JsonObject()
                accountStatusJson.addProperty("accountId", UserSession.getAccountId())
                accountStatusJson.addProperty("isDemo", UserSession.getAccountType() == "4") // 4 demo account
                mBinding.webView.loadUrl("javascript:responseCallback($accountStatusJson)")
            }
        }
    }

    /**
     * Routes chooser results to whichever WebView callback is waiting, preferring the multi-URI
     * one; any other request code answers a pending callback with null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_FOR_SUPPORT_FILE_CHOOSER -> {
                if (filePathCallback != null || fileUploadCallback != null) {
                    // A cancelled pick or an empty intent gives null to the single-URI callback.
                    val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
                    if (fileUploadCallback != null) {
                        handleFileChooserResult(requestCode, resultCode, data)
                    } else {
                        filePathCallback?.run {
                            onReceiveValue(result)
                            filePathCallback = null
                        }
                    }
                }
            }

            else -> {
                // run returns a non-null Unit here, so the elvis branch runs only when
                // filePathCallback is null; at most one callback is answered.
                filePathCallback?.run {
                    onReceiveValue(null)
                    filePathCallback = null
                } ?: fileUploadCallback?.run {
                    onReceiveValue(null)
                    fileUploadCallback = null
                }
            }
        }
    }

    /**
     * When the native view is shown the activity finishes. When the WebView has history it goes
     * back without cache. Otherwise the page is told about the exit and the activity stays open.
     */
    override fun onBackPressed() {
        // Hide soft keyboard on back press
        KeyboardUtil.hideSoftInput(this)

        when {
            mBinding.webView.visibility != View.VISIBLE -> finish()
            mBinding.webView.canGoBack() -> {
                // Cache is bypassed for back navigation, so the previous page is fetched again
                // rather than served from cache.
                mBinding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                mBinding.webView.goBack()
            }
            else -> notifyExitDepositStatus()
        }
    }

    /**
     * Passes {"shouldPop":"YES"} to the page's retrieveExitDepositStatus function.
     */
    fun notifyExitDepositStatus() {
        val exitDepositStatusJson = JsonObject()
        exitDepositStatusJson.addProperty("shouldPop", "YES")
        mBinding.webView.loadUrl("javascript:retrieveExitDepositStatus($exitDepositStatusJson)")
    }

    /**
     * Any dialog shown this way finishes the activity when its button is pressed.
     */
    fun showErrorDialog(message: String) {
        GenericDialog.Builder()
            .setContent(message)
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok)).setSingleButtonListener {
                finish()
            }.show(this)
    }

    /**
     * EventBus handler on the main thread that forwards verification and 2FA results from other
     * screens to the page's JavaScript callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventData: DataEvent) {
        when (eventData.tag) {
            "notice_h5_sumsub_result" -> {
                // The payload is cast to Boolean? and added as isSuccess.
                val accountStatusJson = JsonObject()
                accountStatusJson.addProperty("isSuccess", eventData.data as Boolean?)
                mBinding.webView.loadUrl("javascript:retrieveSumsubStatus($accountStatusJson)")
            }

            "tfa_reset_success" -> {
                // Compared with true, so a null or non-Boolean payload reports false.
                val isSuccess = eventData.data == true
                val accountStatusJson = JsonObject()
                accountStatusJson.addProperty("isSuccess", isSuccess)
                mBinding.webView.loadUrl("javascript:retrieve2FAResetStatus($accountStatusJson)")
            }

            "tfa_verify_success" -> {
                // The payload is cast to String? and sent as the code, together with the app
                // version and isSuccess true.
                val accountStatusJson = JsonObject()
                accountStatusJson.addProperty("code", eventData.data as String?)
                accountStatusJson.addProperty("appVersion", AppInfo.getVersionName())
                accountStatusJson.addProperty("isSuccess", true)
                mBinding.webView.loadUrl("javascript:retrieve2FAVerificationStatus($accountStatusJson)")
            }

            "tfa_verify_back" -> mBinding.webView.loadUrl("javascript:retrieve2FAVerificationBack()")
        }
    }

    /**
     * For request code 85, the first denied permission shows a toast and stops; only when every
     * permission is granted does the pending upload resume.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 85) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(getString(R.string.please_give_us_settings))
                    shouldShowRequestPermissionRationale(permissions[i])
                    return
                }
            }
            uploadHandler?.resumeUpload()
        }
    }

    /**
     * Logs the previous and new account ids on every selection, even a repeat; only a different
     * account reloads the header, methods and banners.
     */
    private fun onAccountSelected(position: Int) {
        // A position outside accountList is ignored.
        val account = accountList.getOrNull(position) ?: return
        val params = arrayOf(("Previous" to mViewModel.account?.accountId.ifNull()), ("New" to account.accountId.ifNull()))
        AnalyticsHelper.logEventWithParams("deposit_lvl1_account_switch_button_click", mapOf(*params))
        if (selectedAccountId != account.accountId) {
            mViewModel.account = account
            selectedAccountId = mViewModel.account?.accountId.ifNull()
            selectedCurrency = mViewModel.account?.currencyType.ifNull()
            updateAccountInfo()
        }
    }

    /**
     * Hides the WebView and banner, opens the loading dialog and fetches accounts; the
     * userAccountLiveModel observer then continues the native flow.
     */
    fun showNativeContent() {
        mBinding.nativeContentLayout.visibility = View.VISIBLE
        mBinding.webView.visibility = View.GONE
        mBinding.bannerLayout.visibility = View.GONE
        showLoadDialog()
        mViewModel.getUserAccountData()
    }

    /**
     * Continues an upload paused by uploadHandler; it does nothing until loadH5Page has created
     * the handler.
     */
    fun resumeFileUpload() {
        uploadHandler?.resumeUpload()
    }

    /**
     * Before opening the popup, marks the current account as selected in it.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivSwitch -> {
                accountSwitchPopup?.setSelectedAccount(selectedAccountId)
                loadingPopup.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands this activity to the binding as its click listener, so bound views such as
        // ivSwitch reach onClick.
        mBinding.setOnClickListener(this)
    }

    override fun onDestroy() {
        // clear input method leak manually
        clearInputMethodLeak(this)

        // The WebView is detached from its parent before being stopped, cleared and destroyed;
        // exceptions during teardown are printed and do not stop onDestroy.
        mBinding.webView?.let {
            try {
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }
                it.stopLoading()
                it.settings.javaScriptEnabled = false
                it.clearHistory()
                it.clearView()
                it.removeAllViews()
                it.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        super.onDestroy()
        // Runs after super.onDestroy and writes an empty id as the saved selected coupon.
        SpManager.saveSelectedCouponId("")
    }

    override fun onResume() {
        // Logged on every resume, including returns from other screens, so it counts each return
        // as a new view.
        super.onResume()
        // Track deposit page view
        AnalyticsHelper.logEvent("deposit_lvl1_page_view")
    }
}
