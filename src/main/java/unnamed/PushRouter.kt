/*
 * Turns push notification payloads into navigation: dispatchPush reads a PushBean's openType and
 * either builds a web page URL, starts the main screen, or hands the view type and PushParam to
 * dispatchFcmAction, which switches over string and numeric view type codes. Many branches first
 * require a login through verifyOrRequireLogin. Others make a network request through HttpHelper,
 * and every observer adds its subscription to the one shared CompositeDisposable. Messages meant
 * for the main page go out over EventBus, as sticky StickyEvent wrappers when the main page may
 * not exist yet. Nearly every path ends in closeLoadingAndFinish, which hides the hosting page's
 * loading dialog and finishes that page; the account-opening chain runs
 * fetchMt4AccountTypeAndOpen, then openAccountGuide, which picks a screen from the regulator,
 * apply type and step.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

import io.reactivex.disposables.Disposable

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.StringBean
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.account.Mt4AccountApplyType
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.init.ProductsData
import cn.com.torrovo.data.init.PromoTabBean
import cn.com.torrovo.data.init.StIsShowBean
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.data.strategy.StSignalInfoBean
import cn.com.torrovo.home.activity.FcmTransitActivity
import cn.com.torrovo.home.activity.MainNewComerEventActivity
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.html.NewHtmlViewModel
import cn.com.torrovo.page.notice.activity.NoticeActivity
import cn.com.torrovo.page.setting.activity.ConfigAndUnlockActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFirstSecondActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.page.user.openAccountForth.OpenAccountForthActivity
import cn.com.torrovo.page.user.openAccountSecond.OpenAccountSecondActivity
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivityMain
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.manageFundsDetails.FundsDetailsActivity
import cn.com.torrovo.profile.stfund.StFundsActivity
import cn.com.torrovo.signals.activity.EconomicCalendarActivity
import cn.com.torrovo.signals.live.NewLivingPlayerActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.trade.activity.KLineActivity
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.KycVerifyHelper
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Declared abstract, yet every member has a body; dispatchOpenAccount is the only member a
 * subclass can override.
 */
abstract class PushRouter {

    /**
     * Shared by all request methods below: each BaseObserver adds its subscription here in
     * onHandleSubscribe, reached through getDisposables. Nothing in this class disposes or clears
     * it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Signals a token or account rejection to EventBus subscribers, then runs the usual close
     * step; openAccountGuide uses it for apply type 6 in both regulator branches.
     */
    fun tokenErrorAndFinish(context: Context?, isCloseLoading: Boolean) {
        // The DataEvent key login_error_of_token and the TokenErrorData tag accountReject are what
        // subscribers match on. The message joins two string resources with a newline.
        EventBus.getDefault().post(
            DataEvent(
                "login_error_of_token", TokenErrorData(
                "accountReject",
                ResourceHelper.getString(R.string.you_have_been_inactivity) + "\n" + ResourceHelper.getString(R.string.please_log_in_again)
            )
            )
        )
        // With isCloseLoading false, the event is still posted but the hosting page keeps its
        // dialog and stays open.
        closeLoadingAndFinish(context, isCloseLoading)
    }

    /**
     * Returns true when the app lock needs no prompt: the security state read with key 0 is 0, or
     * an app lock order is flagged. Otherwise it starts the unlock screen and returns false so the
     * caller holds back its own navigation.
     */
    fun checkLockPass(context: Context?, pushId: String? = null): Boolean {
        // Either condition alone lets the caller continue. No unlock screen is started in that
        // case.
        if (SpManager.getSecuritySetState(0) == 0 || SpManager.isAppLockOrder()) {
            return true
        }
        // Open state 1 starts the unlock screen in pattern mode and 2 starts it in finger_print
        // mode. Both pass pushId through so the push can be resumed after unlocking.
        when (SpManager.getSecurityOpenSetState()) {
            1 -> ConfigAndUnlockActivity.launch(
                context,
                "unlock",
                "pattern",
                pushId = pushId
            )

            2 -> ConfigAndUnlockActivity.launch(
                context,
                "unlock",
                "finger_print",
                pushId = pushId
            )
        }
        // Any other open state starts no screen, yet still reports false, so the caller goes no
        // further.
        return false
    }

