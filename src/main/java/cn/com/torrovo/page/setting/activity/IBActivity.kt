/*
 * Shows an IB web page in a WebView. initData shows a loading dialog and asks IBViewModel for the
 * page URL, and each String the view model emits on eventFlow is collected here and loaded. Before
 * loading, loadUrlWithParams appends the session, device, locale and display parameters the URL
 * lacks, plus an MD5 sign. The WebView runs JavaScript with DOM storage and gives the page
 * HtmlJsInterface; its client cancels pages with SSL errors and opens outside links in the system
 * browser. The crmUserId stored in the view model is also read when the URL is built.
 */
package cn.com.torrovo.page.setting.activity

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.setting.viewmodel.IBViewModel

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.ActivityIbBinding
import unnamed.AppConfig
import unnamed.AppInfo
import unnamed.DomainConfig
import unnamed.HashUtil
import unnamed.LocaleHelper
import unnamed.UserSession

class IBActivity : BaseMvvmActivity<ActivityIbBinding, IBViewModel>() {


    override fun createObserver() {
        super.createObserver()
        // 使用协程作用域来收集Flow
        lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED. collectLatest drops
            // the handling of an event when a newer one arrives, and events that are not Strings,
            // such as a null URL, are ignored.
            mViewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collectLatest { event ->
                    when (event) {
                        is String -> loadUrlWithParams(event)
                    }
                }
        }
    }

    override fun initData() {
        showLoadDialog()
        // The reply comes back through eventFlow in createObserver, not as a return value.
        mViewModel.getIbpUrl()
        
    }

    override fun initView() {
        setupWebView()
    }

    fun loadUrlWithParams(url: String) {
        var newUrl = url
        newUrl = newUrl + (if (newUrl.contains("?")) "&" else "?&") + "appsflyerid=" + SpManager.getAppsFlyerId()
        if (newUrl.contains("?&appsflyerid")) {
            newUrl = newUrl.replace("?&appsflyerid", "?appsflyerid")
        }
        // promoteId and uuid are always appended, even when the URL already carries them.
        newUrl = newUrl + "&promoteId=" + SpManager.getPromoteId()
        newUrl = newUrl + "&uuid=" + AppInfo.getDeviceId()
        // Each key from here on is added only when a plain substring test finds it nowhere in the
        // URL, so values the server already supplied are kept. timeZone and zone both get the same
        // offset.
        if (!newUrl.contains("lang=")) {
            newUrl = newUrl + "&lang=" + LocaleHelper.getLanguageCode()
        }
        if (!newUrl.contains("timeZone=")) {
            newUrl = newUrl + "&timeZone=" + AppInfo.getTimeZoneOffset()
        }
        if (!newUrl.contains("zone=")) {
            newUrl = newUrl + "&zone=" + AppInfo.getTimeZoneOffset()
        }
        if (!newUrl.contains("appVersion=")) {
            newUrl = newUrl + "&appVersion=" + AppInfo.getVersionName(VauApplication.context)
        }
        if (!newUrl.contains("device=")) {
            newUrl = newUrl + "&device=android"
        }
        if (!newUrl.contains("theme=")) {
            newUrl = newUrl + "&theme=" + SpManager.getStyleState(0);
        }
        if (!newUrl.contains("debug=")) {
            newUrl = newUrl + "&debug=" + AppConfig.isDebug()
        }
        // The sign is the uppercased MD5 of the token, the token without its first five
        // characters, the stored crmUserId and that id trimmed. For example, token "abcdefg" and
        // id " 7" hash "abcdefgfg 77".
        if (!newUrl.contains("sign=")) {
            val uid = UserSession.getToken()
            val deviceId = SpManager.getCrmUserId()
            newUrl += "&sign=" + HashUtil.md5(
                uid + uid.drop(5)
                        + deviceId + deviceId.trim()
            ).uppercase()
        }
        if (!newUrl.contains("token=")) {
            newUrl = newUrl + "&token=" + UserSession.getToken()
        }
        if (!newUrl.contains("crmUserId=")) {
            // Prefers the id from the latest successful response and falls back to the stored one
            // while that is blank.
            if (mViewModel.crmUserId.isNotBlank()) {
                newUrl = newUrl + "&crmUserId=" + mViewModel.crmUserId
            } else {
                newUrl = newUrl + "&crmUserId=" + SpManager.getCrmUserId()
            }

        }
        // 添加web地址用户参数
        if (!newUrl.contains("userToken=")) {
            newUrl = newUrl + "&userToken=" + UserSession.getToken()
        }
        if (!newUrl.contains("userAccount=")) {
            newUrl = newUrl + "&userAccount=" + UserSession.getAccountCd()
        }
        if (!newUrl.contains("mt4=")) {
            newUrl = newUrl + "&mt4=" + UserSession.getAccountCd()
        }
        if (!newUrl.contains("userId=")) {
            newUrl = newUrl + "&userId=" + UserSession.getUserId()
        }
        if (!newUrl.contains("userid=")) {
            newUrl = newUrl + "&userid=" + UserSession.getUserId()
        }
        if (!newUrl.contains("stUserId=")) {
            newUrl = newUrl + "&stUserId=" + UserSession.getStUserId()
        }
        if (!newUrl.contains("type=")) {
            newUrl = newUrl + "&type=" + SpManager.getStUserLeadMasterType("")
        }

        JSHookAop.loadUrl(mBinding.webView, newUrl)
        mBinding.webView.loadUrl(newUrl)

    }

    fun setupWebView() {
        mBinding.webView.apply {
            settings.apply {
                // A single-column layout, overview mode and a fixed 100 percent text zoom keep
                // page sizing independent of the system font scale.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                loadWithOverviewMode = true;
                textZoom = 100
                javaScriptEnabled = true
                domStorageEnabled = true //3.添加缓存开关
                databaseEnabled = true //4.添加DataBase开关
// Block HTTP scripts on HTTPS pages; passive content such as images still loads
                mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
// 暴露JavaScript 同名方法给前端调用
                addJavascriptInterface(
                    HtmlJsInterface(
                        this@IBActivity, mViewModel
                    ), "vfx_android"
                )
                // File URLs may load, but the two flags below keep their scripts from reaching
                // other files or remote origins.
                allowFileAccess = true
                allowFileAccessFromFileURLs = false;//否允许在file:URLs上下文中运行的Javascript可以访问来自其他file:网址的URL content:方案url.
// 设置是否允许通过file url加载的Javascript可以访问其他的源(包括http、https等源)
                allowUniversalAccessFromFileURLs = false//设置是否允许通过file url加载的资源访问其他来源可能包括各种第三方Cookie。
            }
            webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(
                    view: WebView,
                    url: String,
                    isReload: Boolean
                ) {
                    super.doUpdateVisitedHistory(view, url, isReload)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                }

                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    e: SslError
                ) {
                    // Any SSL error cancels the load, so a page with a bad certificate never
                    // shows.
                    handler.cancel()
                    super.onReceivedSslError(view, handler, e)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    // Returns true on every path, so this client handles each navigation. http(s)
                    // links that DomainConfig.isPageOrH5Host rejects for the current page open
                    // externally. Everything else, including non-http schemes, loads in this
                    // WebView behind a loading dialog. A failure, such as no app for the intent,
                    // is only printed.
                    try {
                        // 其他站点的链接交给系统浏览器，JS桥只对本页的站点和App的H5站点开放
                        if (url.startsWith("http") && !DomainConfig.isPageOrH5Host(url, view.url)) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            return true
                        }
                        showLoadDialog()
                        JSHookAop.loadUrl(view, url)
                        view.loadUrl(url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }

            }
        }
    }


}
