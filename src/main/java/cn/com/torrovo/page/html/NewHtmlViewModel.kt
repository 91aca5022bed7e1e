/*
 * Holds the state and network calls for a web page screen, and turns an address into a full page
 * URL. Assigning an http address to url runs it through helpers that append display defaults, an
 * encrypted device id and IP, session values with a signature, and any pairs held in dataMap. Each
 * helper first checks whether a parameter name already appears in the URL, so assigning a
 * decorated URL again adds nothing twice. The companion functions and isNeedProgress sort URLs by
 * substring into page kinds. The remaining methods fetch wallet card data or the IB page URL, and
 * report a notification click by ruleId.
 */
package cn.com.torrovo.page.html

import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.CryptoUtil
import unnamed.HashUtil
import unnamed.IpUtils
import unnamed.LocaleHelper
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.nullToEmpty
import unnamed.requestNet

class NewHtmlViewModel : BaseViewModel() {

    var isImmersive = false

    var title = ""

    var oldTitle = ""

    var appTitle = ""

    var isUserH5Icon = false

    var htmlIsCanBack = false

    var htmlIsCanClose = false

    var isListenKycClose = false

    var isUseAppTitle = false

    var ruleId = ""

    var openType = 1

    var isPDFOnly = false // 只允许加载PDF文件

    /**
     * When true, the url setter stores the value unchanged; it must be set before url for that to
     * take effect.
     */
    var isDeposit3 = false

    /**
     * Insertion order is kept, so extra parameters are appended in the order they were put. The
     * map must be filled before url is assigned, because the setter reads it only at that moment.
     */
    val dataMap: MutableMap<String, String> by lazy {
        LinkedHashMap()
    }

    /**
     * Only values starting with "http" are decorated, in this order: defaults, user info, dataMap
     * pairs (skipped when the map is empty), then setDebugConfig; anything else, such as a local
     * path, is stored as given.
     */
    var url: String = ""
        set(value) {
            if(value.startsWith("http") && !isDeposit3){
                var tempUrl = value
                tempUrl = setDefaultUrl(tempUrl)
                tempUrl = setUserInfo(tempUrl)
                if(dataMap.isNotEmpty()) {
                    tempUrl = setOtherData(tempUrl)
                }
                tempUrl = setDebugConfig(tempUrl)
                field = tempUrl
            }else{
                field = value
            }

        }

    /**
     * Replaces +, / and = in the encrypted text, characters that would clash in a query string.
     */
    private fun getAESStr(str: String): String {
        return CryptoUtil.encrypt(
            str,
            "YOUR_16_BYTE_KEY"
        )
            .replace("+", "-")
            .replace("/", "_")
            .replace("=", "")
    }

    private fun setDebugConfig(url: String): String {
        var tempUrl = url
        tempUrl += ""
        return tempUrl
    }

    private fun setDefaultUrl(url: String): String {
        val sb = StringBuilder()
        sb.append(url)
        if (!sb.contains("?")) sb.append("?")
        if (!sb.contains("theme=")) {
            if (sb.endsWith("?")) sb.append("theme=${SpManager.getStyleState(0)}")
            else sb.append("&theme=${SpManager.getStyleState(0)}")
        }
        if (!sb.contains("lang=")) sb.append("&lang=${LocaleHelper.getLanguageCode()}")
        if (!sb.contains("deviceVersion=")) sb.append("&deviceVersion=${AppInfo.getOsVersion()}")
        if (!sb.contains("appVersion=")) sb.append("&appVersion=${AppInfo.getAppVersion()}")
        if (!sb.contains("device=")) sb.append("&device=android")
        if (!sb.contains("uuid=")) sb.append("&uuid=${getAESStr(AppInfo.getDeviceId())}")
        if (!sb.contains("ip=")) sb.append("&ip=${getAESStr(nullToEmpty(IpUtils.getIpAddress(AppContext.getContext())))}")
        return sb.toString()
    }

    /**
     * A key is skipped if its text already appears anywhere in the URL, and a pair is skipped if
     * its value is empty; values are appended as they are.
     */
    private fun setOtherData(url: String): String {
        val sb = StringBuilder()
        sb.append(url)
        if (!url.contains("?")) sb.append("?")
        for ((key, value) in dataMap) {
            if (!sb.contains(key) && !value.isNullOrEmpty()) {
                sb.append("&$key=$value")
            }
        }
        return sb.toString()
    }

