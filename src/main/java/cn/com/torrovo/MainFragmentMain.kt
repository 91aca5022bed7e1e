package cn.com.torrovo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.fragment.BaseFrameFragment
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.common.vm.OffLineViewModel
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.init.AppVersionObj
import cn.com.torrovo.data.init.MaintenanceObj
import cn.com.torrovo.data.init.ServerMigrationObj
import cn.com.torrovo.home.presenter.MainContract
import cn.com.torrovo.home.presenter.MainPresenterMain
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.profile.ProfileFragment
import cn.com.torrovo.signals.DiscoverFragment
import cn.com.torrovo.signals.fragment.PromoFragment
import cn.com.torrovo.trade.HomepageFragment
import cn.com.torrovo.trade.MarketFragment
import cn.com.torrovo.trade.st.StHomepageFragment
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.ui.order.StOrderThemeFragment
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppInitManager
import unnamed.AppJumper
import unnamed.FragmentMainBinding
import unnamed.MainView
import unnamed.StorageConfig
import unnamed.UserSession

/**
 * The main screen inside MainActivity: the bottom tab bar over the five tab fragments, one shown at
 * a time. Copy-trading (St) accounts get the St list of tabs.
 */
open class MainFragmentMain<P : MainContract.Presenter, M : MainContract.Model> : BaseFrameFragment<P, M>(), MainView {

    /**
     * Inflated on first use, which may come before onCreateView (MainFragment.onCreate reads it).
     */
    val binding: FragmentMainBinding by lazy { FragmentMainBinding.inflate(layoutInflater) }

    val mainViewModel: MainViewModel by activityViewModels()

    /** Fetches the offline web packages' list and installs the new packages (at start and on each refresh). */
    private val offLineViewModel: OffLineViewModel by viewModels { viewModelFactory { initializer { OffLineViewModel() } } }


    /** The dialog of a start-up check (update, maintenance, migration) now showing, if any. */
    private var checkDialog: AlertDialog? = null

    /** The maintenance dialog last shown, so only it is closed when maintenance ends. */
    private var maintenanceDialog: AlertDialog? = null

    // Tab positions in the bottom bar; -1 when the list has no such tab.
    private var homeIndex = 0
    private var marketIndex = if (StorageConfig.showMarketsTab()) 1 else -1
    private var tradeIndex = if (StorageConfig.showMarketsTab()) 2 else 1
    private var discoverIndex = if (StorageConfig.showMarketsTab()) 3 else 2
    private var promoIndex = if (StorageConfig.showMarketsTab()) -1 else 3
    private var profileIndex = 4

    val homeTabIndex: Int get() = homeIndex
    val marketTabIndex: Int get() = marketIndex
    val tradeTabIndex: Int get() = tradeIndex
    val discoverTabIndex: Int get() = discoverIndex
    val promoTabIndex: Int get() = promoIndex
    val profileTabIndex: Int get() = profileIndex

    fun setHomeTabIndex(index: Int) { homeIndex = index }
    fun setMarketTabIndex(index: Int) { marketIndex = index }
    fun setTradeTabIndex(index: Int) { tradeIndex = index }
    fun setDiscoverTabIndex(index: Int) { discoverIndex = index }
    fun setPromoTabIndex(index: Int) { promoIndex = index }
    fun setProfileTabIndex(index: Int) { profileIndex = index }

    /**
     * -1 until the first tab is shown.
     */
    var selectedTabIndex = -1
        private set

    /**
     * The transaction of the last tab switch, so a subclass can run work once it is committed.
     */
    var fragmentTransaction: FragmentTransaction? = null
        private set

    /**
     * Chosen once, when the tabs are first built, by the account type.
     */
    private val fragments: List<Fragment> by lazy {
        if (UserSession.isStAccount()) getStFragments() else getHomeFragments()
    }

    private var inAppDialogShowing = false

    /**
     * The tabs in the order of LottieRawResHelper's icons: with the markets tab home, markets,
     * trades, discover, profile; without it home, trades, discover, promo, profile.
     */
    open fun getHomeFragments(): ArrayList<Fragment> =
        if (StorageConfig.showMarketsTab()) arrayListOf(HomepageFragment(), MarketFragment(), OrderThemeFragment(), DiscoverFragment(), ProfileFragment())
        else arrayListOf(HomepageFragment(), OrderThemeFragment(), DiscoverFragment(), PromoFragment(), ProfileFragment())

    open fun getStFragments(): ArrayList<Fragment> =
        if (StorageConfig.showMarketsTab()) arrayListOf(StHomepageFragment(), MarketFragment(), StOrderThemeFragment(), DiscoverFragment(), ProfileFragment())
        else arrayListOf(StHomepageFragment(), StOrderThemeFragment(), DiscoverFragment(), PromoFragment(), ProfileFragment())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView() {
        super.initView()
        binding.mBottomTabView.tabClickListener = { index: Int ->
            selectTab(index)
            true
        }
        selectTab(homeTabIndex)
    }

