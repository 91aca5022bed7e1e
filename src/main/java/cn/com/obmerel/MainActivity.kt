/*
 * Hosts the five bottom-navigation tab fragments and routes every way into the app: push extras,
 * custom-scheme deep links, app links, Firebase dynamic links, and EventBus tag strings and sticky
 * events. onCreate registers with EventBus, applies the app-lock flag, builds the fragment list
 * (the St variants when AccountPrefs.isIb() and the user is logged in), runs handleIntent and
 * shows tab 0. Presenter results come back through the MainView overrides and feed a popup chain:
 * the update dialog, then checkStartupPopups, then the gift banner, the event image and the
 * new-user guide. currentTab, securityState and the "app_lock_order" preference together decide
 * when tabs and links are held behind the lock screen. Presenter fields such as deepSymbolName and
 * appLinkType hold pending link work until the data it needs arrives.
 */
package cn.com.obmerel

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.event.TokenErrorData
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.dialog.NavigationDialog
import cn.com.obmerel.common.view.popup.NewVersionGuidePopup
import cn.com.obmerel.data.account.MT4AccountTypeObj
import cn.com.obmerel.data.enums.EnumInitStep
import cn.com.obmerel.data.enums.EnumLinkSkipState
import cn.com.obmerel.data.init.AppVersionObj
import cn.com.obmerel.data.init.MaintenanceObj
import cn.com.obmerel.data.init.ShareProductData
import cn.com.obmerel.data.msg.PushBean
import cn.com.obmerel.data.msg.PushParam
import cn.com.obmerel.data.msg.PushTitle
import cn.com.obmerel.data.msg.PushUrl
import cn.com.obmerel.home.activity.EconomicCalendarActivity
import cn.com.obmerel.home.activity.MainNewComerEventActivity
import cn.com.obmerel.home.model.MainModel
import cn.com.obmerel.home.presenter.MainPresenter
import cn.com.obmerel.page.StickyEvent
import cn.com.obmerel.page.coupon.couponManager.CouponManagerActivity
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomerServiceManager
import cn.com.obmerel.page.security.SecurityActivity
import cn.com.obmerel.page.setting.activity.ConfigAndUnlockActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.page.user.loginPwd.LoginPwdActivity
import cn.com.obmerel.page.user.register.RegisterFirstActivity
import cn.com.obmerel.page.user.transfer.TransferActivity
import cn.com.obmerel.profile.activity.manageFunds.ManageFundsActivity
import cn.com.obmerel.profile.stProfile.activity.StManageFundsActivity
import cn.com.obmerel.signals.stSignal.center.activity.StSignalCenterActivity
import cn.com.obmerel.trade.activity.NewOrderActivity
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.lang.ref.WeakReference
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.AccountActionHelper
import unnamed.OrderRepository
import unnamed.AccountPrefs
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AppConfig
import unnamed.AppDataHolder
import unnamed.AppStartup
import unnamed.ChartCache
import unnamed.ClickUtils
import unnamed.DateUtils
import unnamed.DynamicLinkData
import unnamed.EmailEventManager
import unnamed.EventBusHolder
import unnamed.EventImageDialog
import unnamed.GiftGuidePopup
import unnamed.HomeFragment
import unnamed.ImageLoader2
import unnamed.InAppManager
import unnamed.InitManager
import unnamed.MainBinding
import unnamed.MainView
import unnamed.MainViewModel
import unnamed.MaintenancePopup
import unnamed.OrderPrefs
import unnamed.OrdersFragment
import unnamed.PointRemindManager
import unnamed.PopupBuilder
import unnamed.PrefsUtils
import unnamed.ProfileFragment
import unnamed.PromoFragment
import unnamed.Reporter
import unnamed.DimensionUtils
import unnamed.SignalsFragment
import unnamed.SocketManager
import unnamed.SocketState
import unnamed.SpUtils
import unnamed.StHomeFragment
import unnamed.StOrdersFragment
import unnamed.StProfileFragment
import unnamed.StPromoFragment
import unnamed.StSignalsFragment
import unnamed.ThemeManager
import unnamed.TimeZoneUtils
import unnamed.ToastUtils
import unnamed.TopicSubscriber
import unnamed.UpdateDialog
import unnamed.UserLog
import unnamed.UserManager
import unnamed.safe
import unnamed.safeInt

/**
 * MainActivity 主界面
 * 承载底部导航条和各Tab页面
 */
class MainActivity : BaseFrameActivity<MainPresenter, MainModel>(), MainView {

    /**
     * Inflated on first access. onCreate passes binding.root to setContentView, and every view
     * lookup in this class goes through this one instance.
     */
    val binding: MainBinding by lazy { MainBinding.inflate(layoutInflater) }

    /**
     * One fragment per tab, indexed by tab position 0 to 4 and filled only in onCreate. showTab
     * reads it with getOrNull, so a position outside 0..4 adds no fragment.
     */
    val fragments = ArrayList<Fragment>()

    /**
     * Handed to the presenter in onCreate. Its depositedLiveData is the source of
     * presenter.isDeposited, which both the guide image and the guide click depend on.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * Created on first use and then reused. showSideGiftBanner fills it, showTab dismisses it when
     * leaving tab 0, and dismissPopups dismisses it on account switch.
     */
    val newerGiftPopup by lazy {
        GiftGuidePopup(this)
    }

    /**
     * A single instance that showMaintenance shows or dismisses according to each maintenance
     * result.
     */
    val maintenancePopup by lazy {
        MaintenancePopup(this)
    }

    /**
     * A single dialog shared by the version-check, force-update and normal-update paths. Each path
     * returns early while it is showing, so two update dialogs never stack.
     */
    val updateDialog by lazy {
        UpdateDialog(context, R.style.UpdateDialog)
    }

    /**
     * Index of the tab now shown. It is saved under "last_position" and restored in
     * onRestoreInstanceState. showTab compares it with the requested position before updating it,
     * and the lock check in "app_on_resume" uses it to tell whether the orders tab (1) is open.
     */
    var currentTab = 0
    /**
     * Set together with currentTab in showTab. It tells InAppManager which tab the in-app popup
     * belongs to.
     */
    var lastSelectedTab = 0
    /**
     * Becomes true once the first version check has reported back. Until then a
     * "network_available" event does not start another check.
     */
    var versionCheckDone = false
    /**
     * The fragment tagged for the position most recently passed to showTab, which showTab also
     * returns.
     */
    var currentFragment: Fragment? = null
    /**
     * The fragment that was visible when showTab began. It is hidden when the position changes.
     */
    var previousFragment: Fragment? = null
    /**
     * Cached copy of the "security_set_state" preference, reread in onCreate, onResume and
     * "app_on_resume". A value of 1 locks the whole app in initData and on resume. A value of 2
     * locks only the orders tab and trade deep links. Any nonzero value makes "app_on_pause" store
     * a timestamp for the unlock timeout.
     */
    var securityState = 0

    /**
     * Replaced on every showEventImagePopup call, after the previous dialog is dismissed. It is
     * dismissed again in dismissPopups and onDestroy.
     */
    var eventDialog: EventImageDialog? = null

    /**
     * Only ever set to true, in onInAppInfoReady, which showTab also calls. showInAppPopup does
     * nothing until it is true.
     */
    var visibleToUser = false

    /**
     * Guards the three account-error tags so that only one AccountErrorDialogActivity is launched.
     * It stays true until an "account_error_state_init" event clears it.
     */
    var accountErrorShown = false

    /**
     * The pending two-minute login prompt from scheduleLogoutGuide. It is checked for isActive so
     * a second prompt is not queued, and "logout_guide_clear" cancels it.
     */
    var logoutGuideJob: Job? = null

    /**
     * "app_on_pause" posts message 60 to it with a one-minute delay. initParam, "app_on_resume",
     * handleBackPress and onDestroy clear everything pending on it.
     */
    val handler: MainHandler = MainHandler(this)

    /**
     * Lets the new-user guide popup appear at most once for each activity instance.
     * showNewUserGuidePopup clears it just before showing the popup.
     */
    var shouldShowGuide = true

    /**
     * An empty PopupBuilder callback, passed as the guide popup's callback so no extra behaviour
     * is attached.
     */
    class NewUserDialogListener : PopupBuilder.Callback()

