/*
 * Drives the account profile tab: a header, a pull-to-refresh grid of grouped shortcut entries, an
 * optional banner and strategy card, or a logged-out screen. Inflate listeners on view stubs bind
 * each layout the first time it is shown, and updateLoginVisibility picks which top-level stub is
 * visible. Data flows from ProfileViewModel through LiveData observers and an event flow started
 * in initData; those handlers add or remove groups and entries in profileAdapter and restyle the
 * header. EventBus string tags and DataEvents refresh parts of the screen or set a
 * deferred-refresh flag that onHiddenChanged consumes when the tab is shown again.
 */
package cn.com.torrovo.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.strategy.StStrategySignalProviderCenterBean
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.html.NewHtmlViewModel
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.security.SecurityActivity
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdActivity
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivityMain
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.pricealert.activity.PriceAlertsManageActivity
import cn.com.torrovo.profile.adapter.ProfileItemBean
import cn.com.torrovo.profile.stfund.StFundsActivity
import cn.com.torrovo.profile.viewmodel.ProfileViewModel
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StFollowListActivity
import cn.com.torrovo.signals.stsignal.activity.StProviderToPublicTradeActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivity
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.wallet.WalletMainActivity
import cn.com.torrovo.util.opt.PerfTraceUtil
import com.brand.config.R as BrandR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import unnamed.AppJumper
import unnamed.AppRouter
import unnamed.AttrResourceUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import unnamed.ClipboardUtil
import unnamed.FragmentProfileBinding
import unnamed.GridSpacingItemDecoration
import unnamed.ImageLoader2
import com.bumptech.glide.request.RequestOptions
import unnamed.LayoutProfileBannerBinding
import unnamed.LayoutProfileContentBinding
import unnamed.LayoutProfileHeaderBinding
import unnamed.LayoutProfileNotLoginBinding
import unnamed.LayoutProfileStrategyBinding
import unnamed.AnalyticsHelper
import unnamed.MainTabUtil
import unnamed.ProfileItemAdapter
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import unnamed.ToastUtil
import unnamed.UserConfigUtil
import unnamed.WebUrls
import unnamed.clickNoRepeat
import unnamed.dp2px
import unnamed.ifNull
import unnamed.ifNullDefault
import unnamed.ifNullElse
import unnamed.ifNullText
import unnamed.ifNullValue
import unnamed.SensorsTracker
import unnamed.setOnItemClickNoRepeat

import unnamed.ToastUtils
/**
 * Generic over its binding and view model so subclasses can reuse it; several hooks are open, such
 * as setupViews, dispatchItemClick, applyHomeConfig, updateUserInfo, updateSecurityStatus and
 * showCouponEntrance.
 */
open class ProfileFragmentMain<V : FragmentProfileBinding, M : ProfileViewModel> : BaseMvvmFragment<V, M>() {

    /**
     * Bound in the logged-in stub's inflate listener; stays null until that stub inflates, so
     * every use goes through a safe call and is a no-op before then.
     */
    var contentBinding: LayoutProfileContentBinding? = null

    /**
     * Bound when the logged-out stub inflates; null while only the logged-in layout has been
     * shown.
     */
    var loginHeaderBinding: LayoutProfileNotLoginBinding? = null

    /**
     * Bound by the inflate listener set in setupBannerStub, which fires the first time
     * updateUserInfo makes vsBanner visible.
     */
    var bannerBinding: LayoutProfileBannerBinding? = null

    /**
     * Bound by the inflate listener set in bindStrategyStub; null for accounts whose strategy stub
     * is never shown.
     */
    var strategyBinding: LayoutProfileStrategyBinding? = null