    /**
     * token, userId, accountId, serverAccountId, mt4, sign and crmUserId are added only when
     * non-blank. xtoken and regulator are always added unless already present. stUserId needs a
     * logged-in session.
     */
    private fun setUserInfo(url: String): String {
        val sb = StringBuilder()
        sb.append(url)
        if (!url.contains("?")) sb.append("?")
        if (!sb.contains("token=") && !UserSession.getToken().isBlank()) sb.append("&token=${UserSession.getToken()}")
        if (!sb.contains("userId=") && !UserSession.getUserId().isBlank()) sb.append("&userId=${UserSession.getUserId()}")
        //liveAccountId
        val userAccountId = if (UserSession.isLogin()) UserSession.getAccountId() else UserSession.getAccountId()

        if (!sb.contains("accountId=") && !userAccountId.isBlank()) sb.append("&accountId=${userAccountId}")
        if (!sb.contains("serverAccountId=") && !UserSession.getAccountId().isBlank()) sb.append("&serverAccountId=${UserSession.getAccountId()}")

        if (!sb.contains("mt4=") && !UserSession.getAccountId().isBlank()) sb.append("&mt4=${UserSession.getAccountId()}")
        if (!sb.contains("xtoken=")) sb.append("&xtoken=${UserSession.getXToken()}")
        if (!sb.contains("regulator=")) sb.append("&regulator=${SpManager.getRegulator()}")
        // The signature is derived from the token and the stored crmUserId, so it changes after
        // getIbpUrl stores a new crmUserId.
        val sign = getSign()
        if (!sb.contains("sign=") && !sign.isBlank()) sb.append("&sign=$sign")
        if (!sb.contains("crmUserId=") && !UserSession.getCrmUserId().isBlank()) sb.append("&crmUserId=${UserSession.getCrmUserId()}")
        if (UserSession.isLogin()) {
            if (!sb.contains("stUserId=") && !UserSession.getStUserId().isBlank()) sb.append("&stUserId=${UserSession.getStUserId()}")
        }
        return sb.toString()
    }

    /**
     * MD5 of token, the token's first 5 characters, crmUserId and the reversed crmUserId, in upper case.
     */
    fun getSign(): String {
        val token = UserSession.getToken()
        val crmUserId = UserSession.getCrmUserId()
        return HashUtil.md5(
            "${token}${token.take(5)}${crmUserId}${
                crmUserId.reversed()
            }"
        )
            .uppercase()
    }

    fun isNoTitleUrl(url: String = this.url): Boolean {
        return url.contains("noTitle")
    }

    fun isPdfUrl(url: String = this.url): Boolean {
        // Only all-lowercase or all-uppercase extensions match; ".Pdf" does not.
        return url.contains(".pdf") || url.contains(".PDF")
    }

    fun hideDefaultTitleUrl(): Boolean {
        return url.contains("/shadowAccount")
    }

    /**
     * doCard is not called on failure, where a toast is shown instead, or when the response has no
     * data.
     */
    fun getCardInfo(doCard: (CardInfoData) -> Unit) {
        requestNet({ ApiClient.appApiService().getWalletHomeCardInfo() },
            {
                if (!it.isSuccess()) {
                    ToastUtils.show(it.message())
                    return@requestNet
                }
                it.data?.let(doCard)
            })
    }

    fun getIbpUrl() {
        requestNet({
            ApiClient.apiService().getIbpUrl(UserSession.getToken())
        }, {
            if (it.isSuccess()) {
                // The crmUserId is stored before the event is sent, so code reacting to
                // "html_ib_url" already sees it in the session and in getSign. The event may carry
                // a null url.
                it.data?.obj?.crmUserId?.let { crmUserId ->
                    UserSession.setCrmUserId(crmUserId)
                }
                sendEvent(DataEvent("html_ib_url", it.data?.obj?.url))
            } else {
                // 处理请求失败的情况
                ToastUtils.show(it.message())
            }
        },
            {
                hideLoading()
            })
    }

    /**
     * Sends {"ruleId": ruleId} as a JSON body. The success callback is empty, so the response is
     * not used.
     */
    fun notificationMarketingClickCntUpdateApi() {
        requestNet({
            val jsonObject = JsonObject()
            jsonObject.addProperty("ruleId", nullToEmpty(ruleId))
            val requestBody = jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            ApiClient.apiService().updateNotificationClickCount(
                requestBody
            )
        },{
        })
    }

    companion object {
        /**
         * The first three checks are case-sensitive, while the wallet, transfer and deposit checks
         * lowercase the URL first.
         */
        fun isSpecialUrl(url: String): Boolean {
            return url.contains("nativeTitle") ||
                    url.contains("announcement") ||
                    url.contains("shadowAccount")
                    || isWalletUrl(url)
                    || isTransferUrl(url)
                    || isDepositUrl(url)
        }

        fun isWalletUrl(url: String): Boolean {
            return url.lowercase().contains("appwallet/wallet")
        }

        fun isTransferUrl(url: String): Boolean {
            return url.lowercase().contains("funds/active/transfer")
        }

        fun isDepositUrl(url: String): Boolean {
            return url.lowercase().contains("funds/active/deposit")
        }

        fun isFundsOrWalletUrl(url: String): Boolean {
            return isWalletUrl(url)
                    || isTransferUrl(url)
                    || isDepositUrl(url)
        }

        /** Pages this screen (NewHtmlActivity) is made for; the others open in HtmlActivity. */
        fun isNewHtmlUrl(url: String): Boolean {
            return isSpecialUrl(url)
        }

        /** The funds and wallet pages act on the account, so they need a login. */
        fun isProtectedUrl(url: String): Boolean {
            return isFundsOrWalletUrl(url)
        }

    }

    /**
     * Recomputed from the current url on every read. It is true for exactly the pages matched by
     * isFundsOrWalletUrl.
     */
    val isNeedProgress: Boolean
        get()= isWalletUrl(url) || isTransferUrl(url) || isDepositUrl(url)


}