    override fun initData() {
        super.initData()
        (mPresenter as? MainPresenterMain)?.viewModel = mainViewModel
        mPresenter.promoTab()
        // Whether the user has deposited: the home tab's account board offers a deposit until then.
        mPresenter.fundCheckDepositStatusApi()
        offLineViewModel.getOffLineConfig(OffLineViewModel.SOURCE_START)
        // A push that started the app (through the splash) opens its page over the main screen.
        onNewIntent(activity?.intent)
        // The app lock the user set asks for its pattern or fingerprint over the main screen at the start.
        AppJumper.checkLockPass(requireActivity())
    }

    /**
     * Shows the tab at index, hiding the one shown before; a tab's fragment is added the first time
     * it is shown. Returns the shown fragment, or null for an index outside the list.
     */
    open fun selectTab(index: Int): Fragment? {
        val target = fragments.getOrNull(index) ?: return null
        val transaction = childFragmentManager.beginTransaction()
        fragments.getOrNull(selectedTabIndex)?.takeIf { it !== target && it.isAdded }?.let { transaction.hide(it) }
        if (target.isAdded) transaction.show(target)
        else transaction.add(R.id.mFragmentContainer, target, "main_tab_$index")
        fragmentTransaction = transaction
        transaction.commit()
        selectedTabIndex = index
        binding.mBottomTabView.selectItem(index)
        return target
    }

    open fun openPromoTab() {
        selectTab(promoTabIndex)
    }

    /**
     * The promo tab is titled promo for a demo account and info otherwise.
     */
    open fun setTabTitle(isDemo: Boolean) {
        binding.mBottomTabView.changeItemData(getString(if (isDemo) R.string.promo else R.string.info))
    }

    open fun setRedDotState(isShow: Boolean) {
        binding.mBottomTabView.setRedDotState(promoTabIndex, isShow)
    }

    fun setInAppDialogShowing(showing: Boolean) {
        inAppDialogShowing = showing
    }

    /**
     * Asks for the in-app message unless a dialog of this screen is already up.
     */
    fun showInAppDialog() {
        if (inAppDialogShowing) return
        mPresenter.requestInAppInfo()
    }

    /**
     * Reloads what the main screen shows; source tells what asked for it.
     */
    fun refreshData(source: String) {
        mPresenter.promoTab()
        mPresenter.checkMaintain(14)
        offLineViewModel.getOffLineConfig(source)
    }