    /**
     * Header layout that sits above the grid as the adapter's header view; the vsBanner and
     * vsStrategy stubs live inside it.
     */
    val mainBinding: LayoutProfileHeaderBinding by lazy {
        LayoutProfileHeaderBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access: attaches the header and fills the default groups. Because
     * populateItemList reads viewModel.isDemo, the first access must come after the view model is
     * ready.
     */
    val profileAdapter: ProfileItemAdapter by lazy {
        ProfileItemAdapter().apply {
            addHeaderView(mainBinding.root)
            populateItemList(this)
        }
    }

    /**
     * Created once, and setupRecyclerView only adds it when the list has no decoration yet.
     */
    private val spacingDecoration: GridSpacingItemDecoration by lazy {
        GridSpacingItemDecoration(4, 0.dp2px(), 30.dp2px(), 1)
    }

    // Result code 4 from the security page means the two-factor state may have changed
    val securityLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == 4) {
            // Reloads the two-factor data so twoFactorStatusLiveData refreshes and
            // updateSecurityStatus redraws the security marker. The launcher is registered as a
            // property initializer, which happens before the fragment is created, as the result
            // API requires.
            viewModel.twoFactorStatusApi()
        }
    }

    /**
     * Each shortcut entry below is a single shared instance, so checkAndAddOrRemove finds the same
     * object again when it adds or removes it, and labels set on it, such as rightTopString, stay
     * on it across re-adds.
     */
    val cryptoWalletItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.crypto_wallet),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileCryptoWallet),
            itemType = 2
        )
    }

    /**
     * Inserted into the crypto service group when shouldShowView emits true, labelled "HOT", and
     * placed right after the crypto wallet entry.
     */
    val vCardItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.v_card),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileCardMain),
            itemType = 2
        )
    }

    /**
     * Appended to the end of the crypto service group with a "NEW" label when showEarnHomeEntrance
     * emits true.
     */
    val earnItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.earn),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgEarn),
            itemType = 2
        )
    }

    /**
     * Shown in the other group only when the home data has a non-blank transferUrl and
     * viewModel.isV1V2Supervise is true.
     */
    val transferIbItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.transfer_ib_cpa_sales),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileTransferIB),
            itemType = 2
        )
    }

    /**
     * Shown in the rewards group when isShowReferFriend is true; a click opens referFriendUrl
     * through openReferFriend.
     */
    val referralsItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.referrals),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileReferrals),
            itemType = 2
        )
    }

    /**
     * Inserted at index 0 of the rewards group when isShowMp is true; its title comes from the
     * brand resource module, and dispatchItemClick matches it against the same string.
     */
    val vantageRewardsItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(BrandR.string.brand_rewards),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileVantageRewards),
            itemType = 2
        )
    }

    /**
     * The literal title doubles as the routing key in dispatchItemClick, so both strings must stay
     * the same.
     */
    val vantageVipItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = "Vantage VIP",
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileVantageVip),
            itemType = 2
        )
    }

    /**
     * Inserted at index 1 of the rewards group, right after the rewards entry, when isShowMp is
     * true.
     */
    val missionCenterItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.mission_center),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileMissionCenter),
            itemType = 2
        )
    }

    /**
     * No code in this class adds this entry to a group; only dispatchItemClick handles its title,
     * and applyHomeConfig looks for it to position the IB entry.
     */
    val couponsItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.coupons),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileCoupons),
            itemType = 2
        )
    }

    /**
     * Added to the other group for IB users in applyHomeConfig and removed again otherwise; its
     * literal title is also matched in dispatchItemClick.
     */
    val ibItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = "IB",
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileIb),
            itemType = 2
        )
    }

    /**
     * Only its click branch in dispatchItemClick references it here; no group insertion for it
     * appears in this class.
     */
    val favouritesItem: ProfileItemBean by lazy {
        ProfileItemBean(
            title = getString(R.string.favourites),
            leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileFavourites),
            itemType = 2
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Starts the creation trace that the first-frame hook set in initView closes.
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Profile_Create_First)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister call in onDestroyView; onMsgEvent and
        // onDataEvent receive events only in between.
        EventBus.getDefault().register(this)
    }

    /**
     * Installs both inflate listeners. A ViewStub inflates the first time it is made visible, so
     * these listeners must be in place before updateLoginVisibility runs, or the binding fields
     * would never be set.
     */
    override fun initViewStub() {
        // On first inflation of the logged-in layout, binds it and builds the header, banner,
        // strategy card and grid through setupViews.
        binding.vsLoggedIn.setOnInflateListener { _, inflated ->
            contentBinding = LayoutProfileContentBinding.bind(inflated)
            setupViews()
        }
        // On first inflation of the logged-out layout, wires the sign-up button, draws the welcome
        // screen and reports a page view.
        binding.vsNotLoggedIn.setOnInflateListener { _, inflated ->
            loginHeaderBinding = LayoutProfileNotLoginBinding.bind(inflated)
            loginHeaderBinding?.tvSignUpLogIn?.clickNoRepeat {
                openLoginOrSignUp()
                SensorsTracker.track("NLIProfilePage_SignUpLogIn_Click")
            }
            initNotLoginView()
            SensorsTracker.track("NLIProfilePage_View")
        }
    }

    override fun initView() {
        // Closes the trace opened in onCreateView when the root view draws its first frame.
        PerfTraceUtil.addFirstFrameTrace(
            binding.root,
            PerfTraceUtil.StartTrace.Perf_v6_Profile_Create_First,
            PerfTraceUtil.StartTrace.Perf_v6_Profile_First_Finish
        )
        // Makes one of the two stubs visible, which inflates it and runs the matching listener
        // from initViewStub.
        updateLoginVisibility()
        SensorsTracker.track(
            "App_TabPage_View",
            JSONObject().apply {
                put("tab_name_sa", "Profile")
            }
        )
    }

    /**
     * Sets up every observer and the event collector, then starts the load with queryAllData as
     * its last step.
     */
    override fun initData() {
        super.initData()
        // Called even for a null home value; the refresh spinner always stops, and applyHomeConfig
        // handles null by clearing the nickname and removing the IB entry.
        viewModel.userDataLiveData.observe(this) { home ->
            contentBinding?.refreshLayout?.finishRefresh()
            applyHomeConfig(home)
        }
        viewModel.userDataOtherLiveData.observe(this) { home ->
            if (home != null) {
                // The wallet URL is persisted only when present; a null leaves the stored value as
                // it is.
                home.walletUrl?.let { SpManager.saveWalletUrl(it) }
                if (home.showCoupon) {
                    showCouponEntrance()
                }
                updateUserInfo(home)
            }
        }
        viewModel.twoFactorStatusLiveData.observe(this) { obj ->
            if (obj != null) {
                updateSecurityStatus(obj)
            }
        }
        // Toggles the V-Card entry inside the crypto service group, creating the group first when
        // needed.
        viewModel.shouldShowView.observe(this) { event ->
            if (event.data == true) {
                addCryptoServiceItem()
                findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                    vCardItem.rightTopString = "HOT"
                    // Place the V-Card entry right after the crypto wallet entry
                    val walletIndex = cryptoServiceItem.childNode?.indexOfFirst {
                        (it as ProfileItemBean).title == getString(R.string.crypto_wallet)
                    }
                    // indexOfFirst gives the wallet's position, so a wallet at index 0 puts V-Card
                    // at 1; a missing wallet (-1) gives 0, which inserts V-Card at the front.
                    checkAndAddOrRemove(cryptoServiceItem, vCardItem, walletIndex.ifNullElse(-1) + 1, true)
                }
            } else {
                // Removes V-Card and, if that leaves the crypto service group with no children,
                // drops the whole group so no empty header stays in the grid.
                findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                    checkAndAddOrRemove(cryptoServiceItem, vCardItem, isNeedAdd = false)
                    if (cryptoServiceItem.childNode.isNullOrEmpty()) {
                        profileAdapter.remove(cryptoServiceItem)
                    }
                }
            }
        }
        // Same add/remove pattern for the Earn entry, but with no index, so it goes to the end of
        // the crypto service group.
        viewModel.showEarnHomeEntrance.observe(this) { show ->
            if (show) {
                addCryptoServiceItem()
                findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                    earnItem.rightTopString = "NEW"
                    checkAndAddOrRemove(cryptoServiceItem, earnItem, isNeedAdd = true)
                }
            } else {
                findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                    checkAndAddOrRemove(cryptoServiceItem, earnItem, isNeedAdd = false)
                    if (cryptoServiceItem.childNode.isNullOrEmpty()) {
                        profileAdapter.remove(cryptoServiceItem)
                    }
                }
            }
        }
        // collectLatest cancels the handling of an older event when a newer one arrives.
        // Signal-provider data fills the strategy card, card info opens the card page, a KYC level
        // restyles the badge, and anything else goes to a new ProfileMainEventHandler built for
        // that event.
        lifecycleScope.launch {
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is StStrategySignalProviderCenterBean.Data -> updateStrategyStats(event)
                    is CardInfoData -> openCardPage(event)
                    is KycVerifyLevelObj -> updateVerificationLevel(event.level.ifNullDefault())
                    else -> ProfileMainEventHandler(this@ProfileFragmentMain).handle(event)
                }
            }
        }
        // Runs after every observer and the collector are in place, so the first results have a
        // receiver.
        viewModel.queryAllData()
    }

    /**
     * Wires header buttons and grid taps; every grid tap is routed by the item's title through
     * dispatchItemClick.
     */
    override fun initListener() {
        super.initListener()
        // Logged-in users open account management and a click event is tracked; others are sent to
        // login or sign-up.
        binding.clAccount.clickNoRepeat {
            if (viewModel.isLogin) {
                openActivity(AccountManagerActivity::class.java)
                SensorsTracker.track(
                    "App_home_account_click",
                    JSONObject().apply {
                        put("current_page_name", "Profile")
                    }
                )
            } else {
                openLoginOrSignUp()
            }
        }
        binding.ivHelpCenter.clickNoRepeat {
            openActivity(HelpCenterActivity::class.java)
        }
        binding.ivSetting.clickNoRepeat {
            openActivity(SettingActivity::class.java)
            trackButtonClick("Function Button", "Settings")
        }
        // Passes the current badge text stored in verifiedStatus as IS_VERIFIED;
        // AppRouter.navigate gets the route, the bundle and a lambda that opens
        // PersonalDetailsActivity directly.
        mainBinding.layoutUserInfo.clickNoRepeat {
            val bundle = Bundle()
            bundle.putString("IS_VERIFIED", viewModel.verifiedStatus.toString())
            activity?.let { activity ->
                AppRouter.navigate(activity, "/mo/personalDetails", bundle) {
                    openActivity(PersonalDetailsActivity::class.java, bundle)
                }
            }
            trackButtonClick("User Information", "more")
        }
        // Uses a plain listener rather than clickNoRepeat and also calls the auto-track helper
        // with the clicked view, besides the named copy event.
        mainBinding.tvUid.setOnClickListener { view ->
            ClipboardUtil.copyText(viewModel.uid, getString(R.string.uid_copied))
            SensorsTracker.track("ProfilePage_UIDCopy_Click")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // KYC accounts open KycAuthActivity with the badge's current text; other accounts open
        // AuthenticationActivityMain with the nickname and picture from the latest home data,
        // either of which may be null.
        mainBinding.tvVerified.clickNoRepeat {
            if (viewModel.isKycAccount) {
                KycAuthActivity.start(
                    requireActivity(),
                    VerifiedState = mainBinding.tvVerified.text.toString()
                )
            } else {
                AuthenticationActivityMain.startActivity(
                    requireActivity(),
                    viewModel.userDataLiveData.value?.userNickName,
                    viewModel.userDataLiveData.value?.pic
                )
            }
            trackButtonClick("User Information", "more")
        }
        // Does nothing when the rewards URL is missing or blank; otherwise it opens the web page
        // and logs both analytics events.
        mainBinding.ivMpProfile.clickNoRepeat {
            val vantageRewardUrl = viewModel.userDataOtherLiveData.value?.vantageRewardUrl
            if (!vantageRewardUrl.isNullOrBlank()) {
                val bundle = Bundle()
                bundle.putString("url", vantageRewardUrl)
                bundle.putInt("tradeType", 3)
                openActivity(HtmlActivity::class.java, bundle)
                AnalyticsHelper.logEventWithMap(
                    "promo_vantage_rewards_page_view",
                    mapOf("Position" to "Profile_badge")
                )
                trackButtonClick("User Information", "more")
            }
        }
        // An out-of-range position or a non-ProfileItemBean item is ignored. Group headers also
        // reach dispatchItemClick, but no branch there matches a group title, so they do nothing.
        profileAdapter.setOnItemClickNoRepeat { adapter, _, position ->
            val profileItemBean = adapter.data.getOrNull(position) as? ProfileItemBean
            if (profileItemBean != null) {
                dispatchItemClick(profileItemBean.title)
            }
        }
    }

    /**
     * Order matters: setupBannerStub and bindStrategyStub install inflate listeners before
     * vsStrategy is made visible here and before updateUserInfo shows vsBanner, otherwise the
     * bindings would stay null.
     */
    open fun setupViews() {
        updateAccountInfo()
        updateUserHeader()
        updateVerifiedLayoutVisibility()
        setupBannerStub()
        bindStrategyStub()
        mainBinding.vsStrategy.visibility =
            if (viewModel.isCopyTrading) View.VISIBLE else View.GONE
        setupRecyclerView()
        // A pull refreshes the account row at once and reloads all data; the userDataLiveData
        // observer stops the spinner.
        contentBinding?.refreshLayout?.setOnRefreshListener {
            updateAccountInfo()
            viewModel.queryAllData()
        }
    }

    /**
     * The banner's click handler reads the advert list from userDataOtherLiveData by position;
     * this lines up because updateUserInfo feeds the banner images mapped from that same list in
     * the same order.
     */
    fun setupBannerStub() {
        mainBinding.vsBanner.setOnInflateListener { _, inflated ->
            bannerBinding = LayoutProfileBannerBinding.bind(inflated)
            // The adapter starts with no items, and setDatas in updateUserInfo supplies the
            // images; the lifecycle observer ties the banner's auto-scroll to this fragment.
            bannerBinding?.banner?.setAdapter(ProfileBannerAdapter(this, emptyList()))?.setScrollTime(1500)
                ?.addBannerLifecycleObserver(this)
            bannerBinding?.banner?.setOnBannerListener { _, position ->
                val bannerBean = viewModel.userDataOtherLiveData.value
                    ?.advert?.getOrNull(position)
                val appJumpDefModel = bannerBean?.appJumpDefModel
                AppJumper.dispatchPush(requireContext(), appJumpDefModel)
                // The click counter and the analytics event both fall back through ifNull when the
                // advert at this position is missing.
                viewModel.eventsAddClicksCountApi(bannerBean?.eventId.ifNull())
                SensorsTracker.track(
                    "App_ProfileBanner_Click",
                    JSONObject().apply {
                        put("mkt_id", bannerBean?.eventId.ifNull())
                        put("mkt_name", "")
                        // Rank is reported 1-based, so the first banner (position 0) is rank 1.
                        put("mkt_rank", position + 1)
                        put("target_url", appJumpDefModel?.urls?.def.ifNull())
                    }
                )
            }
            // Keeps the indicator dot in step with the page that is shown.
            bannerBinding?.banner?.addOnPageChangeListener(BannerPageChangeListener(this))
        }
    }

    /**
     * Public signal providers go to the signal center; everyone else goes to the page for becoming
     * one, each with its own analytics event.
     */
    fun bindStrategyStub() {
        mainBinding.vsStrategy.setOnInflateListener { _, inflated ->
            strategyBinding = LayoutProfileStrategyBinding.bind(inflated)
            strategyBinding?.root?.clickNoRepeat {
                if (viewModel.isStPublicTrade) {
                    openActivity(StSignalCenterActivity::class.java)
                    AnalyticsHelper.logEvent("ct_profile_sp_center_btn_click")
                } else {
                    openActivity(StProviderToPublicTradeActivity::class.java)
                    AnalyticsHelper.logEvent("ct_profile_become_sp_btn_click")
                }
            }
        }
    }

    /**
     * Fills the logged-out screen: hides the account row, sets its label and loads the welcome
     * image from the theme attribute.
     */
    fun initNotLoginView() {
        updateNotLoginAccountType()
        loginHeaderBinding?.ivWelcome?.let { welcomeImage ->
            ImageLoader2.load(
                requireContext(),
                AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileWelcome),
                welcomeImage
            )
        }
    }

    /**
     * A four-column grid where group headers (item type 1) span the full row and each entry takes
     * one cell. For example, a group header followed by five entries fills one header row, a row
     * of four, then one cell on the next row.
     */
    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(context, 4)
        // Group headers (item type 1) take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (profileAdapter.getItemViewType(position) == 1) layoutManager.spanCount else 1
            }
        }
        contentBinding?.recyclerView?.layoutManager = layoutManager
        // Guards against stacking a second spacing decoration if the grid is set up again.
        if (contentBinding?.recyclerView?.itemDecorationCount == 0) {
            contentBinding?.recyclerView?.addItemDecoration(spacingDecoration)
        }
        contentBinding?.recyclerView?.adapter = profileAdapter
    }

    /**
     * setList replaces everything with the other group alone, which also drops any rewards or
     * crypto service group that was added before. Assets is then inserted at index 0 for non-demo
     * accounts, so a live account starts with [assets, other] and a demo one with [other].
     */
    fun populateItemList(profileItemAdapter: ProfileItemAdapter) {
        profileItemAdapter.setList(mutableListOf(createOtherItem()))
        val findIndex = profileItemAdapter.data.indexOfFirst {
            (it as ProfileItemBean).title == getString(R.string.assets)
        }
        if (viewModel.isDemo) {
            if (findIndex != -1) {
                profileItemAdapter.removeAt(findIndex)
            }
        } else if (findIndex == -1) {
            profileItemAdapter.addData(0, createAssetsItem())
        }
    }

    /**
     * Money group with deposit, transfer, withdraw and funds, each routed by title in
     * dispatchItemClick; it is never shown to demo accounts.
     */
    fun createAssetsItem(): ProfileItemBean {
        return ProfileItemBean(
            title = getString(R.string.assets),
            itemType = 1,
            childNode = mutableListOf(
                ProfileItemBean(
                    title = getString(R.string.deposit),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileDeposit),
                    itemType = 2
                ),
                ProfileItemBean(
                    title = getString(R.string.transfer),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileTransfer),
                    itemType = 2
                ),
                ProfileItemBean(
                    title = getString(R.string.withdraw),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileWithdraw),
                    itemType = 2
                ),
                ProfileItemBean(
                    title = getString(R.string.funds),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileFunds),
                    itemType = 2
                )
            )
        )
    }

    /**
     * Created with no children; entries are added later by the observers and updateUserInfo, and
     * the group is removed again when its last entry goes.
     */
    fun createCryptoServiceItem(): ProfileItemBean {
        return ProfileItemBean(
            title = getString(R.string.crypto_service),
            itemType = 1
        )
    }

    /**
     * The only group that populateItemList always keeps; applyHomeConfig, updateUserInfo and
     * updateSecurityStatus look it up by its title.
     */
    fun createOtherItem(): ProfileItemBean {
        return ProfileItemBean(
            title = getString(R.string.other),
            itemType = 1,
            childNode = mutableListOf(
                ProfileItemBean(
                    title = getString(R.string.price_alerts),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfilePriceAlter),
                    itemType = 2
                ),
                ProfileItemBean(
                    title = getString(R.string.security),
                    leftTopIcon = AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileSecurity),
                    itemType = 2
                )
            )
        )
    }

    /**
     * Created empty by addRewardsItemIfNeeded and filled by updateUserInfo.
     */
    fun createRewardsItem(): ProfileItemBean {
        return ProfileItemBean(
            title = getString(R.string.rewards),
            itemType = 1
        )
    }

    /**
     * Matches on the visible title string, so lookups depend on the current locale's text and
     * return the first match in the adapter's data, or null.
     */
    fun findItemByTitle(titleResId: Int): BaseNode? = profileAdapter.data.firstOrNull {
        (it as ProfileItemBean).title == getString(titleResId)
    }

    /**
     * Idempotent toggle: adds childNode only if the parent does not already contain it, and
     * removes it only if it does, so repeated calls with the same flag change nothing. A
     * non-negative index inserts at that child position; the default -1 appends at the end.
     */
    fun checkAndAddOrRemove(
        parentNode: BaseNode,
        childNode: BaseNode,
        index: Int = -1,
        isNeedAdd: Boolean = true
    ) {
        if (isNeedAdd && parentNode.childNode?.contains(childNode) != true) {
            if (index >= 0) {
                profileAdapter.nodeAddData(parentNode, index, childNode)
                return
            }
            profileAdapter.nodeAddData(parentNode, childNode)
            return
        }
        if (!isNeedAdd && parentNode.childNode?.contains(childNode) == true) {
            profileAdapter.nodeRemoveData(parentNode, childNode)
        }
    }

    /** [checkAndAddOrRemove] with this group as the parent: shows [child] when [enable], else hides it. */
    fun BaseNode.addOrRemoveChild(child: BaseNode, index: Int = -1, enable: Boolean) =
        checkAndAddOrRemove(this, child, index, enable)

    /**
     * Skipped entirely when rewards are hidden, and does nothing when a rewards group already
     * exists.
     */
    fun addRewardsItemIfNeeded() {
        if (viewModel.isHideRewards) {
            return
        }
        val rewardsIndex = profileAdapter.data.indexOfFirst {
            (it as ProfileItemBean).title == getString(R.string.rewards)
        }
        if (rewardsIndex == -1) {
            val fundsIndex = profileAdapter.data.indexOfFirst {
                (it as ProfileItemBean).title == getString(R.string.funds)
            }
            val cryptoWalletIndex = profileAdapter.data.indexOfFirst {
                (it as ProfileItemBean).title == getString(R.string.crypto_wallet)
            }
            // The rewards group goes right after the crypto wallet entry when that entry is found,
            // otherwise right after funds. If neither is found, fundsIndex is -1 and the group is
            // inserted at index 0.
            if (cryptoWalletIndex != -1) {
                profileAdapter.addData(cryptoWalletIndex + 1, createRewardsItem())
                return
            }
            profileAdapter.addData(fundsIndex + 1, createRewardsItem())
        }
    }

    /**
     * Demo accounts never keep this group: an existing one is removed and nothing is added. An
     * existing group makes the call a no-op.
     */
    fun addCryptoServiceItem() {
        val cryptoServiceIndex = profileAdapter.data.indexOfFirst {
            (it as ProfileItemBean).title == getString(R.string.crypto_service)
        }
        if (viewModel.isDemo) {
            if (cryptoServiceIndex != -1) {
                profileAdapter.removeAt(cryptoServiceIndex)
            }
            return
        }
        if (cryptoServiceIndex != -1) {
            return
        }
        // Insert before the rewards group, or before the other group when rewards is missing
        var insertIndex = profileAdapter.data.indexOfFirst {
            (it as ProfileItemBean).title == getString(R.string.rewards)
        }
        if (insertIndex == -1) {
            insertIndex = profileAdapter.data.indexOfFirst {
                (it as ProfileItemBean).title == getString(R.string.other)
            }
        }
        // With neither a rewards nor an other group present, there is no anchor and nothing is
        // inserted.
        if (insertIndex == -1) {
            return
        }
        // The group takes the anchor's index, so it lands just before rewards, or before other
        // when rewards is absent.
        profileAdapter.addData(insertIndex, createCryptoServiceItem())
    }

    /**
     * Hides the account id row on the logged-out screen; the label reads the login text when
     * viewModel.isLoggedIn is true, else the demo text.
     */
    fun updateNotLoginAccountType() {
        binding.layoutAccountInfo.visibility = View.GONE
        binding.tvAccountType.text = getString(
            if (viewModel.isLoggedIn) R.string.log_in else R.string.demo
        )
    }

    /**
     * Demo accounts get a toast and no navigation; copy-trading accounts open StFundsActivity,
     * others FundsActivity.
     */
    fun onFundsClick() {
        if (viewModel.isDemo) {
            ToastUtils.show(getString(R.string.this_function_is_accounts))
            return
        }
        if (viewModel.isCopyTrading) {
            openActivity(StFundsActivity::class.java)
        } else {
            openActivity(FundsActivity::class.java)
        }
        trackButtonClick("Money Button", "Funds")
    }

    /**
     * Demo accounts get a toast; otherwise the view model handles the withdrawal navigation.
     */
    private fun onWithdrawClick() {
        if (viewModel.isDemo) {
            ToastUtils.show(getString(R.string.this_function_is_accounts))
            return
        }
        viewModel.jumpWithdraw()
    }

    /**
     * Passes the last two-factor status when one is loaded, which requires that value to be
     * Parcelable; the result is handled by securityLauncher.
     */
    fun onSecurityClick() {
        val intent = Intent(context, SecurityActivity::class.java)
        if (viewModel.twoFactorStatusLiveData.value != null) {
            intent.putExtra(
                "TwoFactorStatus",
                viewModel.twoFactorStatusLiveData.value as Parcelable
            )
        }
        securityLauncher.launch(intent)
        trackButtonClick("Function Button", "Account and Security")
    }

    fun onEarnClick() {
        // Switches the main tab host to tab index 2 instead of opening a page.
        MainTabUtil.switchTab(2)
    }

    /**
     * Opens the VIP URL from the latest extra home data, falling back through ifNull when none is
     * loaded.
     */
    fun openVipService(title: String?) {
        NewHtmlActivity.startPage(
            requireContext(),
            viewModel.userDataOtherLiveData.value?.vipServiceJumpUrl.ifNull(),
            title
        )
        trackButtonClick("Function Button", "Vantage Vip")
    }

    /**
     * isNewHtmlUrl picks the web container: URLs it does not recognize open HtmlActivity with url,
     * title and tradeType 3, recognized ones open NewHtmlActivity. The page-view events are logged
     * either way.
     */
    fun openVantageRewards(title: String?) {
        if (!NewHtmlViewModel.isNewHtmlUrl(
                viewModel.userDataOtherLiveData.value?.vantageRewardUrl.ifNull()
            )
        ) {
            val bundle = Bundle()
            bundle.putString(
                "url",
                viewModel.userDataOtherLiveData.value?.vantageRewardUrl.ifNull()
            )
            bundle.putInt("tradeType", 3)
            bundle.putString("title", title)
            openActivity(HtmlActivity::class.java, bundle)
        } else {
            NewHtmlActivity.startPage(
                requireContext(),
                viewModel.userDataOtherLiveData.value?.vantageRewardUrl.ifNull(),
                title
            )
        }
        AnalyticsHelper.logEventWithMap("promo_vantage_rewards_page_view", mapOf("Position" to "Profile"))
        trackButtonClick("Function Button", "Vantage Rewards")
    }

    /**
     * Same container choice as openVantageRewards, using missionCenterUrl and a mission-center
     * page-view event.
     */
    fun openMissionCenter(title: String?) {
        if (!NewHtmlViewModel.isNewHtmlUrl(
                viewModel.userDataOtherLiveData.value?.missionCenterUrl.ifNull()
            )
        ) {
            val bundle = Bundle()
            bundle.putString(
                "url",
                viewModel.userDataOtherLiveData.value?.missionCenterUrl ?: ""
            )
            bundle.putInt("tradeType", 3)
            bundle.putString("title", title)
            openActivity(HtmlActivity::class.java, bundle)
        } else {
            NewHtmlActivity.startPage(
                requireContext(),
                viewModel.userDataOtherLiveData.value?.missionCenterUrl.ifNull(),
                title
            )
        }
        AnalyticsHelper.logEventWithMap(
            "promo_vantage_rewards_mission_center_page_view",
            mapOf("Position" to "Profile")
        )
        trackButtonClick("Function Button", "Mission Center")
    }

    /**
     * Demo accounts get a toast. Otherwise AppRouter.navigate receives the wallet route with
     * default tab 1 and a lambda that starts WalletMainActivity on tab 1 directly.
     */
    fun openCryptoWallet() {
        if (viewModel.isDemo) {
            ToastUtils.show(getString(R.string.this_function_is_accounts))
            return
        }
        AppRouter.navigate(requireActivity(), "wallet/home", bundleOf("key_default_tab_id" to 1)) {
            WalletMainActivity.start(requireContext(), 1)
        }
    }

    /**
     * With no cached card info it requests it and returns; the reply arrives as CardInfoData on
     * eventFlow, which initData routes to openCardPage, so the page still opens once the request
     * completes.
     */
    fun onVCardClick() {
        val cardInfoData = viewModel.cardInfoLiveData.value
        if (cardInfoData == null) {
            viewModel.cardAppWalletHomeCardInfoApi(true)
            return
        }
        openCardPage(cardInfoData)
    }

    fun openCardPage(cardInfo: CardInfoData) {
        // Apply status "5" means the card is already issued
        if (cardInfo.cardApplyStatus == "5") {
            CardMainActivity.launch(
                requireContext(),
                cardInfo.cardId.ifNull(),
                cardInfo.cardNo.ifNull(),
                cardInfo.cardLevel.ifNull(),
                cardInfo.cardApplyStatus.ifNull()
            )
            return
        }
        // Any other apply status, including null, opens the card application flow with the current
        // status and cardholder id.
        OpenCardActivity.start2(
            requireContext(),
            cardInfo.cardApplyStatus,
            cardholderId = cardInfo.cardholderId
        )
    }

    // No-op here; subclasses may override it
    open fun showCouponEntrance() {}

    /**
     * Routes a grid tap by comparing the tapped title with each entry's string, in order; the
     * first match wins and a title with no match, or null, does nothing. Renaming an entry's text
     * without updating its branch here breaks its click.
     */
    open fun dispatchItemClick(title: String?) {
        if (title == getString(R.string.deposit)) {
            onDepositClick()
        } else if (title == getString(R.string.transfer)) {
            onTransferClick()
        } else if (title == getString(R.string.withdraw)) {
            onWithdrawClick()
        } else if (title == getString(R.string.funds)) {
            onFundsClick()
        } else if (title == getString(R.string.crypto_wallet)) {
            openCryptoWallet()
        } else if (title == getString(R.string.v_card)) {
            onVCardClick()
        } else if (title == getString(R.string.earn)) {
            onEarnClick()
        } else if (title == getString(BrandR.string.brand_rewards)) {
            openVantageRewards(title)
        } else if (title == "Vantage VIP") {
            openVipService(title)
        } else if (title == getString(R.string.mission_center)) {
            openMissionCenter(title)
        } else if (title == getString(R.string.coupons)) {
            openActivity(CouponManagerActivity::class.java)
            trackButtonClick("Function Button", "Coupons")
        } else if (title == "IB") {
            val bundle = Bundle()
            bundle.putInt("tradeType", 25)
            openActivity(HtmlActivity::class.java, bundle)
            trackButtonClick("Function Button", "IB")
        } else if (title == getString(R.string.favourites)) {
            openActivity(StFollowListActivity::class.java)
            trackButtonClick("User Information", "more")
        } else if (title == getString(R.string.price_alerts)) {
            openActivity(PriceAlertsManageActivity::class.java)
        } else if (title == getString(R.string.referrals)) {
            openReferFriend()
        } else if (title == getString(R.string.security)) {
            onSecurityClick()
        } else if (title == getString(R.string.transfer_ib_cpa_sales)) {
            // Nothing opens when the transfer URL is missing or blank.
            val transferUrl = viewModel.userDataOtherLiveData.value?.transferUrl
            if (!transferUrl.isNullOrBlank()) {
                NewHtmlActivity.startPage(
                    requireContext(),
                    viewModel.userDataOtherLiveData.value?.transferUrl.ifNull()
                )
            }
        }
    }

    /**
     * The security entry gets an info marker unless pass key, two-factor and the local lock are
     * all set; for example, two-factor on but no pass key still shows the marker. The full
     * notifyDataSetChanged is needed because changing a field on the bean does not notify the
     * adapter.
     */
    open fun updateSecurityStatus(data: SecurityStatusData.Obj) {
        val securityItem = findItemByTitle(R.string.other)?.childNode?.firstOrNull {
            (it as ProfileItemBean).title == getString(R.string.security)
        }
        // Mark the security entry unless pass key, two-factor and local lock are all set
        if (data.passKeyStatus != true || data.twoFactorUser != true ||
            !viewModel.isSetLocalLock
        ) {
            (securityItem as ProfileItemBean).rightTopIcon = R.drawable.icon2_cb_info_circle_ce35728
        } else {
            (securityItem as? ProfileItemBean)?.rightTopIcon = null
        }
        profileAdapter.notifyDataSetChanged()
    }

    /**
     * Receives plain string tags on the main thread between initParam and onDestroyView; unknown
     * tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(tag: String) {
        // Some tags act at once, while the group that only sets isNeedResumeRefresh defers a full
        // reload until onHiddenChanged next shows this tab.
        when (tag) {
            "kyc_verification_state_refresh" -> {
                autoRefresh()
            }

            "change_name" -> {
                mainBinding.tvNickName.text = viewModel.userNickName()
            }

            "sync_card_info" -> {
                viewModel.cardAppWalletHomeCardInfoApi()
            }

            "provider_to_public_trade_success" -> {
                viewModel.strategySignalProviderCenterApi()
            }

            "after_logout_reset" -> {
                // Switches to the logged-out stub and redraws that screen after logout.
                updateLoginVisibility()
                initNotLoginView()
            }

            "switch_account" -> {
                // Shows the right stub, rebuilds the grid and header for the new account, then
                // reloads all data, which re-adds the conditional groups through updateUserInfo.
                updateLoginVisibility()
                onAccountSwitched()
                viewModel.queryAllData()
            }

            "change_photo" -> {
                ImageLoader2.load(
                    requireContext(),
                    viewModel.userPic(),
                    mainBinding.ivAvatar,
                    RequestOptions().placeholder(BrandR.mipmap.ic_launcher).error(BrandR.mipmap.ic_launcher)
                )
            }

            "link_third_party", "refresh_account_manager", "login_error_change_of_group", "change_of_funds",
            "refresh_personal_info_data", "refresh_open_account_guide" -> {
                viewModel.isNeedResumeRefresh = true
            }

            "sync_security_level" -> {
                viewModel.twoFactorStatusApi()
            }
        }
    }

    /**
     * Receives tagged payloads on the main thread; payloads of an unexpected type are turned into
     * null by the safe casts before use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        when (event.tag) {
            "notify_strategy_public_count" -> {
                // Shows the public strategy count over a fixed 100; a non-Int payload becomes null
                // before ifNullValue(0) is applied.
                strategyBinding?.tvStrategyCount?.text = (event.data as? Int).ifNullValue(0).toString() + "/100"
            }

            "notice_sumsub_over" -> {
                autoRefresh()
            }

            "notice_card_success" -> {
                autoRefresh()
            }

            "sync_kyc_user_level" -> {
                val kycVerifyLevelObj = event.data as? KycVerifyLevelObj
                updateVerificationLevel(kycVerifyLevelObj?.level.ifNullDefault())
            }

            "refresh_telegram_binding_result" -> {
                // Marks that the binding state came from this event, so applyHomeConfig stops
                // overwriting the icon from the server's telegramStatus; only a true payload shows
                // it.
                viewModel.isEventBusRefreshTelegramStatus = true
                val isBound = event.data as? Boolean
                mainBinding.ivTelegram.visibility = if (isBound != true) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Tab switching hides and shows this fragment rather than recreating it. Hiding pauses the
     * banner; showing re-installs the stub listeners before updateLoginVisibility, so a stub
     * inflated for the first time here is still bound.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (mainBinding.vsBanner.visibility == View.VISIBLE) {
                bannerBinding?.banner?.stop()
            }
        } else {
            initViewStub()
            updateLoginVisibility()
            if (mainBinding.vsBanner.visibility == View.VISIBLE) {
                bannerBinding?.banner?.start()
            }
            // The flag is cleared before the reload, so one deferred request triggers exactly one
            // queryAllData.
            if (viewModel.isNeedResumeRefresh) {
                viewModel.isNeedResumeRefresh = false
                viewModel.queryAllData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Exactly one of the two stubs is visible; making a stub visible the first time inflates it
     * and runs its listener from initViewStub.
     */
    fun updateLoginVisibility() {
        binding.vsLoggedIn.visibility =
            if (viewModel.isLogin) View.VISIBLE else View.GONE
        binding.vsNotLoggedIn.visibility =
            if (!viewModel.isLogin) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the default groups and header for the new account and hides the rewards badge until
     * updateUserInfo decides again.
     */
    fun onAccountSwitched() {
        populateItemList(profileAdapter)
        updateAccountInfo()
        updateUserHeader()
        mainBinding.vsStrategy.visibility =
            if (viewModel.isCopyTrading) View.VISIBLE else View.GONE
        mainBinding.ivMpProfile.visibility = View.GONE
        updateVerifiedLayoutVisibility()
    }

    /**
     * Draws avatar, nickname and UID from the view model's cached user; a blank UID hides the UID
     * row.
     */
    fun updateUserHeader() {
        ImageLoader2.load(
            requireContext(),
            viewModel.userPic(),
            mainBinding.ivAvatar,
            RequestOptions().placeholder(BrandR.mipmap.ic_launcher).error(BrandR.mipmap.ic_launcher)
        )
        mainBinding.tvNickName.text = viewModel.userNickName()
        if (!viewModel.uid.isBlank()) {
            mainBinding.tvUid.visibility = View.VISIBLE
            mainBinding.tvUid.text = "UID: " + viewModel.uid
        } else {
            mainBinding.tvUid.visibility = View.GONE
        }
    }

    /**
     * Starts a pull-to-refresh, whose listener updates the account row and reloads all data; with
     * no logged-in layout yet, the safe call makes this a no-op.
     */
    fun autoRefresh() {
        try {
            contentBinding?.refreshLayout?.autoRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * IB users get the IB entry placed after coupons in the other group; if coupons is missing,
     * indexOfFirst gives -1, so IB goes to index 0. Non-IB or null data removes it.
     */
    open fun applyHomeConfig(value: AccountHomeData.MyHome?) {
        if (value?.isIB == true) {
            viewModel.setUserIsIB()
            if (!profileAdapter.data.contains(ibItem)) {
                findItemByTitle(R.string.other)?.let { otherRoot ->
                    // Place the IB entry right after the coupons entry
                    val couponsIndex = otherRoot.childNode?.indexOfFirst {
                        (it as ProfileItemBean).title == getString(R.string.coupons)
                    }
                    checkAndAddOrRemove(otherRoot, ibItem, couponsIndex.ifNullDefault() + 1, true)
                }
            }
        } else {
            findItemByTitle(R.string.other)?.let { otherRoot ->
                checkAndAddOrRemove(otherRoot, ibItem, isNeedAdd = false)
            }
        }
        if (!viewModel.uid.isBlank()) {
            mainBinding.tvUid.visibility = View.VISIBLE
            mainBinding.tvUid.text = "UID: " + viewModel.uid
        } else {
            mainBinding.tvUid.visibility = View.GONE
        }
        ImageLoader2.load(
            requireContext(),
            value?.pic.ifNull(),
            mainBinding.ivAvatar,
            RequestOptions().placeholder(BrandR.mipmap.ic_launcher).error(BrandR.mipmap.ic_launcher)
        )
        mainBinding.tvNickName.text = value?.userNickName ?: ""
        // The server's telegramStatus, where 2 shows the icon, applies only until a binding event
        // has set the icon; after that the event's value wins.
        if (!viewModel.isEventBusRefreshTelegramStatus) {
            mainBinding.ivTelegram.visibility = if (value?.telegramStatus == 2) View.VISIBLE else View.GONE
        }
        // A null account id leaves the text set by updateAccountInfo in place.
        value?.mt4AccountId?.let { binding.tvAccountId.text = it }
    }

    /**
     * Applies the secondary home data: badges, rewards group entries, crypto wallet, transfer
     * entry and banner.
     */
    open fun updateUserInfo(data: AccountHomeData.MyHome) {
        mainBinding.ivMpProfile.visibility = if (TextUtils.isEmpty(data.mpProfilePic)) View.GONE else View.VISIBLE
        binding.ivVipCustomerService.visibility = if (data.hasVipCustomerService) View.VISIBLE else View.GONE
        updateVerifiedLayoutVisibility()
        ImageLoader2.load(requireContext(), data.mpProfilePic, mainBinding.ivMpProfile)
        if (!viewModel.isHideRewards) {
            addRewardsItemIfNeeded()
            findItemByTitle(R.string.rewards)?.let { rewardsItem ->
                checkAndAddOrRemove(rewardsItem, vantageRewardsItem, 0, data.isShowMp == true)
                checkAndAddOrRemove(rewardsItem, missionCenterItem, 1, data.isShowMp == true)
                checkAndAddOrRemove(rewardsItem, referralsItem, isNeedAdd = data.isShowReferFriend == true)
                checkAndAddOrRemove(rewardsItem, vantageVipItem, isNeedAdd = data.hasVipService)
                if (data.hasVipService) {
                    vantageVipItem.rightTopIconOverSize =
                        AttrResourceUtil.getDrawableRes(requireContext(), R.attr.imgProfileVantageVipTop)
                }
            }
        }
        if (data.showWallet) {
            addCryptoServiceItem()
            findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                if (viewModel.userDataOtherLiveData.value?.showWalletSsNew == true) {
                    cryptoWalletItem.rightTopString = "HOT"
                }
                // The wallet always goes first in the crypto service group, which is why the
                // V-Card placement reads its index afterwards.
                checkAndAddOrRemove(cryptoServiceItem, cryptoWalletItem, 0, true)
            }
        } else {
            // Removing the wallet can empty the group, which is then removed so no bare header
            // stays.
            findItemByTitle(R.string.crypto_service)?.let { cryptoServiceItem ->
                checkAndAddOrRemove(cryptoServiceItem, cryptoWalletItem, isNeedAdd = false)
                if (cryptoServiceItem.childNode.isNullOrEmpty()) {
                    profileAdapter.remove(cryptoServiceItem)
                }
            }
        }
        findItemByTitle(R.string.other)?.let { otherRoot ->
            val transferUrl = data.transferUrl
            checkAndAddOrRemove(
                otherRoot,
                transferIbItem,
                isNeedAdd = !transferUrl.isNullOrBlank() && viewModel.isV1V2Supervise
            )
        }
        // No adverts hide the banner. One advert shows it without an indicator; two or more show
        // an indicator with that many dots. Making the stub visible inflates it synchronously, so
        // bannerBinding is set before the following lines use it.
        if (data.advert?.size.ifNullElse(0) == 0) {
            mainBinding.vsBanner.visibility = View.GONE
        } else {
            mainBinding.vsBanner.visibility = View.VISIBLE
            bannerBinding?.indicator?.visibility =
                if (data.advert?.size.ifNullElse(0) <= 1) View.GONE else View.VISIBLE
            bannerBinding?.indicator?.initIndicatorCount(data.advert?.size.ifNullElse(0))
            bannerBinding?.banner?.setDatas(data.advert?.map { it.imgUrl })
            bannerBinding?.banner?.start()
        }
    }

    /**
     * Both levels complete ("1" and "2") give Verified, neither gives Get Verified, and any mix
     * gives Semi-Verified; for example lv1Status "1" with lv2Status null is Semi-Verified. The
     * label returned by applyStatusStyle is stored for the IS_VERIFIED extra.
     */
    fun updateVerificationStatus(lv1Status: String?, lv2Status: String?) {
        mainBinding.tvVerified.visibility = View.VISIBLE
        updateVerifiedLayoutVisibility()
        viewModel.verifiedStatus =
            if (lv1Status == "1" && lv2Status == "2") {
                AuthenticationActivityMain.applyStatusStyle(mainBinding.tvVerified, "Verified")
            } else if (lv1Status != "1" && lv2Status != "2") {
                AuthenticationActivityMain.applyStatusStyle(mainBinding.tvVerified, "Get Verified")
            } else {
                AuthenticationActivityMain.applyStatusStyle(mainBinding.tvVerified, "Semi-Verified")
            }
    }

    /**
     * Level 1 gives partially verified, level 2 verified, and any other value unverified with no
     * tick icon; the text is also stored in verifiedStatus for the personal-details page.
     */
    fun updateVerificationLevel(level: Int) {
        mainBinding.tvVerified.visibility = View.VISIBLE
        updateVerifiedLayoutVisibility()
        when (level) {
            1 -> {
                mainBinding.tvVerified.text = getString(R.string.partially_verified)
                viewModel.verifiedStatus = getString(R.string.partially_verified)
                mainBinding.tvVerified.setTextColor(ContextCompat.getColor(requireContext(), R.color.cff8e5c))
                mainBinding.tvVerified.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_cfcebe5_c3e3535_r100)
                val tickDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bitmap_img_source_tick11x8_ce35728)
                tickDrawable?.setBounds(0, 0, tickDrawable.intrinsicWidth, tickDrawable.intrinsicHeight)
                mainBinding.tvVerified.setCompoundDrawablesRelativeWithIntrinsicBounds(tickDrawable, null, null, null)
            }

            2 -> {
                mainBinding.tvVerified.text = getString(R.string.verified)
                viewModel.verifiedStatus = getString(R.string.verified)
                mainBinding.tvVerified.setTextColor(ContextCompat.getColor(requireContext(), R.color.c00c79c))
                mainBinding.tvVerified.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_ce5f7f3_c283b3d_r100)
                val tickDrawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bitmap_img_source_tick11x8_c00c79c)
                tickDrawable?.setBounds(0, 0, tickDrawable.intrinsicWidth, tickDrawable.intrinsicHeight)
                mainBinding.tvVerified.setCompoundDrawablesRelativeWithIntrinsicBounds(tickDrawable, null, null, null)
            }

            else -> {
                mainBinding.tvVerified.text = getString(R.string.unverified)
                viewModel.verifiedStatus = getString(R.string.unverified)
                mainBinding.tvVerified.setTextColor(
                    AttrResourceUtil.getColor(requireContext(), R.attr.color_ca61e1e1e_c99ffffff)
                )
                mainBinding.tvVerified.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.draw_shape_ce8e8e8_c414348_r100)
                mainBinding.tvVerified.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    /**
     * Shows public over maximum strategies, defaulting to 0 and 100 through ifNullText; the copier
     * count is written only when UserConfigUtil.isShowCopiers is true.
     */
    fun updateStrategyStats(dataBean: StStrategySignalProviderCenterBean.Data?) {
        strategyBinding?.tvStrategyCount?.text =
            dataBean?.publicStrategyCount.ifNullText("0") + "/" + dataBean?.maxStrategyCount.ifNullText("100")
        if (UserConfigUtil.isShowCopiers()) {
            strategyBinding?.tvCopiers?.text = dataBean?.copiers.ifNullText("0")
        }
    }

    /**
     * When viewModel.isAsic is true the badge is hidden first; the badge row stays visible while
     * either the verification text or the rewards badge is visible.
     */
    fun updateVerifiedLayoutVisibility() {
        if (viewModel.isAsic) {
            mainBinding.tvVerified.visibility = View.GONE
        }
        mainBinding.layoutVerifiedBadges.visibility =
            if (mainBinding.tvVerified.visibility == View.VISIBLE || mainBinding.ivMpProfile.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The virtual live account shows only a live label with no id row; copy trading shows the id
     * with a fixed label, and other accounts show the id with a demo or live label.
     */
    fun updateAccountInfo() {
        if (viewModel.isLiveVirtualAccount) {
            binding.tvAccountType.text = getString(R.string.live)
            binding.layoutAccountInfo.visibility = View.GONE
        } else if (viewModel.isCopyTrading) {
            binding.layoutAccountInfo.visibility = View.VISIBLE
            binding.tvAccountId.text = viewModel.userAccount
            binding.tvAccountType.text = "Copy Trading"
        } else {
            binding.layoutAccountInfo.visibility = View.VISIBLE
            binding.tvAccountId.text = viewModel.userAccount
            if (viewModel.isDemo) {
                binding.tvAccountType.text = getString(R.string.demo)
            } else {
                binding.tvAccountType.text = getString(R.string.live)
            }
        }
    }

    /**
     * viewModel.isLoggedIn picks the password login page; otherwise sign-up opens.
     */
    fun openLoginOrSignUp() {
        if (viewModel.isLoggedIn) {
            openActivity(LoginPwdActivity::class.java)
        } else {
            openActivity(SignUpActivity::class.java)
        }
    }

    /**
     * Demo accounts get a toast; others open the deposit URL from WebUrls and log two analytics
     * events.
     */
    fun onDepositClick() {
        if (viewModel.isDemo) {
            ToastUtils.show(getString(R.string.this_function_is_accounts))
            return
        }
        NewHtmlActivity.startPage(requireContext(), WebUrls.getDepositUrl())
        AnalyticsHelper.logEventWithMap("deposit_traffic_button_click", mapOf("Position" to "Profile"))
        trackButtonClick("Money Button", "Deposit")
    }

    fun onTransferClick() {
        if (viewModel.isDemo) {
            ToastUtils.show(getString(R.string.this_function_is_accounts))
            return
        }
        NewHtmlActivity.startPage(requireContext(), WebUrls.transferUrl())
        trackButtonClick("Money Button", "Transfer")
    }

    /**
     * Returns early with no page and no analytics when the refer URL is null or empty.
     */
    fun openReferFriend() {
        if (TextUtils.isEmpty(viewModel.userDataOtherLiveData.value?.referFriendUrl)) {
            return
        }
        NewHtmlActivity.startPage(
            requireContext(),
            viewModel.userDataOtherLiveData.value?.referFriendUrl.ifNull()
        )
        val bundle = Bundle()
        bundle.putString("Position", "Profile")
        bundle.putString("Eligibility", "-")
        AnalyticsHelper.logEventWithBundle("promo_referral_bonus_page_view", bundle)
        trackButtonClick("Function Button", "Referrals")
    }

    /**
     * Every tracked profile click goes out as one event name with the location and button name as
     * properties.
     */
    private fun trackButtonClick(buttonLocation: String, buttonName: String) {
        val properties = JSONObject()
        properties.put("button_location", buttonLocation)
        properties.put("button_name", buttonName)
        SensorsTracker.track("App_ProfilePage_Click", properties)
    }

    /**
     * Only page selection matters here: it moves the indicator to the selected position, and the
     * other callbacks do nothing.
     */
    class BannerPageChangeListener(private val fragment: ProfileFragmentMain<*, *>) : OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            fragment.bannerBinding?.indicator?.changeIndicator(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageScrollStateChanged(state: Int) = Unit
    }
}