    /**
     * Runs [block] when logged in, otherwise opens the login page.
     */
    fun verifyOrRequireLogin(context: Context?, block: (() -> Unit)?) {
        // The block runs synchronously on the caller's thread, so anything it starts happens
        // before this method returns.
        if (UserSession.isLogin()) {
            block?.invoke()
        } else {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be a non-Activity context.
            // A null context starts nothing but still reaches the close step.
            context?.startActivity(
                Intent(
                    context,
                    LoginActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // Uses the default isCloseLoading of true, so the hosting page is finished after the
            // login page opens and the block never runs for this push.
            closeLoadingAndFinish(context)
        }
    }

    /**
     * Only three activity base types are handled, checked in this order. Any other context, a null
     * context, or isCloseLoading false does nothing at all.
     */
    fun closeLoadingAndFinish(context: Context?, isCloseLoading: Boolean = true) {
        if (context is BaseActivity && isCloseLoading) {
            (context as BaseActivity?)?.hideNetDialog()
            // MainActivity is hidden from the dialog but never finished. A page already finishing
            // is not finished twice. The two binding branches below do not exclude MainActivity.
            if (context is MainActivity || (context as BaseActivity).isFinishing) {
                return
            }
            (context as BaseActivity?)?.finish()
        } else if (context is BaseDataBindingActivity<*> && isCloseLoading) {
            (context as BaseDataBindingActivity<*>?)?.hideLoadDialog()
            // The is check in the condition already proved the context non-null, so the !! cannot
            // throw here.
            if ((context as BaseDataBindingActivity<*>?)!!.isFinishing) {
                return
            }
            (context as BaseDataBindingActivity<*>?)?.finish()
        } else if (context is BaseMvvmBindingActivity<*> && isCloseLoading) {
            (context as BaseMvvmBindingActivity<*>?)?.hideLoadDialog()
            if ((context as BaseMvvmBindingActivity<*>?)!!.isFinishing) {
                return
            }
            (context as BaseMvvmBindingActivity<*>?)?.finish()
        }
    }

    /**
     * Entry point for a received push. A null bean is ignored. openType url opens a web page,
     * appview routes by view type, app brings up the main screen, and any other openType does
     * nothing.
     */
    fun dispatchPush(context: Context?, pushBean: PushBean?) {
        pushBean ?: return
        // Logs the whole bean as JSON before routing.
        Logger8.log(GsonUtil.toJson(pushBean))
        if (TextUtils.equals(pushBean.openType, "url")) {
            // The URL starts as the default link. zh, th, fr or ja override it when the push
            // carries a non-empty link for that language; otherwise a non-empty en link wins.
            // Example: language zh with an empty zh link but en set gives the en link, because the
            // else-if chain goes on to the en test.
            val language = SpManager.getLanguageLang()
            var url = StringUtils.ifNull(pushBean.urls?.def)
            if ((language == "zh") && !TextUtils.isEmpty(pushBean.urls?.zh)) {
                url = StringUtils.ifNull(pushBean.urls?.zh)
            } else if ((language == "th") && !TextUtils.isEmpty(pushBean.urls?.th)) {
                url = StringUtils.ifNull(pushBean.urls?.th)
            } else if ((language == "fr") && !TextUtils.isEmpty(pushBean.urls?.fr)) {
                url = StringUtils.ifNull(pushBean.urls?.fr)
            } else if ((language == "ja") && !TextUtils.isEmpty(pushBean.urls?.ja)) {
                url = StringUtils.ifNull(pushBean.urls?.ja)
            } else if (!TextUtils.isEmpty(pushBean.urls?.en)) {
                url = StringUtils.ifNull(pushBean.urls?.en)
            }
            // Titles follow the same chain without a fr case and without a default, so the title
            // can stay null when en is absent.
            var title = pushBean.titles?.en
            if ((language == "zh") && !TextUtils.isEmpty(pushBean.titles?.zh)) {
                title = pushBean.titles?.zh
            } else if ((language == "th") && !TextUtils.isEmpty(pushBean.titles?.th)) {
                title = pushBean.titles?.th
            } else if ((language == "ja") && !TextUtils.isEmpty(pushBean.titles?.ja)) {
                title = pushBean.titles?.ja
            } else if (!TextUtils.isEmpty(pushBean.titles?.en)) {
                title = pushBean.titles?.en
            }
            // The push param, as a map, is either handed to the new web page or appended below as
            // query parameters.
            val map = ObjectFieldMapper.INSTANCE.toMap(pushBean.param)

            // New-style web URLs get the raw link, title and map; none of the lang, time zone or
            // session parameters below are added for them.
            if (NewHtmlViewModel.isNewHtmlUrl(url)) {
                NewHtmlActivity.startPage(context, url, title, map)
            } else {
                // A ? is added only to a non-empty URL that lacks one. Every following parameter
                // starts with &, so a bare link p becomes p?&lang=…&timeZone=…&zone=….
                val sb = StringBuilder(url)
                if (!TextUtils.isEmpty(sb.toString()) && !sb.toString().contains("?")) {
                    sb.append("?")
                }
                // Each contains check scans the whole string built so far, so a key already
                // present anywhere in the link is never added again.
                if (!sb.toString().contains("lang=")) {
                    sb.append("&").append("lang=").append(LocaleHelper.getLanguageCode())
                }
                if (!sb.toString().contains("timeZone=")) {
                    sb.append("&").append("timeZone=").append(
                        AppInfo.getTimeZoneOffset()
                    )
                }
                // Checked after timeZone= was appended. contains is case-sensitive and timeZone=
                // has a capital Z, so it does not match zone= and zone is still appended with the
                // same offset value.
                if (!sb.toString().contains("zone=")) {
                    sb.append("&").append("zone=").append(AppInfo.getTimeZoneOffset())
                }

                // Every param entry is appended in the map's iteration order; only entries whose
                // string form is empty are skipped.
                for (key in map.keys) {
                    val value = "" + map[key]
                    if (!TextUtils.isEmpty(value)) {
                        sb.append("&").append(key).append("=").append(value)
                    }
                }
                // Session fields are added only for a logged-in user, giving the page the user id,
                // token and account code.
                if (UserSession.isLogin()) {
                    if (!url.contains("userid=")) {
                        sb.append("&").append("userid=").append(UserSession.getUserId())
                    }
                    if (!sb.toString().contains("token=")) {
                        sb.append("&").append("token=").append(UserSession.getToken())
                    }
                    if (!sb.toString().contains("userAccount=")) {
                        sb.append("&").append("userAccount=").append(UserSession.getAccountCd())
                    }
                }
                // The legacy web page gets tradeType 3, the chosen title and the fully built URL.
                // NEW_TASK allows starting from a non-Activity context.
                val htmlIntent = Intent(context, HtmlActivity::class.java)
                htmlIntent.putExtra("tradeType", 3)
                htmlIntent.putExtra("title", title)
                htmlIntent.putExtra("url", sb.toString())
                htmlIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(htmlIntent)
            }
        } else if (TextUtils.equals(pushBean.openType, "appview")) {
            // Same routing as a notification tap, using the bean's viewType and param.
            dispatchAppView(context, pushBean)
        } else if (TextUtils.equals(pushBean.openType, "app")) {
            // Targets MainActivity explicitly through the application context's package. Unlike
            // the other branches, this one does not close or finish the hosting page.
            val intent = Intent(Intent.ACTION_MAIN)
            intent.component =
                ComponentName(AppInfo.getContext(), MainActivity::class.java.name)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
            // For dyn001, main-page subscribers also get the plain string js_interface_50, posted
            // right after the start call and not sticky.
            if (TextUtils.equals(pushBean.viewType, "dyn001")) {
                EventBus.getDefault().post("js_interface_50")
            }
        }
    }

    /**
     * Unpacks the bean so dispatchFcmAction can also be called with a view type and PushParam
     * directly.
     */
    fun dispatchAppView(context: Context?, pushBean: PushBean) {
        dispatchFcmAction(context, pushBean.viewType, pushBean.param)
    }

    /**
     * Routes a push by its view type.
     */
    fun dispatchFcmAction(context: Context?, viewType: String?, pushParam: PushParam?) {
        // The two non-numeric codes dyn001 and wd001 are handled before the numeric parse below.
        // Each returns at once.
        if (viewType == "dyn001") {
            NewHtmlActivity.startPage(context, WebUrls.h5ActivityUrl())
            closeLoadingAndFinish(context)
            return
        }
        if (viewType == "wd001") {
            // wd001 opens the withdrawal order details with the push's order code (empty when
            // null) and order type 01, only after login.
            verifyOrRequireLogin(context) {
                startActivity(
                    context, FundsDetailsActivity::class.java, bundleOf(
                        "orderNo" to StringUtils.ifNull(pushParam?.orderCode),
                        "orderType" to "01"
                    )
                )
                closeLoadingAndFinish(context)
            }
            return
        }
        // All remaining codes are matched as integers. Any code not listed, including one that
        // does not parse, reaches the else branch, which only closes and finishes the page.
        val type = StringUtils.toIntCatching(viewType)
        when (type) {
            // Card codes 200 and 201 start their page and return without closing the loading
            // dialog or finishing the hosting page. A null context starts nothing.
            200 -> {
                context?.let {
                    CardMainActivity.launch(
                        it,
                        pushParam?.cardId ?: "",
                        pushParam?.cardNo ?: "",
                        pushParam?.cardLevel ?: ""
                    )
                }
                return
            }

            201 -> {
                context?.let {
                    CardManageActivity.launch(
                        it,
                        pushParam?.cardId
                    )
                }
                return
            }

            // Codes handled by delaySendMessage need no close call of their own, because that
            // method always ends with closeLoadingAndFinish.
            5 -> {
                delaySendMessage(context, true, "main_show_orders_item_open", true)
            }

            6 -> {
                delaySendMessage(context, true, "main_show_orders_item_history", true)
            }

            // The calendar id is the push's dataId as text and may be null.
            7 -> {
                val bundle = Bundle()
                bundle.putString("calendar_id", pushParam?.dataId?.toString())
                startActivity(context, EconomicCalendarActivity::class.java, bundle)
                closeLoadingAndFinish(context)
            }

            // The chart is opened only when a symbol list is already cached; with an empty cache
            // the push just closes. Code 107 instead fetches the symbols.
            8 -> {
                if (ShareDataManager.getSymbolList().size == 0) {
                    closeLoadingAndFinish(context)
                    return
                } else {
                    val bundle = Bundle()
                    bundle.putString("param_product_name", pushParam?.productCode)
                    bundle.putBoolean("is_fcm", true)
                    startActivity(context, KLineActivity::class.java, bundle)
                }
                closeLoadingAndFinish(context)
            }

            9 -> {
                delaySendMessage(context, true, "main_show_orders_item_pending", true)
            }

            // isAllowClosePage, defaulting to true, lets the push keep the hosting page open after
            // the account manager starts.
            15 -> {
                verifyOrRequireLogin(context) {
                    startActivity(context, AccountManagerActivity::class.java)
                    closeLoadingAndFinish(context, StringUtils.orDefault(pushParam?.isAllowClosePage, true))
                }
            }

            // Starts the newcomer page only; the hosting page is neither closed nor finished.
            16 -> startActivity(context, MainNewComerEventActivity::class.java)
            17 -> {
                // Sharing needs an AppCompatActivity. Any other context skips sharing, and the
                // page is still closed.
                if (context is AppCompatActivity) {
                    ShareManager.share(context)
                }
                closeLoadingAndFinish(context)
            }

            18 -> {
                verifyOrRequireLogin(context) {
                    queryReferFriend(context)
                }
            }

            // Special accounts get the KYC dialog with code 2. Others fetch the account apply
            // type, passing the raw view type so a 103 push can be told apart later.
            19, 20, 22, 23, 24, 25, 30, 37, 39, 102 -> {
                verifyOrRequireLogin(context) {
                    if (SpManager.isSpecialAccount()) {
                        KycVerifyHelper.showKycDialog(context, mapOf("code" to "2"))
                    } else {
                        fetchMt4AccountTypeAndOpen(context, viewType)
                    }
                }
            }

            // Live codes pass the push's id as the channel id; a missing or non-numeric id becomes
            // 0. Missing strings become empty.
            26, 28 -> {
                verifyOrRequireLogin(context) {
                    val bundle = Bundle().apply {
                        putInt("liveStatus", 1)
                        putLong("channelId", pushParam?.id?.toLongOrNull() ?: 0L)
                        putString("roomArn", pushParam?.arnUrl ?: "")
                        putString("messageNode", pushParam?.messageNode ?: "")
                        putString("playbackUrl", pushParam?.playbackUrl ?: "")
                    }
                    startActivity(context, NewLivingPlayerActivity::class.java, bundle)
                    closeLoadingAndFinish(context)
                }
            }

            // Codes 29 and 115 send the same sticky version-check message without requiring login.
            29 -> delaySendMessage(context, false, "check_app_version", true)

            31 -> delaySendMessage(context, false, "main_show_position_first")

            // With supervise number 1 the coupon page opens only after the pro-client check
            // confirms it. Any other supervise number opens it directly.
            32, 108 -> {
                verifyOrRequireLogin(context) {
                    if (SpManager.getSuperviseNum("") != "1") {
                        startActivity(context, CouponManagerActivity::class.java)
                        closeLoadingAndFinish(context)
                    } else {
                        queryUserIsProclient(context)
                    }
                }
            }

            // A logged-in user whose supervise number is neither 8 nor 14 goes to the positions
            // tab instead of copy trading. delaySendMessage already closes the page, so the next
            // call only hides the dialog again and returns on isFinishing.
            33 -> {
                val superviseNum = SpManager.getSuperviseNum("")
                if (UserSession.isLogin() && superviseNum != "8" && superviseNum != "14") {
                    delaySendMessage(context, false, "main_show_position_first")
                    closeLoadingAndFinish(context)
                    return
                }
                delaySendMessage(context, false, "main_show_signals_item_copy_trade", true)
            }

            // Posts straight to EventBus with no login check: positions as a plain string for most
            // supervise numbers, or the community tab as a sticky event for 8 and 14.
            34, 117 -> {
                val superviseNum = SpManager.getSuperviseNum("")
                if (superviseNum != "14" && superviseNum != "8") {
                    EventBus.getDefault().post("main_show_position_first")
                } else {
                    EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
                }
                closeLoadingAndFinish(context)
            }

            35 -> delaySendMessage(context, true, "main_show_profile_position")

            // Copy trading accounts open the strategy funds page and all others the standard funds
            // page. Closing honours isAllowClosePage as in code 15.
            36 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        startActivity(context, StFundsActivity::class.java)
                    } else {
                        startActivity(context, FundsActivity::class.java)
                    }
                    closeLoadingAndFinish(context, StringUtils.orDefault(pushParam?.isAllowClosePage, true))
                }
            }

            38 -> {
                verifyOrRequireLogin(context) {
                    startActivity(context, NoticeActivity::class.java)
                    closeLoadingAndFinish(context, StringUtils.orDefault(pushParam?.isAllowClosePage, true))
                }
            }

            // Opens login only for a logged-out user, and always closes the page.
            101 -> {
                if (!UserSession.isLogin()) {
                    startActivity(context, LoginActivity::class.java)
                }

                closeLoadingAndFinish(context)
            }

            104 -> showPromoEventIfNeeded(context)
            // With no id the analyses tab is shown. Otherwise the analysis web page is built as
            // the HTTP head plus the analysis path plus the id.
            105 -> {
                if (TextUtils.isEmpty(pushParam?.id)) {
                    delaySendMessage(context, false, "main_show_signals_item_analyses", true)
                    return
                }
                val analysesUrl =
                    DomainConfig.getHttpHead() + "h5/feature/noTitle/analysis/" + StringUtils.ifNull(pushParam?.id)
                NewHtmlActivity.startPage(
                    context,
                    analysesUrl,
                    ResourceHelper.getString(R.string.market_analysis)
                )
                closeLoadingAndFinish(context)
            }

            106 -> {
                delaySendMessage(context, false, "main_show_signals_item_community", true)
            }

            107 -> {
                openKLineByProduct(context, pushParam)
            }

            109 -> delaySendMessage(context, false, "main_show_position_first")

            110 -> delaySendMessage(context, true, "main_show_orders_item_open", true)

            111 -> delaySendMessage(context, false, "main_show_signals_item_calendar", true)

            112 -> delaySendMessage(context, true, "main_show_profile_position")

            // Requires login, then checks through the network whether the strategy entrance is
            // shown before opening any strategy details.
            113 -> verifyOrRequireLogin(context) {
                checkStIsShow(context, pushParam)
            }

            114 -> delaySendMessage(context, false, "main_show_signals_item_live", true)

            115 -> delaySendMessage(context, false, "check_app_version", true)

            116 -> delaySendMessage(context, true, "viewtype_30_to_main_get_account_status")

            // Hands the raw code and the param, or an empty PushParam when null, to MainActivity
            // as extras so the main page does the routing.
            118 -> {
                val bundle = Bundle()
                bundle.putString("fcm_type", viewType)
                bundle.putParcelable("fcm_data_p", pushParam ?: PushParam())
                startActivity(context, MainActivity::class.java, bundle)
                closeLoadingAndFinish(context)
            }

            // Non-copy-trading accounts only get a toast; the hosting page stays open and its
            // dialog stays up.
            119 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        // myDate is sent only when the settlement date is not blank, so the page
                        // can fall back to its own date.
                        val map = mutableMapOf("strategyId" to StringUtils.ifNull(pushParam?.strategyId))
                        if (!pushParam?.settlementDate.isNullOrBlank()) {
                            map["myDate"] = StringUtils.ifNull(pushParam?.settlementDate)
                        }
                        NewHtmlActivity.startPage(context, WebUrls.strategySettlementUrl(), dataMap = map)
                    } else if (context != null) {
                        ToastUtils.show(context.getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    }
                }
            }

            120 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        NewHtmlActivity.startPage(context, WebUrls.copyTradingUrl())
                    } else if (context != null) {
                        ToastUtils.show(context.getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    }
                }
            }

            // After the signal center starts, finishAfterSumSubFlowTwo closes only a push transit
            // page; any other host stays open.
            121 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        StSignalCenterActivityMain.start(context, 1)
                        finishAfterSumSubFlowTwo(context)
                    } else if (context != null) {
                        ToastUtils.show(context.getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    }
                }
            }

            // Strategy order tabs are sent as sticky events so the main page receives them even if
            // it subscribes later.
            122 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        EventBus.getDefault().postSticky(StickyEvent("main_show_orders_item_strategy_open"))
                        closeLoadingAndFinish(context)
                    } else if (context != null) {
                        ToastUtils.show(context.getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    }
                }
            }

            123 -> {
                verifyOrRequireLogin(context) {
                    if (UserSession.isStAccount()) {
                        EventBus.getDefault().postSticky(StickyEvent("main_show_orders_item_strategy_rejected"))
                        closeLoadingAndFinish(context)
                    } else if (context != null) {
                        ToastUtils.show(context.getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    }
                }
            }

            // Builds the notice web page URL from the HTTP head and the push id; a null id becomes
            // empty.
            11 -> {
                val url =
                    DomainConfig.getHttpHead() + "h5/feature/noTitle/notice/" + StringUtils.ifNull(pushParam?.id)
                NewHtmlActivity.startPage(
                    context,
                    url,
                    ResourceHelper.getString(R.string.announcements)
                )
                closeLoadingAndFinish(context)
            }

            // Live accounts that are not copy trading accounts go into the account-opening flow.
            // Every other account sees the activity web page.
            88, 103 -> {
                if (!UserSession.isStAccount() && UserSession.isLiveAccount()) {
                    if (SpManager.isSpecialAccount()) {
                        openAccountToKyc(context)
                    } else {
                        fetchMt4AccountTypeAndOpen(context, viewType)
                    }
                } else {
                    NewHtmlActivity.startPage(context, WebUrls.h5ActivityUrl())
                    closeLoadingAndFinish(context)
                }
            }

            // Picks the KYC page for special accounts and the authentication page otherwise. The
            // hosting page is not closed.
            124 -> {
                if (context != null) {
                    if (SpManager.isSpecialAccount()) {
                        KycAuthActivity.start(context)
                    } else {
                        AuthenticationActivityMain.startActivity(context)
                    }
                }
            }

            else -> closeLoadingAndFinish(context)
        }
    }

    /**
     * Shows the loading dialog of the hosting page.
     */
    fun dispatchOpenAccountPrep(context: Context?) {
        // Pairs with closeLoadingAndFinish, which hides these same dialogs. Any other context
        // shows nothing.
        when (context) {
            is BaseActivity -> context.showNetDialog()
            is BaseDataBindingActivity<*> -> context.showLoadDialog()
            is BaseMvvmBindingActivity<*> -> context.showLoadDialog()
        }
    }

    /**
     * Asks the server whether the promo tab is shown for the current user id before telling the
     * main page to show the event page.
     */
    fun showPromoEventIfNeeded(context: Context?) {

        val api = RetrofitClient.appService()
        val param = HashMap<String, Any>()
        param["userId"] = UserSession.getUserId()
        HttpHelper.subscribe(api.promoTab(param), object : BaseObserver<PromoTabBean?>() {
            override fun onHandleSubscribe(disposable: Disposable) {
                getDisposables().add(disposable)
            }

            override fun onNext(promoTabBean: PromoTabBean?) {
                // Only an explicit false counts. Example: promoTab true gives showPromoEvent
                // false, so the event is posted; promoTab false posts nothing; a null value or a
                // null body also posts.
                val showPromoEvent = promoTabBean?.data?.promoTab == false

                if (!showPromoEvent) {
                    EventBus.getDefault().post("main_show_page_event")
                }
                // The page is closed on every outcome, success or failure.
                closeLoadingAndFinish(context)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                closeLoadingAndFinish(context)
            }
        })
    }

    /**
     * Loads the account home data only to read the refer-a-friend URL. The request uses the
     * current account code and type 3.
     */
    fun queryReferFriend(context: Context?) {
        val map = HashMap<String, Any>()
        map["mt4AccountId"] = UserSession.getAccountCd()
        map["type"] = "3"
        // isDemoAccount is 1 for demo and 0 for live; an account that is neither sends no flag at
        // all.
        if (UserSession.isDemo()) {
            map["isDemoAccount"] = "1"
        } else if (UserSession.isLiveAccount()) {
            map["isDemoAccount"] = "0"
        }
        HttpHelper.subscribe(
            ApiClient.appApiService().fetchAccountHome(map),
            object : BaseObserver<AccountHomeData?>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    getDisposables().add(disposable)
                }

                override fun onNext(data: AccountHomeData?) {
                    // A body with any code other than 200, or a null body, closes the page without
                    // opening anything.
                    if (data?.code != "200") {
                        closeLoadingAndFinish(context)
                        return
                    }
                    startActivity(context, HtmlActivity::class.java, Bundle().apply {
                        // The referral URL may be null; it is passed through as it is.
                        putString("url", data.data?.myHome?.referFriendUrl)
                        putInt("tradeType", 3)
                    })
                    closeLoadingAndFinish(context)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(context)
                }
            })
    }

    fun queryUserIsProclient(context: Context?) {
        HttpHelper.subscribe(
            ApiClient.appApiService().queryProClientStatus(),
            object : BaseObserver<QueryUserIsProclientData?>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    getDisposables().add(disposable)
                }

                // The coupon page opens only when proClient is exactly true. Any other result, or
                // an error, just closes the page.
                override fun onNext(data: QueryUserIsProclientData?) {
                    if (data?.data?.proClient == true) {
                        startActivity(context, CouponManagerActivity::class.java)
                    }
                    closeLoadingAndFinish(context)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(context)
                }
            })
    }

    /**
     * Reloads the copy trading product list, refreshes the shared product groups, symbol list and
     * server time, then opens the chart for the first tradable symbol matching productName.
     */
    fun queryProductAndOpenKLine(context: Context?, productName: String?) {
        HttpHelper.subscribe(
            RetrofitClient.strategyService().getStProducts(UserSession.getStAccountId(), AppInfo.createEventId()),
            object : BaseObserver<StringBean?>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    getDisposables().add(disposable)
                }

                override fun onNext(data: StringBean?) {
                    if (data?.code != "200") {
                        closeLoadingAndFinish(context)
                        return
                    }
                    val shareDataManager = ShareDataManager
                    // The shared groups are cleared before parsing, so a body that fails to parse
                    // leaves them empty.
                    shareDataManager.getShareProductGroups().clear()
                    val productsData: ProductsData? =
                        GsonUtil.fromJsonOrNull(
                            data.data.orEmpty(),
                            ProductsData::class.java
                        ) as ProductsData?
                    shareDataManager.setServerTime(
                        StringUtils.emptyDefaultIfBlank(
                            productsData?.currentTime,
                            System.currentTimeMillis().toString()
                        )
                    )
                    productsData?.productList?.let { shareDataManager.getShareProductGroups().addAll(it) }

                    val productGroup = ShareDataManager.getSymbolList()
                    productGroup.clear()
                    for (item in shareDataManager.getShareProductGroups()) {
                        // A group's symbols are added only when not all of them are already in the
                        // list, so a group fully covered by earlier ones adds nothing.
                        if (!productGroup.containsAll(item.symbolList ?: arrayListOf())) {
                            productGroup.addAll(item.symbolList ?: arrayListOf())
                        }
                        for (productCodeBean in item.symbolList ?: arrayListOf()) {
                            // Matching is a prefix test, so EUR matches EURUSD, and a null
                            // productName matches every symbol. A symbol must also be enabled (not
                            // 0) and its market open.
                            if ((productCodeBean.symbol.startsWith(
                                    productName ?: ""
                                )) && productCodeBean.enable != "0" && !productCodeBean.marketClose
                            ) {
                                startActivity(context, KLineActivity::class.java, Bundle().apply {
                                    putString("param_product_name", productName)
                                })
                                closeLoadingAndFinish(context)
                                return
                            }
                        }
                    }
                    // No matching tradable symbol just closes the page.
                    closeLoadingAndFinish(context)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(context)
                }
            })
    }

    /**
     * Non-copy-trading counterpart of queryProductAndOpenKLine. It differs in the request, and in
     * adding every group's symbols without the containsAll test.
     */
    fun querySymbolAndOpenKLine(context: Context?, productName: String?) {

        val gson = Gson()
        // The inner JSON carries login, serverId and version 3; a logged-out user sends empty
        // login and serverId.
        val requestBody = gson.toJson(HashMap<String, String?>().also {
            if (!UserSession.isLogin()) {
                it["login"] = ""
                it["serverId"] = ""
            } else {
                it["login"] = UserSession.getAccountCd()
                it["serverId"] = UserSession.getServerId()
            }
            it["version"] = "3"
        })
        val dataMap: MutableMap<String, String> = HashMap()
        // The inner JSON is wrapped as a string under data, so the body is JSON holding a JSON
        // string.
        dataMap["data"] = requestBody
        val request = gson.toJson(dataMap).toRequestBody("application/json".toMediaTypeOrNull())
        HttpHelper.subscribe(
            RetrofitClient.appService().getProducts(UserSession.getToken(), AppInfo.createEventId(), request),
            object : BaseObserver<StringBean>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    getDisposables().add(disposable)
                }

                override fun onNext(data: StringBean) {
                    if (data.code != "200") {
                        closeLoadingAndFinish(context)
                        return
                    }
                    val shareDataManager = ShareDataManager
                    shareDataManager.getShareProductGroups().clear()
                    val productsData: ProductsData? =
                        GsonUtil.fromJsonOrNull(
                            data.data.orEmpty(),
                            ProductsData::class.java
                        ) as ProductsData?
                    shareDataManager.setServerTime(
                        StringUtils.emptyDefaultIfBlank(
                            productsData?.currentTime,
                            System.currentTimeMillis().toString()
                        )
                    )
                    productsData?.productList?.let { shareDataManager.getShareProductGroups().addAll(it) }

                    val productGroup = ShareDataManager.getSymbolList()
                    productGroup.clear()
                    for (item in shareDataManager.getShareProductGroups()) {
                        productGroup.addAll(item.symbolList ?: arrayListOf())
                        for (productCodeBean in item.symbolList ?: arrayListOf()) {
                            if ((productCodeBean.symbol.startsWith(
                                    productName ?: ""
                                )) && productCodeBean.enable != "0" && !productCodeBean.marketClose
                            ) {
                                startActivity(context, KLineActivity::class.java, Bundle().apply {
                                    putString("param_product_name", productName)
                                })
                                closeLoadingAndFinish(context)
                                return
                            }
                        }
                    }
                    closeLoadingAndFinish(context)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(context)
                }
            })
    }

    /**
     * Shows the hosting page's loading dialog, then asks the server for the account apply type and
     * either stops or runs openAccountGuide. Every failure path closes the dialog again.
     */
    fun fetchMt4AccountTypeAndOpen(context: Context?, viewType: String?) {
        dispatchOpenAccountPrep(context)
        val dataMap: MutableMap<String, String> = HashMap<String, String>()
        // The session token goes in the JSON body rather than a header.
        dataMap["token"] = UserSession.getToken()
        HttpHelper.subscribe(
            ApiClient.appApiService()
                .fetchMt4AccountApplyType(
                    GsonUtil.toJson(dataMap)
                        .toRequestBody("application/json".toMediaTypeOrNull())
                ),
            object : BaseObserver<MT4AccountTypeBean>() {
                override fun onHandleSubscribe(disposable: Disposable) {
                    getDisposables().add(disposable)
                }

                override fun onNext(data: MT4AccountTypeBean) {
                    if (data.code != "200") {
                        closeLoadingAndFinish(context)
                        return
                    }
                    val accountType = data.data
                    // Apply type 2 ends here. A 103 push also opens the activity web page, while
                    // all other codes just close.
                    if (accountType != null && accountType.applyTpe == 2) {
                        if (viewType == "103") {
                            NewHtmlActivity.startPage(context, WebUrls.h5ActivityUrl())
                        }
                        closeLoadingAndFinish(context)
                        return
                    }
                    // A null data object still runs the guide, with an empty MT4AccountTypeObj and
                    // the guide's default step, finish and copy trading options.
                    openAccountGuide(context, accountType ?: MT4AccountTypeObj())
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(context)
                }
            })
    }

    /**
     * Lets the anonymous observers reach the shared CompositeDisposable.
     */
    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    fun checkStIsShow(c: Context?, d: PushParam?) {
        HttpHelper.subscribe(
            ApiClient.appApiService().getStIsShow(),
            object : BaseObserver<StIsShowBean?>() {
                override fun onHandleSubscribe(ks: Disposable) {
                    getDisposables().add(ks)
                }

                // Saves the server's flag in SpManager before branching, so the stored value
                // matches the latest answer either way; a missing value counts as false.
                override fun onNext(data: StIsShowBean?) {
                    if (data?.code != "200") {
                        closeLoadingAndFinish(c)
                        return
                    }
                    val isShowSt = data.data?.value ?: false
                    SpManager.setShowStEntrance(isShowSt)
                    // Hidden entrance: the page closes and the positions tab is requested as a
                    // plain, non-sticky string.
                    if (!isShowSt) {
                        closeLoadingAndFinish(c)
                        EventBus.getDefault().post("main_show_position_first")
                        return
                    }
                    routeStrategyDetail(c, d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(c)
                }
            })
    }

    /**
     * Starts the first account-opening screen for the stored supervise number. isFcm adds NEW_TASK
     * for starts from outside an activity task. This method never closes or finishes the hosting
     * page.
     */
    open fun dispatchOpenAccount(context: Context?, bundle: Bundle? = null, isFcm: Boolean = false) {
        val superviseNum = SpManager.getSuperviseNum("")
        when (superviseNum) {
            "1" -> {
                // The ASIC path starts at step 1-1 and ignores the bundle.
                if (AccountTypeHelper.isAsic()) {
                    OpenAccoAsicActivity.start(context, "1-1", isNewTask = isFcm)
                    return
                }
                if (context != null) {
                    val intent = Intent(context, OpenAccountFirstActivity::class.java)
                    bundle?.let { intent.putExtras(it) }
                    if (isFcm) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
                return
            }

            "8" -> {
                // Supervise numbers 8 and 14 show the same KYC dialog with code 2.
                KycVerifyHelper.showKycDialog(context, mapOf("code" to "2"))
                return
            }

            "14" -> {
                KycVerifyHelper.showKycDialog(context, mapOf("code" to "2"))
                return
            }
        }
        // Every other supervise number, including empty, opens the level one guide with the
        // bundle.
        if (context != null) {
            val intent = Intent(context, OpenAccoGuideLv1Activity::class.java)
            bundle?.let { intent.putExtras(it) }
            if (isFcm) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Shows the KYC dialog with code 2 and any optional campaign or copy trading keys, then hands
     * the close step to the dialog as its callback.
     */
    fun openAccountToKyc(
        context: Context?,
        isCloseLoading: Boolean = true,
        isSelectedCopyTrading: Boolean = false,
        campaignId: String? = null,
        campaignType: String? = null
    ) {
        // LinkedHashMap keeps insertion order, so code always comes first. Example: copy trading
        // selected and an empty campaignId give code=2, createCopyTradingAccount=1.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["code"] = "2"
        if (isSelectedCopyTrading) {
            map["createCopyTradingAccount"] = "1"
        }
        if (!campaignId.isNullOrEmpty()) {
            map["campaignId"] = campaignId
        }
        if (!campaignType.isNullOrEmpty()) {
            map["campaignType"] = campaignType
        }

        KycVerifyHelper.showKycDialog(context, map) {
            closeLoadingAndFinish(context, isCloseLoading)
        }
    }

    /**
     * Opens the chart for the push's product, using the cached symbol list when there is one and
     * otherwise fetching products for the account type.
     */
    fun openKLineByProduct(context: Context?, pushParam: PushParam?) {
        val product = pushParam?.productCode
        if (TextUtils.isEmpty(pushParam?.productCode)) {
            closeLoadingAndFinish(context)
            return
        }

        val productGroup = ShareDataManager.getSymbolList()
        if (productGroup.size != 0) {
            // Only the first symbol whose name starts with the product code is considered.
            // Example: code EUR with a disabled EURUSD before an enabled EURJPY closes without
            // opening a chart.
            for (data in productGroup) {
                val productCode = data
                if ((productCode.symbol.startsWith(
                        product ?: ""
                    ))
                ) {
                    if (productCode.enable != "0") {
                        // is_fcm true is set only on this cached path; the fetch paths open the
                        // chart without it.
                        startActivity(context, KLineActivity::class.java, Bundle().apply {
                            putString(
                                "param_product_name",
                                product
                            )
                            putBoolean("is_fcm", true)
                        })
                        closeLoadingAndFinish(context)
                        return
                    }
                    closeLoadingAndFinish(context)
                    return
                }
            }
            closeLoadingAndFinish(context)
        } else if (UserSession.isStAccount()) {
            queryProductAndOpenKLine(context, product)
        } else {
            querySymbolAndOpenKLine(context, product)
        }
    }

    /**
     * Opens the strategy details when the strategy is still active.
     */
    fun routeStrategyDetail(c: Context?, d: PushParam?) {
        // No id means there is nothing to look up, so the page just closes.
        if (d?.id == null) {
            closeLoadingAndFinish(c)
            return
        }
        HttpHelper.subscribe(
            RetrofitClient.strategyService().querySignalInfo(
                if (UserSession.isStAccount()) {
                    UserSession.getStToken()
                } else {
                    ""
                }, d?.id ?: ""
            ),
            object : BaseObserver<StSignalInfoBean?>() {
                override fun onHandleSubscribe(ks: Disposable) {
                    getDisposables().add(ks)
                }

                override fun onNext(data: StSignalInfoBean?) {
                    if (data?.code != "200") {
                        closeLoadingAndFinish(c)
                        return
                    }
                    val signalInfo = data?.data
                    // Only a present signal with signalStatus exactly true opens the details,
                    // passing the push id through. Otherwise a toast says the strategy is
                    // inactive.
                    if (signalInfo != null && signalInfo.signalStatus == true) {
                        StStrategyDetailsActivityMain.startStrategyDetails(
                            c,
                            signalInfo.signalId,
                            d?.pushId
                        )
                        closeLoadingAndFinish(c)
                        return
                    }
                    ToastUtils.show(c?.getString(R.string.this_strategy_has_is_inactive))
                    closeLoadingAndFinish(c)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    closeLoadingAndFinish(c)
                }
            })
    }

    /**
     * Posts [message] to the main page, opening the login page first when required.
     */
    fun delaySendMessage(c: Context?, checkLogin: Boolean, message: String, isSticky: Boolean = false) {
        // With checkLogin, a logged-out user gets the login page and the message is dropped, not
        // queued.
        if (checkLogin && !UserSession.isLogin()) {
            startActivity(c, LoginActivity::class.java)
            closeLoadingAndFinish(c)
            return
        }
        // A sticky post is kept by EventBus for subscribers that register later, which covers a
        // MainActivity that is not in the ActivityStack. Sticky messages are wrapped in
        // StickyEvent, plain ones stay bare strings, so the main page must handle both forms.
        if (isSticky || !ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
            EventBus.getDefault().postSticky(StickyEvent(message))
        } else {
            EventBus.getDefault().post(message)
        }
        // Runs for both sticky and plain posts, so callers need no close call of their own.
        closeLoadingAndFinish(c)
    }

    /**
     * Every start made through this helper uses NEW_TASK. The optional bundle becomes the intent's
     * extras.
     */
    fun startActivity(c: Context?, c1: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(c, c1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        bundle?.let { intent.putExtras(it) }
        c?.startActivity(intent)
    }

    /**
     * Opens the next account opening step for the given account state.
     */
    fun openAccountGuide(
        c: Context?,
        bean: MT4AccountTypeObj,
        stepIndex: Int = 1,
        finishCurrent: Boolean = true,
        fromCopyTrading: Boolean = false,
        couponId: String? = null
    ) {
        // The questionnaire redirect needs a FragmentActivity; any other context skips straight to
        // routing.
        val activity = c as? FragmentActivity
        if (activity != null && AsicQuestionnaireHelper(activity).redirectIfOnboardingRequired(bean)) {
            closeLoadingAndFinish(c, finishCurrent)
            return
        }
        // Regulator 1 has its own apply-type table; regulators other than 8 and 14, or any
        // regulator while KYC is off, use the second table; everything else gets the KYC dialog.
        if (bean.regulator == "1") {
            when (bean.applyTpe) {
                1, 7 -> {
                    // The regulator, or 0 when null, is stored as the supervise number before
                    // AccountTypeHelper.isAsic is checked.
                    SpManager.setSuperviseNum(bean.regulator ?: "0")
                    if (AccountTypeHelper.isAsic()) {
                        // Steps 4 and 5-1 to 5-4 go to the ASIC fifth screen. Any other step moves
                        // one ahead: 1-1 becomes 1-2, 1-2 becomes 2, 2 becomes 3 and 3 becomes 4,
                        // while an unknown or null step starts at 1-1.
                        if ("4" != bean.stepStr && "5-1" != bean.stepStr && "5-2" != bean.stepStr
                            && "5-3" != bean.stepStr && "5-4" != bean.stepStr
                        ) {
                            val nextStep = when (bean.stepStr) {
                                "1-1" -> "1-2"
                                "1-2" -> "2"
                                "2" -> "3"
                                "3" -> "4"
                                else -> "1-1"
                            }
                            OpenAccoAsicActivity.start(c, nextStep, isNewTask = true)
                        } else {
                            OpenAccoAsicFifthActivity.launch(c, openType = bean.accountOpenType, clearTask = true)
                        }
                    } else {
                        // Non-ASIC steps map straight to screens. Example: 2-2 opens the third
                        // screen, 5-3 the fifth, and a null step the first.
                        val clazz: Class<*> = when (bean.stepStr) {
                            "2", "2-2" -> OpenAccountThirdActivity::class.java
                            "3" -> OpenAccountForthActivity::class.java
                            "4", "5-1", "5-2", "5-3", "5-4" -> OpenAccountFifthActivity::class.java
                            "1-1" -> OpenAccountFirstSecondActivity::class.java
                            "1-2" -> OpenAccountSecondActivity::class.java
                            else -> OpenAccountFirstActivity::class.java
                        }
                        val intent = Intent(c, clazz)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The source marker -2 is set as a direct extra and again in the bundle,
                        // next to skipType from the account open type.
                        intent.putExtra("souce_open_acount", -2)
                        val bundle = Bundle()
                        bundle.putInt("skipType", bean.accountOpenType)
                        bundle.putInt("souce_open_acount", -2)
                        intent.putExtras(bundle)
                        c?.startActivity(intent)
                    }
                    closeLoadingAndFinish(c, finishCurrent)
                }

                2 -> {
                    val intent = Intent(c, OpenAccoSameNameActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val bundle = Bundle()
                    bundle.putString("enterTheSource", "beforeLoggingIn")
                    bundle.putString("userType", bean.userType)
                    val accountList: ArrayList<Mt4AccountApplyType>? = bean.listMt4AccountApplyType
                    // The MT4 account list is attached only when it has entries; a null or empty
                    // list adds no key.
                    if ((accountList?.size ?: 0) > 0) {
                        bundle.putSerializable("mt4AccountList", accountList)
                    }
                    intent.putExtras(bundle)
                    // An Activity starts the same-name screen for a result with request code 255;
                    // any other context makes a plain start.
                    if (c is Activity) {
                        c.startActivityForResult(intent, 255)
                    } else {
                        c?.startActivity(intent)
                    }
                    closeLoadingAndFinish(c, finishCurrent)
                }

                3 -> {
                    SpManager.setSuperviseNum(bean.regulator ?: "0")
                    if (AccountTypeHelper.isAsic()) {
                        // The ASIC screen resumes at the stored step, or empty when null. The
                        // non-ASIC path always starts the first screen with source marker -1.
                        OpenAccoAsicActivity.start(c, StringUtils.ifNull(bean.stepStr), isNewTask = true)
                    } else {
                        val intent = Intent(c, OpenAccountFirstActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("souce_open_acount", -1)
                        c?.startActivity(intent)
                    }
                    closeLoadingAndFinish(c, finishCurrent)
                }

                4, 5 -> {
                    if (AccountTypeHelper.isAsic()) {
                        OpenAccoAsicFifthActivity.launch(c, openType = bean.accountOpenType, clearTask = true)
                    } else {
                        val bundle = Bundle()
                        val intent = Intent(c, OpenAccountFifthActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The stepIndex argument, 1 by default, is the source marker here, and the
                        // regulator goes along as supervisionType.
                        intent.putExtra("souce_open_acount", stepIndex)
                        intent.putExtra("supervisionType", bean.regulator)
                        c?.startActivity(intent, bundle)
                    }
                    closeLoadingAndFinish(c, finishCurrent)
                }

                6 -> tokenErrorAndFinish(c, finishCurrent)

                else -> {
                    // Unknown apply types show the existing-process toast, then finish only a push
                    // transit page.
                    if (c != null) {
                        ToastUtils.show(c.getString(R.string.you_have_an_existing_processed))
                        finishAfterSumSubFlowTwo(c)
                    }
                }
            }
        } else if ((bean.regulator != "8" && bean.regulator != "14") || !KycConfig.isKycOpen()) {
            when (bean.applyTpe) {
                0 -> {
                    if (c != null) {
                        ToastUtils.show(c.getString(R.string.you_have_an_existing_processed))
                        finishAfterSumSubFlowTwo(c)
                    }
                }

                1 -> {
                    val bundle = Bundle()
                    val stepStr = bean.stepStr
                    val intent: Intent
                    // Step 1 opens the level one guide at index 1, flagged for copy trading when
                    // asked. Step 4 hands off to SumSub level 2 and returns without closing the
                    // page. Any other step opens the guide with no index.
                    if (stepStr == "1") {
                        bundle.putInt("index", 1)
                        if (fromCopyTrading) {
                            bundle.putBoolean("isSelectedCopyTrading", true)
                        }
                        intent = Intent(c, OpenAccoGuideLv1Activity::class.java)
                    } else {
                        if (stepStr == "4") {
                            SumSubJumpHelper.jumpToNextLevel(c, "2")
                            return
                        }
                        intent = Intent(c, OpenAccoGuideLv1Activity::class.java)
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    c?.startActivity(intent)
                    closeLoadingAndFinish(c, finishCurrent)
                }

                2 -> {
                    val intent = Intent(c, OpenAccoSameNameActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val bundle = Bundle()
                    bundle.putString("enterTheSource", "beforeLoggingIn")
                    bundle.putString("userType", bean.userType)
                    val accountList: ArrayList<Mt4AccountApplyType>? = bean.listMt4AccountApplyType
                    if ((accountList?.size ?: 0) > 0) {
                        bundle.putSerializable("mt4AccountList", accountList)
                    }
                    if (fromCopyTrading) {
                        bundle.putBoolean("isSelectedCopyTrading", true)
                    }
                    // The coupon id is sent as campaignId even when null.
                    bundle.putString("campaignId", couponId)
                    intent.putExtras(bundle)
                    if (c is Activity) {
                        c.startActivityForResult(intent, 255)
                    } else {
                        c?.startActivity(intent)
                    }
                    closeLoadingAndFinish(c, finishCurrent)
                }

                3 -> {
                    val bundle = Bundle()
                    // Apply type 3 opens the level one guide at index 0.
                    bundle.putInt("index", 0)
                    val intent = Intent(c, OpenAccoGuideLv1Activity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtras(bundle)
                    c?.startActivity(intent)
                    closeLoadingAndFinish(c, finishCurrent)
                }

                4, 5, 7 -> {
                    // SumSub level 2 for types 4, 5 and 7, and level 3 for 8 and 9, with the close
                    // step passed as the trailing callback.
                    SumSubJumpHelper.jumpToNextLevel(c, "2") {
                        closeLoadingAndFinish(c, finishCurrent)
                    }
                }

                6 -> tokenErrorAndFinish(c, finishCurrent)

                8, 9 -> {
                    SumSubJumpHelper.jumpToNextLevel(c, "3") {
                        closeLoadingAndFinish(c, finishCurrent)
                    }
                }

                else -> {}
            }
        } else {
            // The KYC dialog is shown without a close callback, so the hosting page stays open.
            KycVerifyHelper.showKycDialog(c, mapOf("code" to "2"))
        }
    }

    /**
     * Hides the loading dialog and finishes the push transit page.
     */
    fun finishAfterSumSubFlowTwo(c: Context?) {
        // Acts only on a push transit page; other contexts, including one showing a loading
        // dialog, are left untouched.
        if (c is FcmTransitActivity) {
            val activity = c as? FcmTransitActivity
            activity?.hideNetDialog()
            // Skips finish when the page is already finishing, so it is never finished twice.
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
    }

}