    /**
     * A new launch intent: a push payload opens the page its view type names and is reported as clicked.
     */
    fun onNewIntent(intent: Intent?) {
        val pushParam = intent?.extras?.getParcelable<cn.com.torrovo.data.msg.PushParam>("fcm_data_p") ?: return
        AppJumper.dispatchFcmAction(requireActivity(), intent.getStringExtra("fcm_type"), pushParam)
        mPresenter.notificationMarketingClickCntUpdate(pushParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMsgEvent(tag: String) {
        when (tag) {
            "app_on_resume" -> {
                refreshData("source_app_on_resume")
                // Back in the foreground, the app lock asks again.
                AppJumper.checkLockPass(requireActivity())
            }
            "switch_account" -> {
                refreshData("source_switch_account")
                // The home tab takes the new account as deposited until its deposit status is known.
                mPresenter.fundCheckDepositStatusApi()
                // The new account's symbols, positions and funds, and its quote socket.
                AppInitManager.resetAndReload()
            }
            // A position opened, closed or changed: the open positions are fetched again.
            "change_of_open_order" -> AppInitManager.runStep(EnumInitStep.ORDER)
            "logout_account" -> {
                // The user is forgotten, the home tab shown over the screens that were open, and the
                // tabs redraw logged out.
                UserSession.logout()
                selectTab(homeTabIndex)
                startActivity(Intent(requireContext(), MainActivity::class.java))
                EventBus.getDefault().post("after_logout_reset")
                refreshData("source_logout")
            }
            // The server refused this network for too many attempts (V70000): logged out, and the login screen says why.
            "login_error_high_frequency_ip" -> {
                onMsgEvent("logout_account")
                openActivityWithBundle(LoginActivity::class.java, Bundle().apply { putString(tag, "") })
            }
        }
    }

    /**
     * The server ended the session (a request answered with the expired-token code, a password changed): the home
     * tabs hear it through loginTokenExpire, the user is logged out as on "logout_account" (handled here at once, so
     * the main screen it brings up lies under the login screen), and the login screen opens with the reason to show.
     * Only a logged-in user is logged out, so the other requests in flight with the same token open it once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        if (event.tag != "login_error_of_token" || !UserSession.isLogin()) return
        mainViewModel.loginTokenExpire()
        onMsgEvent("logout_account")
        openActivityWithBundle(LoginActivity::class.java, Bundle().apply {
            (event.data as? TokenErrorData)?.let { putSerializable("data_token_error", it) }
        })
    }

    /**
     * An order request ("open_order") or a request to show one of the order tab's lists
     * ("main_show_orders_item_*") brings the order tab up, and one of the discover tab's pages
     * ("main_show_signals_item_*") the discover tab; the tab's own sticky handler then picks the
     * product, list or page and removes the event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStickyEvent(event: cn.com.torrovo.page.StickyEvent) {
        if (event.tag == "open_order" || event.tag.startsWith("main_show_orders_item")) selectTab(tradeTabIndex)
        else if (event.tag.startsWith("main_show_signals_item")) selectTab(discoverTabIndex)
    }

    private fun showCheckDialog(build: AlertDialog.Builder.() -> Unit) {
        if (!isAdded) return
        checkDialog?.dismiss()
        checkDialog = AlertDialog.Builder(requireContext()).apply(build).show()
    }

    private fun openDownload(obj: AppVersionObj) {
        val url = obj.dlPath
        if (!url.isNullOrBlank()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** A required update: the dialog cannot be closed, only followed. */
    override fun showForceUpdate(obj: AppVersionObj) = showCheckDialog {
        setTitle(getString(R.string.new_version_found, obj.versionName.orEmpty()))
        setMessage(obj.introduction.orEmpty())
        setCancelable(false)
        setPositiveButton(R.string.update_now) { _, _ -> openDownload(obj) }
    }

    /** An optional update, offered only when the answer names a newer version with a download. */
    override fun showUpdateDialog(obj: AppVersionObj?) {
        if (obj == null || obj.id != 0 || obj.dlPath.isNullOrEmpty()) return
        if (obj.forceFlag == 1) return showForceUpdate(obj)
        showCheckDialog {
            setTitle(getString(R.string.new_version_found, obj.versionName.orEmpty()))
            setMessage(obj.introduction.orEmpty())
            setNegativeButton(R.string.later, null)
            setPositiveButton(R.string.update_now) { _, _ -> openDownload(obj) }
        }
    }

    override fun showMaintenance(obj: MaintenanceObj) {
        if ("1" != obj.showMaintenance) {
            if (checkDialog === maintenanceDialog) checkDialog?.dismiss()
            return
        }
        showCheckDialog {
            setTitle(R.string.under_maintenance)
            setMessage(obj.maintenanceMessage.orEmpty())
            setCancelable(false)
        }
        maintenanceDialog = checkDialog.takeIf { isAdded }
    }

    override fun showServerMigration(obj: ServerMigrationObj) = showCheckDialog {
        setTitle(R.string.server_migration)
        setMessage(obj.maintainMsg.orEmpty())
        setCancelable(false)
    }

    override fun showLoadingFailed() {
        if (isAdded) Toast.makeText(requireContext(), R.string.loading_failed_please_try_again, Toast.LENGTH_SHORT).show()
    }

    /** The pop-up event's image, as the presenter stored it. */
    override fun showAgreement() {
        val url = (mPresenter as? MainPresenterMain)?.eventImgUrl
        if (url.isNullOrBlank() || !isAdded) return
        val image = ImageView(requireContext()).apply { adjustViewBounds = true }
        Glide.with(this).load(url).into(image)
        showCheckDialog { setView(image) }
    }

    /** The bottom guide pop-up the presenter stored, shown unless a dialog of this screen is up. */
    override fun showGuide() {
        val guide = (mPresenter as? MainPresenterMain)?.bottomDialogBean ?: return
        if (inAppDialogShowing || !isAdded) return
        inAppDialogShowing = true
        AlertDialog.Builder(requireContext())
            .setTitle(guide.eventsName.orEmpty())
            .setMessage(guide.eventsDesc.orEmpty())
            .setOnDismissListener { inAppDialogShowing = false }
            .show()
    }

    /** Whether the promo tab is titled promo (true) or info. */
    override fun setLoginRequired(required: Boolean) {
        setTabTitle(required)
    }

    override fun setAgreementState(agreed: Boolean) {
        SpManager.setUserDataCollectAgree(agreed)
    }

    override fun onAccountTypeLoaded(type: Int, data: MT4AccountTypeObj?) {
        mainViewModel.setUserDeposited(data?.status == 5)
    }

    override fun navigateToHome() {
        selectTab(homeTabIndex)
    }

    override fun handleLinkSkip(state: EnumLinkSkipState, data: MT4AccountTypeObj?, source: String?) {
        onAccountTypeLoaded(0, data)
    }
}