    /**
     * Handles the token error event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        /**
         * Only the token-error tag is handled. This class is removed from ActivityStack's records
         * before logout starts, and the view model is reset after both logout variants.
         */
        if (event.tag == "login_error_of_token") {
            ActivityStack.get().remove(MainActivity::class.java)
            val data = event.data
            // Data that is null or a TokenErrorData is forwarded, so LoginActivity can receive it
            // as "data_token_error". Any other payload type is dropped, and logout runs without
            // it.
            if (data == null || data is TokenErrorData) {
                logout("", event.data as TokenErrorData?)
                viewModel.reset()
            } else {
                logout("")
                viewModel.reset()
            }
        }
    }

    /**
     * Runs from onCreate and from onNewIntent. Each call registers a new DynamicLinkData listener.
     * Push extras take priority: when "fcm_type" is present, intent data is not examined at all.
     * Otherwise custom-scheme data goes to handleDeepLink and any other data goes to
     * handleAppLinkUri.
     */
    fun handleIntent(intent: Intent?) {
        AppStartup.setFlag(true)
        AppStartup.init()
        // Only a "target_url" extra that starts with the custom scheme is routed. The scheme
        // prefix is cut off, and the remainder, for example something ending in Trade_EURUSD, is
        // matched by handleDeepLink.
        DynamicLinkData.listen(this) { linkData: DynamicLinkData? ->
            if (linkData != null) {
                val url: String = linkData.extras()?.getString("target_url") ?: ""
                if (url.startsWith("sampleapp://")) {
                    val deepLink: String = url.substring("sampleapp://".length)
                    handleDeepLink(deepLink)
                }
            }
        }
        if (intent?.extras?.containsKey("fcm_type") == true) {
            val pushType: String = intent.extras?.getString("fcm_type", "") ?: ""
            // The push payload must deserialize as a PushParam. Any other type becomes null, and
            // the push is still handled and counted with a null param.
            val pushParam: Any? = intent.extras?.getSerializable("fcm_data")
            var param: PushParam? = null
            if (pushParam is PushParam) {
                param = pushParam
            }
            AccountActionHelper.handlePush(this, pushType, param)
            presenter.notificationMarketingClickCntUpdate(param)
        } else {
            // The custom scheme is stripped the same way as in the dynamic-link listener.
            // handleDeepLink expects the remainder to start with an http or https style prefix.
            if (intent?.data?.toString()?.startsWith("sampleapp://") == true) {
                val data: Uri? = intent.data
                if (data != null) {
                    val url: String = data.toString()
                    if (url.startsWith("sampleapp://")) {
                        val deepLink: String = data.toString().substring("sampleapp://".length)
                        handleDeepLink(deepLink)
                    }
                }
            } else if (intent?.data != null) {
                handleAppLinkUri(intent.data)
            }
        }
    }

    /**
     * Dispatches the numeric code in presenter.appLinkType. The code is set from the
     * "app_link_type" extra in initData, or as 7 or 8 by handleAppLinkUri. Codes 1 and 2 go
     * through the account-state query, 3 opens the stored "url_h5" page, 4 opens coupons, 5 and 6
     * open Signals sections, 7 handles invite codes, and 8 opens a signal source. Any other value
     * does nothing.
     */
    fun handleAppLinkType() {
        when (presenter.appLinkType) {
            1 -> queryAccountAndSkip(EnumLinkSkipState.OPEN_APP)
            2 -> queryAccountAndSkip(EnumLinkSkipState.GOLDEN)
            3 -> {
                if (AccountPrefs.isLoggedIn()) {
                    val bundle = Bundle()
                    bundle.putString("title", "")
                    bundle.putString("url", SpUtils.getString("url_h5", ""))
                    bundle.putInt("tradeType", 3)
                    startActivityWithExtras(HtmlActivity::class.java, bundle)
                } else {
                    startActivityOf(LoginActivity::class.java)
                }
            }
            4 -> {
                if (AccountPrefs.isLoggedIn()) {
                    // When "supervise_num" is "1", the presenter first checks pro-client status
                    // instead of opening the coupon screen directly.
                    if (SpUtils.getString("supervise_num", "") == "1") {
                        presenter.queryUserIsProclient()
                    } else {
                        startActivityOf(CouponManagerActivity::class.java)
                    }
                } else {
                    startActivityOf(LoginActivity::class.java)
                }
            }
            // Posted sticky, so onStickyEvent in this activity switches to tab 2. Because these
            // tags are not removed there, the event stays in the bus for any subscriber that
            // registers later.
            5 -> EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
            6 -> EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_live"))
            // Code 7 comes from an invite-code link. handleAppLinkUri has already stored the code
            // under "invite_code_register", so a logged-out user lands on registration with it.
            7 -> if (AccountPrefs.isLoggedIn()) {
                showTab(0)
            } else {
                startActivityOf(RegisterFirstActivity::class.java)
            }
            8 -> {
                // Code 8 rebuilds a push payload from the signal-source id stored by
                // handleAppLinkUri and hands it to the push handler with type "113".
                val fcmData = PushParam()
                fcmData.setId(SpUtils.getString("id_signal_source", ""))
                val fcmType = "113"
                AccountActionHelper.handlePush(this, fcmType, fcmData)
            }
        }
    }

    fun handleDeepLink(deepLink: String) {
        // Checked before any routing. When a trade link arrives while securityState is 2 and the
        // lock flag is set, the lock screen opens and nothing else happens; deepSymbolName is left
        // as it was.
        if ((deepLink.startsWith(
                "http://Trade_",
                true
            ) || deepLink.startsWith("https://Trade_", true)) && securityState == 2 && SpUtils.getBoolean("app_lock_order", false)
        ) {
            AccountActionHelper.lock(this)
            return
        }
        // Clears any pending symbol. Only the trade branch, through openSymbolTrade, can set it
        // again.
        presenter.deepSymbolName = ""
        if (deepLink.startsWith("https://Home/", true) || deepLink.startsWith("http://Home/", true)) {
            showTab(0)
        } else if (deepLink == "https://economic_calendar/" || deepLink == "http://economic_calendar/") {
            startActivityOf(EconomicCalendarActivity::class.java)
        } else if (deepLink.startsWith("http://Trade_", true) || deepLink.startsWith("https://Trade_", true)) {
            openSymbolTrade(deepLink)
        } else if (deepLink.startsWith("http://Open_Live", true) || deepLink.startsWith("https://Open_Live", true)) {
            queryAccountAndSkip(EnumLinkSkipState.OPEN_APP)
        } else if (deepLink.startsWith("http://Deposit", true) || deepLink.startsWith("https://Deposit", true)) {
            queryAccountAndSkip(EnumLinkSkipState.GOLDEN)
        } else if (deepLink.startsWith("http://Coupon", true) || deepLink.startsWith("https://Coupon", true)) {
            if (AccountPrefs.isLoggedIn()) {
                if (SpUtils.getString("supervise_num", "") == "1") {
                    presenter.queryUserIsProclient()
                } else {
                    startActivityOf(CouponManagerActivity::class.java)
                }
            } else {
                startActivityOf(LoginActivity::class.java)
            }
        } else if (deepLink.startsWith("https://TopTrader", true) || deepLink.startsWith("http://TopTrader", true)) {
            EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_community"))
        } else if (deepLink.startsWith("http://Livestream", true) || deepLink.startsWith("https://Livestream", true)) {
            // The stored "Livestream" value makes initData post the live-room sticky event
            // whenever that preference is non-empty.
            PrefsUtils.put("Livestream", "firebase")
            EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_live"))
        } else if (deepLink.startsWith("http://promo", true) || deepLink.startsWith("https://promo", true)) {
            showTab(3)
        } else if (deepLink.startsWith("http://discover", true) || deepLink.startsWith(
                "https://discover",
                true
            )
        ) {
            // hideLoading is called here and in the copy-trading branch only.
            showTab(2)
            hideLoading()
        } else if (deepLink.startsWith("http://copytrading", true) || deepLink.startsWith(
                "https://copytrading",
                true
            )
        ) {
            if (AccountPrefs.isLoggedIn()) {
                val type = SpUtils.getString("supervise_num", "")
                // Only "supervise_num" values "14" and "8" open the copy-trade section. Every
                // other logged-in user is sent to tab 0. launchWhenCreated delays the post until
                // the lifecycle has reached at least CREATED.
                if (type == "14" || type == "8") {
                    lifecycleScope.launchWhenCreated {
                        EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_copy_trade"))
                    }
                } else {
                    showTab(0)
                }
                hideLoading()
            } else {
                startActivityOf(LoginActivity::class.java)
            }
        } else if (deepLink.startsWith("http://login", true) || deepLink.startsWith(
                "https://login",
                true
            )
        ) {
            // An already logged-in user gets no action from a login link.
            if (!AccountPrefs.isLoggedIn()) {
                startActivityOf(LoginActivity::class.java)
            }
        } else {
            // Anything unmatched is opened as a "url" push, with the raw deep link in all six URL
            // slots and empty titles.
            val pushBean = PushBean()
            pushBean.setOpenType("url")
            val pushTitle = PushTitle("", "", "", "")
            pushBean.setTitles(pushTitle)
            pushBean.setTitle("")
            pushBean.setUrls(PushUrl(deepLink, deepLink, deepLink, deepLink, deepLink, deepLink))
            AccountActionHelper.openPushBean(this, pushBean)
        }
    }

    /**
     * Picks the bottom guide image; the first matching rule wins. Logged out: login image if
     * "exit_status" is set, otherwise demo. IB or account type "2": deposit image once
     * presenter.isDeposited is true, otherwise not-deposited. Type "3" with level "1":
     * not-deposited. Every other case, including type "3" with level "0", shows the live image.
     * onExploreNowClick follows the same branches, so changes here should be made there as well.
     */
    fun updateGuideImage() {
        val exitStatus = PrefsUtils.get("exit_status", false) as Boolean
        if (!AccountPrefs.isLoggedIn()) {
            if (exitStatus) {
                binding.ivGuide.setImageResource(R.drawable.main_bottom_guide_login)
            } else {
                binding.ivGuide.setImageResource(R.drawable.main_bottom_guide_demo)
            }
            return
        }

        if (AccountPrefs.isIb()) {
            binding.ivGuide.setImageResource(
                if (presenter.isDeposited) R.drawable.main_bottom_guide_deposit
                else R.drawable.main_bottom_guide_not_deposited_new
            )
            return
        }

        val type = UserManager.get().currentUser().accountType ?: ""
        if (type == "2") {
            binding.ivGuide.setImageResource(
                if (presenter.isDeposited) R.drawable.main_bottom_guide_deposit
                else R.drawable.main_bottom_guide_not_deposited_new
            )
            return
        }

        if (type == "3" && UserManager.get().currentUser().level == "1") {
            binding.ivGuide.setImageResource(R.drawable.main_bottom_guide_not_deposited_new)
            return
        }

        if (type == "3" && UserManager.get().currentUser().level == "0") {
            binding.ivGuide.setImageResource(R.drawable.main_bottom_guide_live)
            return
        }
        binding.ivGuide.setImageResource(R.drawable.main_bottom_guide_live)
    }


    /**
     * An updateFlag of -1 or 2 skips the dialog and goes straight to checkStartupPopups. Otherwise
     * the dialog is shown, and cancelling it continues the popup chain. If the dialog is already
     * showing, this call returns without continuing the chain.
     */
    override fun onVersionCheckFinished() {
        versionCheckDone = true
        if (presenter.updateFlag != -1 && presenter.updateFlag != 2) {
            if (updateDialog.isShowing) {
                return
            }

            updateDialog.setData(
                presenter?.updateVersionName,
                presenter?.updateContent,
                presenter.updateFlag
            )
            updateDialog.setOnUpdateClick {
                val popWindowBean = presenter.popWindowBean
                // A popWindowBean "isID" of "1" sends the update button to the website. Any other
                // value tries the Play Store first.
                if ("1" == popWindowBean?.isID) {
                    openWebsite()
                } else {
                    openAppStoreOrWeb()
                }
            }
            updateDialog.setOnCancelClick {
                checkStartupPopups()
            }
            updateDialog.show()
        } else {
            checkStartupPopups()
        }
    }

    override fun onInAppInfoReady() {
        // Marks the activity as ready for in-app popups, then tries to show one for the current
        // tab.
        visibleToUser = true
        showInAppPopup()
    }

    fun openWebsite() {
        val intent = Intent()
        intent.setAction("android.intent.action.VIEW")
        intent.setData(Uri.parse(AppConfig.getWebsiteUrl()))
        // ACTION_VIEW can throw when no app handles the URL, for example
        // ActivityNotFoundException. That exception is printed and otherwise ignored.
        try {
            startActivity(intent)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun openSymbolTrade(deepLinkSymbol: String) {
        if (AccountPrefs.isLoggedIn()) {
            // Splits on "Trade_". A link ending in Trade_XAUUSD gives two parts, and the second,
            // XAUUSD, is the symbol. Without the marker the symbol is empty.
            val items = deepLinkSymbol.split("Trade_")
            val symbol = if (1 < items.size) items[1] else ""
            val shareData = AppDataHolder.get().shareProductList()
            // While the product list has not loaded, the symbol is kept in deepSymbolName. The
            // "data_success_goods" event later opens it.
            if (shareData.size == 0) {
                presenter.deepSymbolName = symbol
            } else {
                openOrderForSymbol(symbol)
            }
        } else {
            startActivityOf(LoginActivity::class.java)
        }
    }

    /**
     * Logged-out users go to login. A GOLDEN (deposit) link for account type "2" opens the deposit
     * screen at once. Every other case asks the presenter for the MT4 account state, whose answer
     * is handled in skipByAccountState with the same state.
     */
    fun queryAccountAndSkip(state: EnumLinkSkipState) {
        if (!AccountPrefs.isLoggedIn()) {
            startActivityOf(LoginActivity::class.java)
            return
        }
        if (state == EnumLinkSkipState.GOLDEN && UserManager.get().currentUser().accountType == "2") {
            startActivityOf(DepositStep1Activity::class.java)
            return
        }
        presenter.queryMT4AccountState(state)
    }

    /**
     * Matches the first product whose symbol equals the given one exactly, case-sensitively. An
     * unknown or empty symbol opens nothing and reports nothing.
     */
    fun openOrderForSymbol(symbol: String) {
        var product: ShareProductData? = null
        for (item in AppDataHolder.get().shareProductList()) {
            if (item.symbol == symbol) {
                product = item
                break
            }
        }
        if (product == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("param_order_name_product", product.symbol)
        startActivityWithExtras(NewOrderActivity::class.java, bundle)
    }

    /**
     * Always passes flag 1 and sets no cancel listener here. Posting to the root view delays
     * showing the dialog until the view hierarchy can host it, and the click listener is attached
     * inside that same post.
     */
    override fun showForceUpdateDialog(appVersionObj: AppVersionObj?) {
        if (updateDialog.isShowing) {
            return
        }
        updateDialog.setData(
            appVersionObj?.versionName.safe(),
            appVersionObj?.introduction.safe(),
            1
        )
        binding.root.post {
            updateDialog.show()
            updateDialog.setOnUpdateClick {
                openAppStoreOrWeb()
            }
        }
    }

    override fun showUpdateDialog(appVersionObj: AppVersionObj?) {
        // Shown only for a version whose id is 0 and which has a non-empty dlPath. The force flag
        // comes from the server value through safeInt.
        if (appVersionObj != null && appVersionObj.id == 0) {
            val dlPath = appVersionObj.dlPath
            if (dlPath != null && dlPath.length > 0) {
                updateDialog.setData(
                    appVersionObj.versionName.safe(),
                    appVersionObj.introduction.safe(),
                    appVersionObj.forceFlag.safeInt()
                )
                binding.root.post {
                    updateDialog.show()
                    updateDialog.setOnUpdateClick {
                        openAppStoreOrWeb()
                    }
                }
            }
        }
    }

    override fun showMaintenance(maintenanceObj: MaintenanceObj?) {
        // Skipped for a finishing activity, because the popup could not be attached to a window
        // that is going away.
        if (this.isFinishing()) {
            return
        }

        binding.mainLayout.post {
            // Only the string "1" shows the popup, at bottom center. Any other value, including a
            // null object, dismisses it.
            if ("1" == maintenanceObj?.showMaintenance) {
                maintenancePopup.setMessage(maintenanceObj.maintenanceMessage)
                maintenancePopup.showAtLocation(
                    binding.mainLayout,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,
                    0
                )
            } else {
                maintenancePopup.dismiss()
            }
        }
    }

    override fun updatePromoTabTitle(promo: Boolean) {
        // Tab 3 is titled "promo" or "info", depending on the presenter's promo result.
        binding.bottomNavigation.setTabTitle(3, getString(if (promo) R.string.promo else R.string.info))
    }

    override fun showPromoRedPoint(receivedMsg: Boolean) {
        // While "install_apk_first" is still true (its default), the result is neither stored nor
        // shown. The red point is already forced on by initView, and showTab(3) clears the flag.
        val installAppFirst = PrefsUtils.get("install_apk_first", true) as Boolean
        if (installAppFirst) return
        PrefsUtils.put("point_remind_promo_show", receivedMsg)
        binding.bottomNavigation.showRedPoint(3, receivedMsg)
    }

    override fun initListener() {
        super.initListener()

        // Deposit status flows from the view model into the presenter, then the guide image is
        // redrawn from it.
        viewModel.depositedLiveData.observe(this) {
            presenter.isDeposited = it
            updateGuideImage()
        }

        binding.ivGift.setOnClickListener {
            val popWindowBean = presenter.popWindowBean
            val newerGiftActivityV2 = popWindowBean?.newerGiftActivityV2
            // A direct jump opens the web page: tcLink when jumpType is "1", otherwise jumpUrl,
            // with null turned into an empty URL. Without a direct jump the newcomer event screen
            // opens. showSideGiftBanner's popup click uses the same rule.
            if (newerGiftActivityV2 != null && "1" == newerGiftActivityV2.isDirectJump) {
                if ("1" == newerGiftActivityV2.jumpType) {
                    val jumpUrl = newerGiftActivityV2.tcLink ?: ""
                    val bundle = Bundle()
                    bundle.putString("url", jumpUrl)
                    bundle.putString("title", "")
                    bundle.putInt("tradeType", 3)
                    startActivityWithExtras(HtmlActivity::class.java, bundle)
                } else {
                    val jumpUrl = newerGiftActivityV2.jumpUrl ?: ""
                    val bundle = Bundle()
                    bundle.putString("url", jumpUrl)
                    bundle.putString("title", "")
                    bundle.putInt("tradeType", 3)
                    startActivityWithExtras(HtmlActivity::class.java, bundle)
                }
            } else {
                startActivityOf(MainNewComerEventActivity::class.java)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The listener consumes every touch event by returning true, so no ordinary click listener
        // runs on this view. The action fires on ACTION_UP and also on ACTION_CANCEL.
        binding.ivGuide.setOnTouchListener { _, event ->
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // The start and end scale are both 0.9, so the image shrinks at once instead
                    // of animating. Pivots of 0.5 relative to self keep it centered, and fillAfter
                    // keeps the scale until the next event replaces it.
                    val scaleAnimation =
                        ScaleAnimation(
                            0.9f,
                            0.9f,
                            0.9f,
                            0.9f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                    scaleAnimation.fillAfter = true
                    binding.ivGuide.startAnimation(scaleAnimation)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val scaleAnimation = ScaleAnimation(
                        1.0f,
                        1.0f,
                        1.0f,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    scaleAnimation.fillAfter = true
                    binding.ivGuide.startAnimation(scaleAnimation)
                    onExploreNowClick()
                }
            }
            true
        }

        //BottomTabListener
        binding.bottomNavigation.setTabClickListener { position: Int ->
            when (position) {
                0 -> {
                    showTab(0)
                    true
                }

                1 -> {
                    trackTabClick("Orders")
                    if (!AccountPrefs.isLoggedIn()) {
                        startActivityOf(LoginActivity::class.java)
                        false
                    } else if (this.securityState == 2 && SpUtils.getBoolean(
                            "app_lock_order", false
                        ) && !AccountActionHelper.checkUnlock(this, "to_order_list")
                    ) {
                        false
                    } else {
                        // Outside security state 2, the "internationalization_switch" flag left by
                        // a language change is cleared here.
                        if (SpUtils.readInt("security_set_state") != 2) {
                            SpUtils.putBoolean("internationalization_switch", false)
                        }
                        showTab(1)
                        true
                    }
                }

                2 -> {
                    showTab(2)
                    true
                }

                3 -> {
                    showTab(3)
                    true
                }

                4 -> {
                    trackTabClick("Profile")
                    if (!AccountPrefs.isLoggedIn()) {
                        startActivityOf(LoginActivity::class.java)
                        false
                    } else {
                        showTab(4)
                        true
                    }
                }

                else -> false
            }
        }

        //DialogListener
        NavigationDialog.setOnItemClickListener { position: Int ->
            when (position) {
                //deposit
                0 -> {
                    if (UserManager.get().currentUser().isDepositEnabled) {
                        startActivityOf(DepositStep1Activity::class.java)
                    } else {
                        startActivityOf(DepositStep1Activity::class.java)
                    }
                    AnalyticsHelper().trackBundleEvent(
                        "general_trades_bottom_deposit_popup_button_click",
                        bundleOf("Page" to "Deposit")
                    )
                }

                //withdraw
                1 -> {
                    // throttle keeps repeated taps from firing more than one withdraw request. The
                    // presenter decides whether an address proof has to be uploaded first.
                    ClickUtils.throttle {
                        presenter?.needUploadAddressProof()
                        AnalyticsHelper().trackBundleEvent(
                            "general_trades_bottom_deposit_popup_button_click",
                            bundleOf("Page" to "Withdraw")
                        )
                    }
                }
                //transfer
                2 -> {
                    // IB accounts take the code from accountInfo(). Other users need account type
                    // "2"; anyone else gets a toast and returns before the analytics event.
                    if (AccountPrefs.isIb()) {
                        val bundle = Bundle()
                        val accountCode =
                            UserManager.get().accountInfo().accountCode
                        bundle.putString("accountCd", accountCode ?: "")
                        startActivityWithExtras(TransferActivity::class.java, bundle)
                    } else {
                        if ("2" != UserManager.get().currentUser().accountType) {
                            ToastUtils.show(getString(R.string.this_function_is_accounts))
                            return@setOnItemClickListener
                        }
                        val bundle = Bundle()
                        val accountCode = UserManager.get().currentUser().accountCode
                        bundle.putString("accountCd", accountCode ?: "")
                        startActivityWithExtras(TransferActivity::class.java, bundle)
                    }
                    AnalyticsHelper().trackBundleEvent(
                        "general_trades_bottom_deposit_popup_button_click",
                        bundleOf("Page" to "Transfer")
                    )
                }

                3 -> {
                    // The funds entry follows the same gate as transfer: IB opens the St screen,
                    // type "2" opens the standard one, and anyone else gets a toast.
                    if (AccountPrefs.isIb()) {
                        startActivityOf(StManageFundsActivity::class.java)
                    } else {
                        if ("2" != UserManager.get().currentUser().accountType) {
                            ToastUtils.show(getString(R.string.this_function_is_accounts))
                            return@setOnItemClickListener
                        }
                        startActivityOf(ManageFundsActivity::class.java)
                    }
                    AnalyticsHelper().trackBundleEvent(
                        "general_trades_bottom_deposit_popup_button_click",
                        bundleOf("Page" to "Funds")
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        // With the whole app locked (security state 1), the lock screen opens and every later step
        // is skipped. The "success" tag clears the lock and calls initData again to finish them.
        if (securityState == 1 && SpUtils.getBoolean("app_lock_order", false)) {
            AccountActionHelper.lock(this)
            return
        }

        presenter.checkMaintenance()
        presenter.initNotifition()

        scheduleLogoutGuide()

        // A link passed in the "dynamic_links" extra is stored as the pending symbol, then routed.
        // handleDeepLink clears the symbol again unless it is a trade link.
        if (intent?.extras?.containsKey("dynamic_links") == true) {
            val deepLink: String =
                intent.getStringExtra("dynamic_links") ?: ""
            presenter.deepSymbolName = deepLink
            handleDeepLink(presenter.deepSymbolName)
        }

        if (intent?.extras?.containsKey("is_switch_account") == true) {
            presenter.updateAccountLoginTime()
        }

        if (!TextUtils.isEmpty(PrefsUtils.get("Livestream", "") as String)) {
            EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_live"))
        }

        if (intent?.extras?.containsKey("app_link_type") == true) {
            // -1 is the default for a missing extra and stops app-link handling, including the
            // intent-data check below.
            presenter.appLinkType = intent.getIntExtra("app_link_type", -1)
            if (presenter.appLinkType == -1) return
            handleAppLinkType()
        }
        if (intent?.data != null) {
            handleAppLinkUri(intent?.data)
        }
    }

    fun handleAppLinkUri(uri: Uri?) {
        // A null Uri prints as "null", fails both prefix checks, and is ignored. Matching links
        // run handleAppLinkType afterwards, even when neither query parameter sets a new code.
        if (uri.toString().startsWith("https://sampleapp.onelink.example/") || uri.toString()
                .startsWith("https://samplemarkets.onelink.example/")
        ) {
            if (uri != null) {
                val deepLinkValue = uri.getQueryParameter("deep_link_value")
                if (deepLinkValue != null) {
                    // The prefix is dropped and the rest is stored as the invite code. For
                    // example, "code-AB12" stores "AB12" (five characters dropped), and
                    // "mt4id-AB12" stores "AB12" (six dropped).
                    if (deepLinkValue.startsWith("code-")) {
                        presenter.appLinkType = 7
                        SpUtils.putString(
                            "invite_code_register",
                            deepLinkValue.drop(5)
                        )
                    } else if (deepLinkValue.startsWith("mt4id-")) {
                        presenter.appLinkType = 7
                        SpUtils.putString(
                            "invite_code_register",
                            deepLinkValue.drop(6)
                        )
                    }
                }
            }
            if (uri != null) {
                val sub1 = uri.getQueryParameter("deep_link_sub1")
                // Checked after the invite code, so a logged-in user whose link has a valid
                // "spid-" parameter ends with code 8 even when code 7 was just set. "spid-42"
                // stores "42".
                if (sub1 != null && AccountPrefs.isLoggedIn()) {
                    if (sub1.startsWith("spid-")) {
                        presenter.appLinkType = 8
                        SpUtils.putString(
                            "id_signal_source",
                            sub1.drop(5)
                        )
                    }
                }
            }
            handleAppLinkType()
        }
    }

    override fun initView() {
        super.initView()
        updateGuideImage()

        // The promo tab's red point shows if it was left on or if this is still the first install.
        val pointRemindPromoShow =
            PrefsUtils.get("point_remind_promo_show", false) as Boolean
        if (pointRemindPromoShow) {
            binding.bottomNavigation.showRedPoint(3, true)
        }

        val installAppFirst = PrefsUtils.get("install_apk_first", true) as Boolean
        if (installAppFirst) {
            binding.bottomNavigation.showRedPoint(3, true)
        }

        // onCreate draws the layout under the transparent status bar. Padding the content and
        // pushing the in-app layout down by the status bar height keep both below it.
        binding.contentLayout.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        val layoutParams = binding.layoutInApp.root.layoutParams
        val marginLayoutParams: ViewGroup.MarginLayoutParams? =
            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
        if (marginLayoutParams != null) {
            marginLayoutParams.topMargin =
                DimensionUtils.getStatusBarHeight(this) + marginLayoutParams.topMargin
        }
        binding.layoutInApp.root.layoutParams = marginLayoutParams
    }

    override fun initParam() {
        super.initParam()

        // An InitManager status of -1 resets it before the presenter requests below are started.
        if (InitManager.status() == -1) {
            InitManager.reset()
        }

        presenter.tradeSeason()
        if (!AccountPrefs.isIb()) {
            presenter.isShowSt()
        }
        presenter.checkMaintain(14)
        presenter.promoTab()
        presenter.userActionHasChanges()
        presenter.getServerBaseUrl()


        presenter.mainEventImgQuery()

        // Clears any pending stop message, then refreshes push topics after a one-second delay on
        // the main thread.
        handler.removeCallbacksAndMessages(null)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            refreshSubscriptions()
        }

        // Logged-in users load in-app info and deposit status. Logged-out users get LoginActivity
        // with "is_first_launch" set.
        if (AccountPrefs.isLoggedIn()) {
            presenter.requestInAppInfo()
            presenter.checkDepositStatus()
        } else {
            val bundle = Bundle()
            bundle.putBoolean("is_first_launch", true)
            startActivityWithExtras(LoginActivity::class.java, bundle)
        }

        Reporter.log("MainActivity")
    }

    override fun skipByViewType(position: Int, accountObj: MT4AccountTypeObj?) {
        val applyType = accountObj?.applyTpe

        // Only position 30 is handled. Regulator "1" with applyTpe 0, 2, 4, 5 or 7 opens the
        // account manager. Anything else, including a null object (replaced by an empty
        // MT4AccountTypeObj), starts account opening with the application context.
        if (position == 30) {
            if (accountObj?.regulator == "1" && (applyType == 0 || applyType == 2 || applyType == 4 || applyType == 5 || applyType == 7)) {
                val intent = Intent(context, AccountManagerActivity::class.java)
                context.startActivity(intent)
            } else {
                AccountActionHelper.openAccount(
                    MoApplication.instance(),
                    accountObj ?: MT4AccountTypeObj()
                )
            }
        }
    }

    override fun skipByAccountState(linkType: EnumLinkSkipState, accountObj: MT4AccountTypeObj?) {
        // For every link type, the user record is first saved with applyType "1" when applyTpe is
        // 2, and "0" otherwise.
        val user = UserManager.get().currentUser()
        user.applyType = if (accountObj?.applyTpe == 2) "1" else "0"
        UserManager.get().database().userDao().update(user)
        if (linkType == EnumLinkSkipState.NEWCOMER_EVENT_OPEN_ACCOUNT) {

            // For the newcomer open-account link, status 2 only shows the "already processed"
            // toast. applyTpe 2 opens account opening, or the manager when regulator is "1".
            // Anything else opens account opening.
            if (accountObj?.status == 2) {
                ToastUtils.show(getString(R.string.you_have_an_existing_processed))
                return
            }
            if (accountObj != null && accountObj.applyTpe == 2) {
                if (accountObj.regulator != "1") {
                    AccountActionHelper.openAccount(this, accountObj)
                } else {
                    startActivityOf(AccountManagerActivity::class.java)
                }
            } else {
                AccountActionHelper.openAccount(
                    MoApplication.instance(),
                    accountObj ?: MT4AccountTypeObj()
                )
            }
            return
        }

        val status = accountObj?.status
        val applyType = accountObj?.applyTpe
        // OPEN_APP stops for applyTpe 0, or for applyTpe 2 with status 5. No return follows the
        // call below, so OPEN_APP also reaches the status checks in the last else branch.
        if (linkType == EnumLinkSkipState.OPEN_APP) {
            if (applyType == 0) {
                return
            }
            if (applyType == 2 && status == 5) {
                return
            }
            AccountActionHelper.openAccount(
                MoApplication.instance(),
                accountObj ?: MT4AccountTypeObj()
            )
        }

        if (linkType == EnumLinkSkipState.NEWCOMER_EVENT_DEPOSIT) {
            AccountActionHelper.openAccount(
                MoApplication.instance(),
                accountObj ?: MT4AccountTypeObj()
            )
        } else if (linkType == EnumLinkSkipState.NEWCOMER_EVENT_REFER) {
            // The refer link opens the referral activity page from wbpDataBean when status is 5.
            // Status 2 gets the toast, and any other status opens account opening.
            if (accountObj?.status == 2) {
                ToastUtils.show(getString(R.string.you_have_an_existing_processed))
                return
            }
            if (accountObj?.status == 5) {
                val bundle = Bundle()
                val url = presenter.wbpDataBean?.refer?.activityUrl ?: ""
                bundle.putString("url", url)
                bundle.putString("title", presenter.wbpDataBean?.refer?.activityName ?: "")
                bundle.putInt("tradeType", 3)
                startActivityWithExtras(HtmlActivity::class.java, bundle)
            } else {
                AccountActionHelper.openAccount(
                    MoApplication.instance(),
                    accountObj ?: MT4AccountTypeObj()
                )
            }
        } else if (linkType == EnumLinkSkipState.DEFAULT) {
            if (accountObj != null && accountObj.applyTpe == 2) {
                if (accountObj.regulator != "1") {
                    AccountActionHelper.openAccount(this, accountObj)
                } else {
                    startActivityOf(AccountManagerActivity::class.java)
                }
            } else {
                AccountActionHelper.openAccount(
                    MoApplication.instance(),
                    accountObj ?: MT4AccountTypeObj()
                )
            }
        } else {
            // Reached by GOLDEN, OPEN_APP and any other remaining type. Status 3 opens the deposit
            // flow, 2 shows the toast, and any other non-5 status, including null, opens account
            // opening. With status 5, only GOLDEN continues, to the deposit screen.
            if (status != 5) {
                if (status == 3) {
                    AccountActionHelper.openDeposit(this)
                    return
                }
                if (status == 2) {
                    ToastUtils.show(getString(R.string.you_have_an_existing_processed))
                    return
                }
                AccountActionHelper.openAccount(
                    MoApplication.instance(),
                    accountObj ?: MT4AccountTypeObj()
                )
                return
            }
            if (linkType == EnumLinkSkipState.GOLDEN) {
                startActivityOf(DepositStep1Activity::class.java)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here. It and the dispatcher callback from onCreate both lead to
        // handleBackPress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is not called, so getIntent still returns the launch intent. fetchDynamicLink
        // reads that one, while only handleIntent sees the new one.
        handleIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The saved tab is shown again. onCreate skips its own showTab(0) when saved state exists.
        currentTab = savedInstanceState.getInt("last_position")
        showTab(currentTab)
        binding.bottomNavigation.selectTab(binding.bottomNavigation.select)
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation only refreshes securityState and skips the in-app popup.
        securityState = SpUtils.getInt("security_set_state", 0)
        if (presenter.firstInto) {
            presenter.firstInto = false
            return
        }
        showInAppPopup()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", currentTab)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Handles EventBus string tags, delivered on the main thread. Each branch is independent,
        // and unknown tags are ignored.
        when (tag) {
            "account_error_overdue" -> {
                // The three account-error tags launch AccountErrorDialogActivity with types 2, 1
                // and 3 respectively, once until the guard is reset.
                if (accountErrorShown) {
                    return
                }
                accountErrorShown = true
                val bundle = Bundle()
                bundle.putInt("type_account_error", 2)
                startActivityWithExtras(AccountErrorDialogActivity::class.java, bundle)
            }
            "java_script_interface_50" -> {
                presenter.queryMT4AccountState(EnumLinkSkipState.GOLDEN)
            }
            "account_error_state_init" -> {
                accountErrorShown = false
            }
            "success" -> {
                // Sent after a successful unlock. It clears the lock flag and reruns initData,
                // which the lock had stopped.
                SpUtils.putBoolean("app_lock_order", false)
                initData()
            }
            "application_end" -> {
                val fragmentManager = supportFragmentManager
                val fragment = fragmentManager.findFragmentByTag("fragment0")
                // The home fragment is found by its "fragment0" tag. The safe cast is used because
                // its class depends on which fragment set onCreate built.
                if (AccountPrefs.isIb() && AccountPrefs.isLoggedIn()) {
                    if (fragment != null) {
                        (fragment as? StHomeFragment)?.onAppEnd()
                    }
                } else if (fragment != null) {
                    (fragment as? HomeFragment)?.onAppEnd()
                }
            }
            "data_success_goods" -> {
                if (securityState == 1 && SpUtils.getBoolean("app_lock_order", false)) {
                    return
                }
                // The product list has arrived, so a symbol held back by openSymbolTrade is opened
                // now, unless the whole app is locked.
                if (!TextUtils.isEmpty(presenter.deepSymbolName)) {
                    openOrderForSymbol(presenter.deepSymbolName)
                }
            }
            "login_error_high_frequency_ip" -> {
                logout("login_error_high_frequency_ip")
            }
            "logout_account_order_lock" -> {
                logout("")
            }
            "provider_to_public_trade_success" -> StSignalCenterActivity.start(this, enter = true)
            "open_account_guide" -> {
                presenter.queryMT4AccountState(EnumLinkSkipState.DEFAULT)
            }
            "subscribe_topic" -> {
                TopicSubscriber.subscribeAll()
                refreshSubscriptions()
            }
            "to_order_list" -> {
                SpUtils.putBoolean("app_lock_order", false)
                showTab(1)
            }
            "app_on_resume" -> {
                if (AccountPrefs.isIb()) {
                    // A socket that is not OPEN after resume triggers the "more than 1m" event.
                    // The non-IB path also rechecks maintenance with code 13.
                    if (SocketManager.instance().getState() != SocketState.OPEN) {
                        EventBus.getDefault().post("app_in_background_more_than_1m")
                    }
                } else if (OrderRepository.instance().getState() != SocketState.OPEN) {
                    EventBus.getDefault().post("app_in_background_more_than_1m")
                    presenter?.checkMaintain(13)
                }

                val savedTime = SpUtils.getLong("security_code_time", -1L)
                securityState = SpUtils.getInt("security_set_state", 0)
                // Locks after the unlock timeout, in minutes, with a default of 10. For example,
                // 10 minutes is 600 s: pausing at T and resuming at T + 601 s sets the flag.
                // "security_code_time" is -1 when "app_on_pause" stored none.
                if (securityState != 0 && savedTime != -1L
                    && (System.currentTimeMillis() - savedTime) / 1000 >= SpUtils.getInt("unlock_time", 10) * 60
                ) {
                    SpUtils.putBoolean("app_lock_order", true)
                }

                // && binds tighter than ||, so the lock opens for state 2 only while tab 1 is
                // shown, or for state 1 on any tab.
                if (securityState == 2 && SpUtils.getBoolean(
                        "app_lock_order",
                        false
                    ) && currentTab == 1 || securityState == 1 && SpUtils.getBoolean(
                        "app_lock_order",
                        false
                    )
                ) {
                    AccountActionHelper.lock(this)
                }

                // Cancels the one-minute stop posted by "app_on_pause", so returning within a
                // minute keeps InitManager running.
                handler.removeCallbacksAndMessages(null)

                fetchDynamicLink()

                scheduleLogoutGuide()

                if (AccountPrefs.isLoggedIn()) {
                    val log = UserManager.get()
                    val logEntity = UserLog()
                    logEntity.setTimestamp(System.currentTimeMillis().toString())
                    logEntity.setFormattedDate(DateUtils.format("dd/MM/yyyy HH:mm:ss"))
                    // The device line shows the time-zone offset with a plus sign only when
                    // positive. For example, 8 prints "+8", -5 prints "-5", and 0 prints "0".
                    val offset = TimeZoneUtils.offset()
                    logEntity.setDeviceInfo(
                        "model:" + TimeZoneUtils.deviceModel() + "  os:" + TimeZoneUtils.osVersion() + "  versions:" +
                                TimeZoneUtils.appVersion(MoApplication.instance()) + "  time zone:" + (if (offset > 0) "+" else "") + offset
                    )
                    logEntity.setUserId(UserManager.get().currentUser().userId ?: "")
                    log.saveLog(logEntity)
                }
            }
            "unbind_account" -> {
                val errorMsg = getString(R.string.your_account_has_please_using_it)
                val bundle = Bundle()
                bundle.putString("toast_content", errorMsg)
                startActivityWithExtras(LoginActivity::class.java, bundle)
            }
            "account_error_demo_expires" -> {
                if (accountErrorShown) {
                    return
                }
                accountErrorShown = true
                val bundle = Bundle()
                bundle.putInt("type_account_error", 1)
                startActivityWithExtras(AccountErrorDialogActivity::class.java, bundle)
            }
            "network_available" -> {
                // Retries the version check when the network returns, but only after a first check
                // has completed.
                if (versionCheckDone) {
                    presenter.checkAppVersion(true)
                }
            }
            "switch_account" -> {
                if (!AccountPrefs.isIb()) {
                    presenter.isShowSt()
                }
                // Clears caches and socket state, returns to tab 0 and hides gift UI before the
                // presenter reloads everything for the new account.
                AppConfig.clear()
                ChartCache.clear()
                OrderPrefs.setIsOpen(false)
                SpUtils.remove("is_save_first_new_order")
                PrefsUtils.put("install_apk_first", false)
                showTab(0)
                refreshSubscriptions()
                OrderRepository.instance().disconnect()
                presenter.updateAccountLoginTime()
                InitManager.reset()
                updateGuideImage()
                binding.ivGift.visibility = View.GONE
                dismissPopups()
                presenter.promoTab()
                presenter.checkMaintenance()
                presenter.userActionHasChanges()
                presenter.requestInAppInfo()
                presenter.checkDepositStatus()
                presenter.mainEventImgQuery()
                EmailEventManager.setEnabled(true)
            }
            "check_app_version" -> {
                presenter.checkAppVersion(false)
            }
            "account_error_forbidden" -> {
                if (accountErrorShown) {
                    return
                }
                accountErrorShown = true
                val bundle = Bundle()
                bundle.putInt("type_account_error", 3)
                startActivityWithExtras(AccountErrorDialogActivity::class.java, bundle)
            }
            "main_show_position_first" -> {
                showTab(0)
            }
            "socket_maintenance_system" -> {
                presenter.checkMaintain(13)
            }
            "login_error_change_of_group" -> {
                InitManager.reset()
            }
            "change_of_open_order" -> {
                InitManager.refresh(EnumInitStep.ORDER)
            }
            "change_of_language" -> {
                EmailEventManager.setEnabled(true)
                // Setting this flag makes the next onCreate skip forcing the lock after the
                // language restart; onCreate then clears it.
                SpUtils.putBoolean("internationalization_switch", true)
                OrderRepository.instance().disconnect()
                InitManager.reset()
                finish()
            }
            "logout_guide_clear" -> {
                // The job is cancelled, and the final value stored is -1, which makes
                // scheduleLogoutGuide return immediately from then on.
                logoutGuideJob?.cancel()
                PrefsUtils.put("logout_guide_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                PrefsUtils.put("logout_guide_day", -1)
            }
            "change_of_funds" -> {
                InitManager.refresh(EnumInitStep.ORDER)
            }
            "main_show_page_event" -> {
                showTab(3)
            }
            "app_on_pause" -> {
                // Message 60 makes MainHandler stop InitManager once the app has stayed paused for
                // a full minute. The timestamp for the unlock timeout is stored only while a
                // security mode is on.
                handler.sendEmptyMessageDelayed(60, 60000L)
                SpUtils.remove("security_code_time")
                if (securityState != 0) {
                    SpUtils.putLong("security_code_time", System.currentTimeMillis())
                }
            }
            "point_remind_promo_show" -> {
                PrefsUtils.put("point_remind_promo_show", true)
                binding.bottomNavigation.showRedPoint(3, true)
            }
            "open_account_open_app" -> {
                queryAccountAndSkip(EnumLinkSkipState.OPEN_APP)
            }
            "viewtype_30_to_main_get_account_status" -> {
                presenter?.queryMT4AccountState(30)
            }
            "change_of_st_copy_trading_orders" -> {
                InitManager.refresh(EnumInitStep.SIGNAL_SOURCE)
            }
            "logout_account" -> {
                if (!AccountPrefs.isIb()) {
                    presenter.isShowSt()
                }
                SpUtils.remove("invitation_last_select_account")
                SpUtils.remove("strategy_list_draft")
                AppConfig.clear()
                showTab(0)
                OrderRepository.instance().disconnect()
                InitManager.reset()
                ConfigAndUnlockActivity.clearUnlockState()
                CustomerServiceManager.getInstance().disconnect()
                updateGuideImage()
                presenter.promoTab()
                binding.ivGift.visibility = View.GONE
                presenter.checkMaintenance()
                presenter.userActionHasChanges()
                PointRemindManager.reset()
                presenter.mainEventImgQuery()
                ChartCache.clear()
                EmailEventManager.flush()
                Reporter.log("logout")
            }
            "main_show_profile_position" -> {
                showTab(4)
            }
            "refresh_event_image" -> presenter.mainEventImgQuery()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(message: StickyEvent) {
        // Order and signal tags only switch tabs and stay in the bus, where the tab fragments can
        // read them. Only the last four tags are removed once handled, so they run one time.
        when (message.tag) {
            "main_show_orders_item_st_positions_open",
            "main_show_orders_item_free_order",
            "main_show_orders_item_pending_order",
            "main_show_orders_item_open_order",
            "main_show_orders_item_st_positions_rejected",
            "main_show_orders_item_st_positions_pending_review",
            "main_show_orders_item_history_order",
            "main_show_orders_item_st_history" -> showTab(1)

            "main_show_signals_item_community",
            "main_show_signals_item_analyses",
            "main_show_signals_item_calendar",
            "main_show_signals_item_live_room",
            "main_show_signals_item_copy_trade",
            "main_show_signals_item_live" -> showTab(2)

            "check_app_version" -> {
                presenter.checkAppVersion(false)
                EventBus.getDefault().removeStickyEvent(message)
            }

            "main_show_position_first" -> {
                showTab(0)
                EventBus.getDefault().removeStickyEvent(message)
            }

            "viewtype_30_to_main_get_account_status" -> {
                presenter?.queryMT4AccountState(30)
                EventBus.getDefault().removeStickyEvent(message)
            }

            "main_show_profile_position" -> {
                showTab(4)
                EventBus.getDefault().removeStickyEvent(message)
            }

            else -> return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears AppConfig, dismisses the event dialog, leaves EventBus and drops pending handler
        // messages, so nothing calls back into a destroyed activity.
        AppConfig.clear()
        eventDialog?.dismiss()
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
    }

    fun handleBackPress() {
        // Two presses within 2000 ms exit. For example, a press at t = 0 shows the toast, and a
        // second at t = 1500 closes every activity. A second press at t = 2500 only shows the
        // toast again, because each press stores its own time.
        if (System.currentTimeMillis() - presenter.lastClickBackMilli < 2000L) {
            handler.removeCallbacksAndMessages(null)
            InitManager.stop()
            ActivityStack.get().finishAll()
            EventBusHolder.get().release()
        } else {
            Toast.makeText(this, getString(R.string.tap_again_to_close), Toast.LENGTH_SHORT)
                .show()
        }
        presenter.lastClickBackMilli = System.currentTimeMillis()
    }

    fun openAppStoreOrWeb() {
        try {
            // A closed AppConfig goes straight to the website. Otherwise the Play Store app is
            // used when Play services report SUCCESS, and any exception falls back to the website.
            if (!AppConfig.isOpen()) {
                openWebsite()
                return
            }

            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("market://details?id=" + context.packageName))
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else {
                openWebsite()
            }
        } catch (exception: Exception) {
            openWebsite()
        }
    }

    fun fetchDynamicLink() {
        // Reads the activity's current intent. Binding the listeners to the activity ties them to
        // its lifecycle, and a failure is only printed.
        val task = Firebase.dynamicLinks.getDynamicLink(intent)
        task.addOnSuccessListener(this) { result ->
            if (result != null) {
                val deepLink = result.link
                if (deepLink != null) {
                    val url = deepLink.toString()
                    handleDeepLink(url.trim())
                }
            }
        }.addOnFailureListener(this) { it.printStackTrace() }
    }

    fun logout(
        errMsg: String = "",
        tokenErrorData: Any? = null
    ) {
        // Shared cleanup for both account kinds: push topics, cached lists, red points, search
        // history and both sockets.
        updateGuideImage()
        TopicSubscriber.clear()
        AppDataHolder.get().userDataList().clear()
        refreshSubscriptions()
        PrefsUtils.put("red_point_state", false)
        PointRemindManager.reset()
        EventBus.getDefault().post("point_remind_msg_hide")
        PrefsUtils.clear("search_history_key")
        AppDataHolder.get().accountDataList().clear()
        SocketManager.instance().disconnect()
        OrderRepository.instance().disconnect()
        // IB accounts clear St data and restart the task through restartToLogin. Other accounts
        // reset InitManager, clear the activity stack and open LoginActivity on top.
        if (AccountPrefs.isIb()) {
            UserManager.get().logoutUser()
            UserManager.get().clearAccount()
            AppDataHolder.get().stDataList().clear()
            AppDataHolder.get().stRecordList().clear()
            EventBus.getDefault().post("logout_account")
            restartToLogin(errMsg, tokenErrorData)
            return
        }
        UserManager.get().logoutUser()
        UserManager.get().clearAccount()
        InitManager.reset()
        EventBus.getDefault().post("logout_account")
        finishStackAndReset()

        val bundle = Bundle()
        // errMsg is used as the extra key, with an empty string as its value. In restartToLogin
        // the same key carries the Boolean true instead.
        bundle.putString(errMsg, "")
        if (tokenErrorData is TokenErrorData) {
            bundle.putSerializable("data_token_error", tokenErrorData)
        }
        startActivityWithExtras(LoginActivity::class.java, bundle)
    }

    fun restartToLogin(key: String, tokenErrorData: Any?) {
        EventBusHolder.get().clear()
        // startActivities uses the array as a back stack: the relaunched launcher activity, with
        // its task-clearing flags, sits under LoginActivity, which is shown.
        val intentArray = arrayOfNulls<Intent>(2)
        val intent = packageManager.getLaunchIntentForPackage(application.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        val bundle = Bundle()
        bundle.putBoolean("isSwitchAccount", true)
        if (intent != null) {
            intent.putExtras(bundle)
        }
        intentArray[0] = intent
        val intent2 = Intent(context, LoginActivity::class.java)
        val loginExtras = Bundle()
        loginExtras.putBoolean(key, true)
        if (tokenErrorData is TokenErrorData) {
            loginExtras.putSerializable("data_token_error", tokenErrorData)
        }
        intent2.putExtras(loginExtras)
        intentArray[1] = intent2
        startActivities(intentArray)
    }

    fun scheduleLogoutGuide() {
        // -1 disables the guide for good, and a day matching today's day of month means today is
        // already handled.
        val guideDay = PrefsUtils.get("logout_guide_day", 0) as Int
        if (guideDay == -1) {
            return
        }
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == guideDay) {
            return
        }
        val guideNum = PrefsUtils.get("logout_guide_num", 0) as Int
        // The counter decides which days prompt. Counts 0, 2 and 6 (mod 7) continue, while every
        // other count just marks today and increments. Tracing from 0: prompt, then 1 skipped, 2
        // prompts, 3 to 5 skipped, 6 prompts, and 7 is 0 again.
        val remainder = guideNum % 7
        if (remainder != 0 && remainder != 2 && remainder != 6) {
            PrefsUtils.put("logout_guide_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            PrefsUtils.put("logout_guide_num", guideNum + 1)
            return
        }
        if (!AccountPrefs.isLoggedIn()) {
            val job = logoutGuideJob
            // A running job is not replaced. The counter advances only if the user is still logged
            // out when the two minutes end.
            if (job == null || !job.isActive) {
                // Opens the login page if the user is still logged out two minutes later
                logoutGuideJob = lifecycleScope.launch(Dispatchers.Main) {
                    delay(120000L)
                    if (!AccountPrefs.isLoggedIn()) {
                        val num = PrefsUtils.get("logout_guide_num", 0) as Int
                        PrefsUtils.put("logout_guide_num", num + 1)
                        startActivityOf(LoginActivity::class.java)
                    }
                }
            }
        }
    }

    fun checkStartupPopups() {
        // Runs after the update dialog. Logged out: gift banner only. A real-account flag or the
        // fixed demo code opens the account-error screen and ends the chain. For the other cases,
        // EEA users get cookie handling and all others get data collection plus the gift banner.
        if (!AccountPrefs.isLoggedIn()) {
            showSideGiftBanner()
            return
        }

        val popWindowBean = presenter.popWindowBean
        if (popWindowBean != null && popWindowBean.realAccount == true) {
            val popupData2 = Bundle()
            popupData2.putInt("type_account_error", 2)
            startActivityWithExtras(AccountErrorDialogActivity::class.java, popupData2)
            return
        }

        val popWindowBean2 = presenter.popWindowBean
        val str = popWindowBean2?.demoAccount?.demoCode
        if ("10100026" == str) {
            val popupData = Bundle()
            popupData.putInt("type_account_error", 1)
            startActivityWithExtras(AccountErrorDialogActivity::class.java, popupData)
        } else {
            if (presenter.isEEACountry) {
                // Collection is switched off while the notice is shown. Accepting turns it on and
                // reports the choice, while "manage cookies" opens login or the security screen.
                if (presenter.firebaseDataDisplay) {
                    setCollectDataEnabled(false)
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.important_notice))
                        .setContent(getString(R.string.by_selecting_accept_your_our_if_yoursetting))
                        .setConfirmText(getString(R.string.accept_cookies))
                        .setOnConfirmListener {
                            setCollectDataEnabled(true)
                            presenter.userCollectDataSwitch()
                        }
                        .setShowCancelButton(true)
                        .setCancelText(getString(R.string.manage_cookies))
                        .setCancelTextColor(getColor(R.color.c3eadff))
                        .setOnCancelListener {
                            if (!AccountPrefs.isLoggedIn()) {
                                startActivityOf(LoginActivity::class.java)
                            } else {
                                val bundle = Bundle()
                                bundle.putString("is_from", "main")
                                startActivityWithExtras(
                                    SecurityActivity::class.java,
                                    bundle
                                )
                            }
                        }.setCancelTextColor(getColor(R.color.c3eadff))
                        .build()
                        .show(this)


                } else {
                    setCollectDataEnabled(presenter.currentSwitch)
                }
            } else {
                setCollectDataEnabled(true)
                showSideGiftBanner()
            }
        }
    }

    fun showSideGiftBanner() {
        // The side icon image always loads, with an empty URL when no event exists. showBottom "1"
        // shows the bottom popup 80 dp above the anchor. Its dismissal then reveals the side icon
        // and shows the event image.
        val goldBooksEvent = presenter.popWindowBean?.newerGiftActivityV2
        ImageLoader2.load(context, goldBooksEvent?.sidePicUrl ?: "", binding.ivGift)

        if ("1" == goldBooksEvent?.showBottom) {
            newerGiftPopup.setData(goldBooksEvent, context)
            newerGiftPopup.showAsDropDown(binding.viewAnchor, 0, -DimensionUtils.dp2px(80), Gravity.TOP)
            newerGiftPopup.setOnPopClickListener(object : GiftGuidePopup.OnPopClickListener {
                override fun onPopClick() {
                    if (goldBooksEvent != null && "1" == goldBooksEvent.isDirectJump) {
                        val bundle = Bundle()
                        bundle.putString(
                            "url",
                            (if ("1" == goldBooksEvent.jumpType) goldBooksEvent.tcLink else goldBooksEvent.jumpUrl) ?: ""
                        )
                        bundle.putString("title", "")
                        bundle.putInt("tradeType", 3)
                        startActivityWithExtras(HtmlActivity::class.java, bundle)
                    } else {
                        startActivityOf(MainNewComerEventActivity::class.java)
                    }
                }
            })
        } else if ("1" == goldBooksEvent?.showSide && currentTab == 0) {
            binding.ivGift.visibility = View.VISIBLE
            showNewUserGuidePopup()
        } else {
            binding.ivGift.visibility = View.GONE
            showEventImagePopup()
        }

        // Set on every call, even when the popup was not shown here, so any later dismissal runs
        // the follow-up steps.
        newerGiftPopup.setOnDismissListener {
            lifecycleScope.launch {
                if ("1" == goldBooksEvent?.showSide && currentTab == 0) {
                    binding.ivGift.visibility = View.VISIBLE
                }
                showEventImagePopup()
            }
        }
    }

    fun showNewUserGuidePopup() {
        // Four gates run in order: once per activity, logged in, the "new_user_dialog" preference
        // not yet set, and a non-empty image list.
        if (!shouldShowGuide) {
            return
        }

        if (!AccountPrefs.isLoggedIn()) {
            return
        }

        val show = SpUtils.getBoolean("new_user_dialog", false)
        if (show) {
            return
        }

        val beans = presenter.bottomDialogBean?.imgList
        if (beans.isNullOrEmpty()) {
            return
        }

        val popup = NewVersionGuidePopup(this, presenter.bottomDialogBean?.imgList, "general_user_guide_page_view") {
            AnalyticsHelper().trackEvent("general_user_guide_explore_now_button_click")
        }

        // Cleared before showing, so a later call cannot open a second guide.
        shouldShowGuide = false

        PopupBuilder.Options(this)
            .navigationBarColor(ThemeManager.get().resolveColor(context, R.attr.color_cffffff_c262930))
            .setPopupCallback(NewUserDialogListener())
            .asCustom(popup)
            .show()
    }


    fun showEventImagePopup() {
        val imgUrl = presenter.eventImgUrl
        // With no event image, the chain moves straight on to the new-user guide.
        if (TextUtils.isEmpty(imgUrl)) {
            showNewUserGuidePopup()
            return
        }

        eventDialog?.dismiss()
        eventDialog = EventImageDialog(
            this,
            presenter.eventImgUrl
        ).setOnEventClickListener(object : EventImageDialog.OnEventClickListener {
            // Closing the dialog and tapping the image both continue to the guide. A tap also
            // opens the event's push target and counts the click.
            override fun onClose() {
                showNewUserGuidePopup()
            }

            override fun onImageClick() {
                AccountActionHelper.openPushBean(
                    MoApplication.instance(),
                    presenter.appEventPushBean
                )
                presenter.eventsAddClicksCount(presenter.popWindowBean?.appEvent?.eventId ?: "")
                showNewUserGuidePopup()

                AnalyticsHelper().trackPropertiesEvent(
                    "promo_traffic_button_click",
                    mapOf(
                        "Promoted_Page_Name" to presenter.popWindowBean?.appEvent?.eventId.safe(),
                        "Position" to "Pop-up"
                    )
                )
            }
        })
        binding.root.post {
            // The show is posted, so the activity may be finishing or destroyed when it runs;
            // showing a dialog then would fail.
            if (!this@MainActivity.isFinishing() && !this@MainActivity.isDestroyed()) {
                eventDialog?.show()
            }
        }
    }


    fun showTab(position: Int): Fragment? {
        // The side gift icon is visible only on tab 0 with showSide "1". INVISIBLE keeps its
        // layout space.
        binding.ivGift.visibility =
            if (position != 0) View.INVISIBLE else if ("1" == presenter.popWindowBean?.newerGiftActivityV2?.showSide) View.VISIBLE else View.INVISIBLE

        if (position != 0 && newerGiftPopup.isShowing()) {
            newerGiftPopup.dismiss()
        }

        // Opening tab 3 clears both red-point triggers. From then on, showPromoRedPoint stores and
        // shows results.
        if (position == 3) {
            PrefsUtils.put("point_remind_promo_show", false)
            PrefsUtils.put("install_apk_first", false)
            binding.bottomNavigation.showRedPoint(3, false)
            if (AccountPrefs.isLoggedIn()) {
                presenter.updateLastActionTime()
            }
        }

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Both lookups use the "fragment" + position tags and run before currentTab is updated, so
        // previousFragment is the one still on screen.
        currentFragment = fragmentManager.findFragmentByTag("fragment$position")
        previousFragment = fragmentManager.findFragmentByTag("fragment$currentTab")
        if (position != currentTab) {
            if (previousFragment != null) {
                transaction.hide(previousFragment!!)
            }
            if (currentFragment != null) {
                if (currentFragment!!.isAdded) {
                    transaction.show(currentFragment!!)
                }
            } else {
                // A tab opened for the first time adds its fragment from the list under its tag.
                // Later visits find it by tag and only show it.
                val fragment = fragments.getOrNull(position)
                currentFragment = fragment
                if (fragment != null && !fragment.isAdded()) {
                    transaction.remove(fragment)
                    transaction.add(R.id.containerFrameLayout, fragment, "fragment$position")
                }
            }
        }
        // Covers the first showTab(0) from onCreate, where currentTab is already 0 but nothing has
        // been added yet.
        if (position == currentTab && currentFragment == null) {
            currentFragment = fragments.getOrNull(position)
            val fragment = currentFragment
            if (fragment != null && !fragment.isAdded()) {
                transaction.remove(fragment)
                transaction.add(R.id.containerFrameLayout, fragment, "fragment$position")
            }
        }
        transaction.runOnCommit {
            binding.bgGradient.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.mainLayout.setBackgroundColor(
                if (position == 0) ThemeManager.get()
                    .resolveColor(context, R.attr.color_cffffff_c0e1324) else ThemeManager.get()
                    .resolveColor(context, R.attr.color_cf5f5f5_c0e1324)
            )
        }
        // commitNow applies the transaction synchronously, so the fragment is attached and the
        // runOnCommit background colors are set before this method returns.
        transaction.commitNow()

        currentTab = position
        lastSelectedTab = position
        // Every tab change marks in-app popups as allowed and shows the one for the new tab.
        onInAppInfoReady()
        binding.bottomNavigation.selectTab(position)
        binding.navigationBg.setBackgroundColor(
            if (position == 0) ThemeManager.get()
                .resolveColor(context, R.attr.color_cffffff_c0e1324) else ThemeManager.get()
                .resolveColor(context, R.attr.mainLayoutBg)
        )
        return currentFragment
    }

    fun trackTabClick(page: String) {
        val data = JSONObject()
        data.put("tab_name", page)
        EmailEventManager.track("App_Tab_Click", data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens first, before the layout is set and the fragment list is built.
        EventBus.getDefault().register(this)
        this.securityState = SpUtils.getInt("security_set_state", 0)
        // With any security mode on, the app starts locked, unless a language change just
        // restarted it. The flag is consumed right after.
        if (securityState != 0 && !SpUtils.getBoolean(
                "internationalization_switch",
                false
            )
        ) {
            SpUtils.putBoolean("app_lock_order", true)
        }
        if (SpUtils.getBoolean("internationalization_switch", false)) {
            SpUtils.putBoolean("internationalization_switch", false)
        }
        super.onCreate(savedInstanceState)

        // A "style_state" of 0 means the light theme, which picks the navigation bar color and
        // status bar icons.
        val isLight = (SpUtils.getInt("style_state", 0) == 0)
        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (isLight) R.color.cffffff else R.color.c1d243a
        )
        // These flags and the transparent color let content draw under the status bar. initView
        // pads for it.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        window.statusBarColor = Color.TRANSPARENT
        setStatusBarLight(isLight)
        setContentView(binding.root)


        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPress()
                }
            })

        presenter.setViewModel(viewModel)
        TopicSubscriber.init()
        MoApplication().initSdk()
        // The fragment set is chosen only here. Switching accounts returns to tab 0 but keeps the
        // same list.
        if (AccountPrefs.isIb() && AccountPrefs.isLoggedIn()) {
            this.fragments.add(StHomeFragment())
            this.fragments.add(StOrdersFragment())
            this.fragments.add(StSignalsFragment())
            this.fragments.add(StPromoFragment())
            this.fragments.add(StProfileFragment())
        } else {
            this.fragments.add(HomeFragment())
            this.fragments.add(OrdersFragment())
            this.fragments.add(SignalsFragment())
            this.fragments.add(PromoFragment())
            this.fragments.add(ProfileFragment())
        }

        handleIntent(intent)

        if (savedInstanceState == null && currentTab == 0) {
            showTab(0)
        }
    }

    fun setStatusBarLight(lightStatusBar: Boolean) {
        // API 30 and above use the insets controller, masking only the light-status-bar bit. Older
        // versions set or clear the same flag in systemUiVisibility, leaving other bits unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController: WindowInsetsController? = window.insetsController
            if (insetsController != null) {
                if (lightStatusBar) {
                    insetsController.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    insetsController.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            }
        } else {
            if (lightStatusBar) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }

    }

    /**
     * Handles a tap on the bottom guide image according to login and account state
     */
    fun onExploreNowClick() {
        // Mirrors updateGuideImage's branches, so the action matches the image shown: login or
        // registration, the funds menu or deposit, the live-account query, or the account manager.
        val exitStatus = PrefsUtils.get("exit_status", false) as Boolean
        if (!AccountPrefs.isLoggedIn()) {
            startActivityOf(if (exitStatus) LoginPwdActivity::class.java else RegisterFirstActivity::class.java)
            AnalyticsHelper().trackEvent(
                if (exitStatus) "general_trades_bottom_login_button_click"
                else "general_trades_bottom_demo_button_click"
            )
            return
        }

        if (AccountPrefs.isIb()) {
            if (presenter.isDeposited) {
                NavigationDialog.show(binding.ivGuide, this)
            } else {
                startActivityOf(DepositStep1Activity::class.java)
            }
            AnalyticsHelper().trackEvent("general_trades_bottom_deposit_button_click")
            return
        }

        val accountType = UserManager.get().currentUser().accountType
        val level = UserManager.get().currentUser().level
        if ("2" == accountType) {
            if (presenter.isDeposited) {
                NavigationDialog.show(binding.ivGuide, this)
            } else {
                startActivityOf(DepositStep1Activity::class.java)
            }
            AnalyticsHelper().trackEvent("general_trades_bottom_deposit_button_click")
            return
        }

        if ("3" == accountType && "1" == level) {
            startActivityOf(DepositStep1Activity::class.java)
            AnalyticsHelper().trackEvent("general_trades_bottom_deposit_button_click")
            return
        }

        // An empty level is treated like "0" here. This path queries account state with DEFAULT,
        // so skipByAccountState picks the screen.
        if ("3" == accountType && ("0" == level || TextUtils.isEmpty(level))) {
            presenter.queryMT4AccountState(EnumLinkSkipState.DEFAULT)
            AnalyticsHelper().trackEvent("general_trades_bottom_live_button_click")
            return
        }

        startActivityOf(AccountManagerActivity::class.java)
    }

    fun dismissPopups() {
        newerGiftPopup.dismiss()
        eventDialog?.dismiss()
    }

    fun refreshSubscriptions() {
        // Agents get "ibuser" and all other logged-in users get "commonuser", each unsubscribed
        // from the other. Logged-out users are removed from both.
        if (AccountPrefs.isLoggedIn()) {
            if (AccountPrefs.isAgent()) {
                Firebase.messaging.unsubscribeFromTopic("commonuser")
                Firebase.messaging.subscribeToTopic("ibuser")
                    .addOnCompleteListener { }
            } else {
                Firebase.messaging.unsubscribeFromTopic("ibuser")
                Firebase.messaging.subscribeToTopic("commonuser")
                    .addOnCompleteListener { }
            }
        } else {
            Firebase.messaging.unsubscribeFromTopic("ibuser")
            Firebase.messaging.unsubscribeFromTopic("commonuser")
        }
    }

    fun setCollectDataEnabled(enabled: Boolean) {
        TopicSubscriber.setDataCollectionEnabled(enabled)
    }

    fun setProfileTabDot(visible: Boolean) {
        binding.bottomNavigation.showRedPoint(4, visible)
    }

    fun showInAppPopup() {
        // Needs a login and onInAppInfoReady having run. A non-null event id from the callback is
        // counted and reported as dismissed.
        if (AccountPrefs.isLoggedIn() && visibleToUser) {
            InAppManager.show(
                this, binding.layoutInApp,
                lastSelectedTab
            ) { eventId: String? ->
                if (eventId != null) {
                    presenter.eventsAddClicksCount(eventId)
                    presenter.inAppDismissReport(eventId)
                }
            }
        }
    }

    /**
     * Created during field initialization with the no-argument constructor, which binds it to the
     * creating thread's Looper.
     */
    class MainHandler(activity: MainActivity) : Handler() {
        var activityReference: WeakReference<MainActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // Only message 60, from "app_on_pause", is handled. It drops everything else queued
            // and stops InitManager; any other code is ignored.
            if (msg.what == 60) {
                removeCallbacksAndMessages(null)
                InitManager.stop()
            }
        }
    }
}
