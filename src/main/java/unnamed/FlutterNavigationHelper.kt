/*
 * Turns Flutter navigation requests into native screen launches: dispatchRoute matches the route
 * name and hands the params map to one private opener. Each opener takes the top activity from
 * ActivityStack and does nothing when there is none. Web pages open in NewHtmlActivity with URLs
 * from WebUrls or DomainConfig, and the h5 route branches further on openType. Params are read
 * through toText, so missing keys become empty strings.
 */
package unnamed

import android.app.Activity
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.ui.wallet.WalletMainActivity
import cn.com.torrovo.util.GsonUtil

object FlutterNavigationHelper {

    /**
     * The params are logged before matching, and unknown route names are ignored.
     */
    fun dispatchRoute(routeName: String, params: Map<String, Any>) {
        Logger8.printLog("flutter 跳转原生 params:$params")
        when (routeName) {
            "native/wallet/walletHomePage" -> openWalletPage(params)
            "native/wallet/KycPage" -> openKycPage(params)
            "native/wallet/TransferPage" -> openTransferPage(params)
            "native/wallet/DepositPage" -> openDepositPage(params)
            "native/wallet/ConvertPage" -> openConvertPage(params)
            "h5" -> handleOpenType(params)
            else -> Unit
        }
    }

    private fun openConvertPage(params: Map<String, Any>) {
        val activity = ActivityStack.getInstance().topActivity ?: return
        val silder = toText(params["defaultCurrency"])
        val targetUrl = WebUrls.convertPageUrl(silder)
        NewHtmlActivity.startPage(activity, targetUrl)
    }

    private fun openDepositPage(params: Map<String, Any>) {
        val activity = ActivityStack.getInstance().topActivity ?: return
        val silder = toText(params["defaultCurrency"])
        val targetUrl = WebUrls.depositPageUrl(silder)
        NewHtmlActivity.startPage(activity, targetUrl)
    }

    private fun openKycPage(params: Map<String, Any>) {
        val activity = ActivityStack.getInstance().topActivity ?: return
        KycAuthActivity.start(activity)
    }

    private fun openTransferPage(params: Map<String, Any>) {
        val activity = ActivityStack.getInstance().topActivity ?: return
        NewHtmlActivity.startPage(activity, WebUrls.transferUrl())
    }

    private fun openWalletPage(params: Map<String, Any>) {
        val activity = ActivityStack.getInstance().topActivity ?: return
        // Only a value equal to the string earn passes 3 to WalletMainActivity; any other or
        // missing value opens it with its defaults.
        if (params["tab"] == "earn") {
            WalletMainActivity.start(activity, 3)
        } else {
            WalletMainActivity.start(activity)
        }
    }

    private fun handleOpenType(params: Map<String, Any>) {
        val openType = toText(params["openType"])
        val activity = ActivityStack.getInstance().topActivity ?: return
        when {
            openType == "appJumpDefModel" -> {
                val data = params["data"]
                // The map is serialised back to JSON and parsed again so the loosely typed data
                // becomes a PushBean.
                val pushBean = GsonUtil.fromJsonOrNull(
                    GsonUtil.toJson(data),
                    PushBean::class.java
                )
                AppJumper.jump(activity, pushBean)
            }

            openType == "url" -> {
                val url = toText(params["url"])
                val title = toText(params["title"])
                val type = toText(params["type"])
                // Any url starting with http, https included, opens as it is. Otherwise it opens
                // only when type is wallet, appended to the active H5 base URL, so /a becomes base
                // plus /a. Any other case does nothing.
                if (url.startsWith("http")) {
                    NewHtmlActivity.startPage(activity, url, title)
                } else if (type == "wallet") {
                    NewHtmlActivity.startPage(
                        activity,
                        "${DomainConfig.getActiveH5Url()}$url",
                        title
                    )
                }
            }
        }
    }

    /**
     * Non-strings go through toString, so a Double 1.0 yields "1.0".
     */
    private fun toText(value: Any?): String {
        return when (value) {
            null -> ""
            is String -> value
            else -> value.toString()
        }
    }
}
