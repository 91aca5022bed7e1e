/*
 * Shows the detail screen for one copy-trading strategy: its header data, its tabs, and the
 * copy/manage and favourite actions, with the view model as the data source. initParam copies the
 * intent extras into the view model, initView builds the Overview and Portfolio tabs, and initData
 * requests the top detail and the fan count. Results come back through the LiveData observers in
 * createObserver. The detail bean is stored in strategy and drawn by setData, which may add
 * Copiers/Watchers or Agent link tabs depending on the session. Click handlers read that same
 * strategy field, so most actions return silently until the first detail response has arrived.
 */
package cn.com.torrovo.signals.stsignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsAgentLinkFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsCopiersFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsOverviewFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsPortfolioFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsWatchersFragment
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyDetailsViewModel
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import com.brand.config.R as BrandR
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import unnamed.ActivityStStrategyDetailsBinding
import unnamed.DomainConfig
import unnamed.ExpandStatus
import unnamed.ImageLoader2
import unnamed.IndicatorType
import unnamed.AppJumper
import unnamed.ShareManager
import unnamed.StorageConfig
import unnamed.UserSession
import unnamed.AnalyticsHelper
import unnamed.formatBySeparator
import unnamed.bindIndicator
import unnamed.bindPage
import unnamed.bindPager
import unnamed.compareStrings
import unnamed.dp
import unnamed.formatStringNumber
import unnamed.safeString
import unnamed.setDebouncedClick
import unnamed.toSafeDouble

/**
 * Generic over the binding and view model types so a subclass can supply its own; the open ce35728
 * property can also be overridden there.
 */
@SuppressLint("SetTextI18n")
open class StStrategyDetailsActivityMain<P : ActivityStStrategyDetailsBinding, M : StStrategyDetailsViewModel> : BaseMvvmActivity<P, M>() {

    companion object {
        /**
         * Builds an intent for StStrategyDetailsActivity but does not start it; it carries only
         * the strategy id under "strategy_id", the key initParam reads back.
         */
        fun createIntent(context: Context?, strategyId: String?): Intent {
            return Intent(context, StStrategyDetailsActivity::class.java).apply {
                putExtra("strategy_id", strategyId)
            }
        }

        /**
         * Starts the details screen with all four optional extras; null arguments are still put
         * and come back as null in initParam. With a null context nothing starts, because
         * startActivity is only reached through the safe call.
         */
        fun startStrategyDetails(
            context: Context?,
            strategyId: String? = null,
            pushId: String? = null,
            offerId: String? = null,
            offerCode: String? = null,
        ) {
            val intent = Intent(context, StStrategyDetailsActivity::class.java).apply {
                putExtra("strategy_id", strategyId)
                putExtra("pushId", pushId)
                putExtra("offer_id", offerId)
                putExtra("offer_code", offerCode)
            }
            context?.startActivity(intent)
        }
    }

    /**
     * Latest detail bean from strategyDetailTopLiveData; it is null until the first response, and
     * most handlers return early while it is null.
     */
    var strategy: StrategyBean? = null

    /**
     * Drawn at the start of the strategy name only for profit-shield strategies; it is loaded
     * once, on first use.
     */
    val shieldDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.img_growth_shield)
    }

    /**
     * Colour resource for risk levels "7" to "10" in setData; open so a subclass can return a
     * different resource.
     */
    open val ce35728 by lazy {
        R.color.ce35728
    }

    /**
     * One builder is reused for every bottom dialog, so each caller sets both title and content to
     * replace the previous values.
     */
    private val dialogBuilder by lazy {
        BottomContentDialog.BottomContentDialogBuilder(this)
    }

    /**
     * Kept so the tvNext button can forward to goBackStep; stays null unless setData created the
     * agent-link tab.
     */
    var agentLinkFragment: StStrategyDetailsAgentLinkFragment? = null

    private fun onHelpClicked() {
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * Opens the provider's signal page only when both summaryData and its stUserId are present,
     * then reports the page view with that id.
     */
    private fun onUserClicked(view: View) {
        val summaryData = strategy?.summaryData ?: return
        val stUserId = summaryData.stUserId ?: return
        StSignalDetailsActivity.launch(this, stUserId)
        mViewModel.appEventsTrackPageView(stUserId)
    }

    private fun onRiskBandClicked(view: View) {
        val title = getString(R.string.risk_band)
        val intro = getString(R.string.the_risk_band_high_risk)
        showCommentsDialog(title, intro)
    }

    /**
     * Shared by the risk-band info and by the expanded comments, which pass an empty title.
     */
    private fun showCommentsDialog(title: String, intro: String) {
        dialogBuilder
            .setTitle(title)
            .setContent(intro)
            .build()
            .showDialog()
    }

    /**
     * Gate order matters: login first, then a saved account, then a copy-trading account, and each
     * failed check shows its own prompt and stops. In the when below, earlier branches win, so a
     * strategy the user already follows opens its orders even if it is also offline. The copy
     * screen opens only when no other branch matches.
     */
    private fun handleCopyAction() {
        val strategy = strategy ?: return

        if (!UserSession.isLogin()) {
            openActivity(LoginActivity::class.java)
            return
        }

        if (!UserSession.isAccountSaved()) {
            showOpenAccountDialog()
            return
        }

        if (!UserSession.isStAccount()) {
            showSwitchAccountDialog()
            return
        }

        if (UserSession.isAccountSaved() && UserSession.isStAccount()) {
            when {
                strategy.pendingApplyApproval -> {
                    openStrategyOrders(EnumStrategyFollowState.PENDING_REVIEW)
                }

                strategy.followerStatus == true -> {
                    openStrategyOrders(EnumStrategyFollowState.OPEN)
                }

                strategy.offLine -> {
                    showInactiveDialog()
                }

                // Live accounts that are not special accounts get a notice instead of the copy
                // flow.
                UserSession.isLiveAccount() && !SpManager.isSpecialAccount() -> {
                    showTradingAccountNotice()
                }

                else -> {
                    // The offer id comes from the strategy bean, but the offer code comes from the
                    // intent extra held by the view model.
                    StStrategyCopyActivityMain.start(
                        this,
                        mViewModel.strategyId,
                        strategy.offerId,
                        mViewModel.offerCode
                    )
                    mViewModel.sensorsTrack(strategy, true, "Copy")
                }
            }
        }
    }

    private fun onFavoriteIconClicked(view: View) {
        onFavouriteClicked()
    }

    private fun onFavoriteCountClicked(view: View) {
        onFavouriteClicked()
    }

    /**
     * Packs the strategy's ids into a serializable StrategyOrderBaseData under "data_strategy";
     * state chooses which list the orders screen opens for, either pending review or open.
     */
    fun openStrategyOrders(state: EnumStrategyFollowState) {
        val strategy = strategy ?: return
        val bundle = Bundle()
        val data = StrategyOrderBaseData().apply {
            type = state
            signalStrategyId = strategy.summaryData?.strategyId
            portfolioId = strategy.summaryData?.portfolioId
            followRequestId = strategy.summaryData?.followRequestId
            offerId = strategy.offerId
            // Only accessMode "2" marks sharing as disabled; any other value, including null,
            // leaves it enabled.
            sharingDisabled = strategy.accessMode == "2"
        }
        bundle.putSerializable("data_strategy", data)
        openActivity(StStrategyOrdersActivity::class.java, bundle)
        mViewModel.sensorsTrack(strategy, true, "Manage")
    }

    /**
     * Uses the same three account gates as handleCopyAction, after which the view model starts the
     * follow request; the outcome returns through followStrategyStatusLiveData.
     */
    fun checkAccountAndFollow() {
        if (!UserSession.isLogin()) {
            openActivity(LoginActivity::class.java)
            return
        }

        if (!UserSession.isAccountSaved()) {
            showOpenAccountDialog()
            return
        }

        if (!UserSession.isStAccount()) {
            showSwitchAccountDialog()
            return
        }

        if (UserSession.isAccountSaved() && UserSession.isStAccount()) {
            mViewModel.initStrategyFollow()
        }
    }

    fun showOpenAccountDialog() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.ok))
            .setOnEndListener { onCopyAccountRequired(it) }
            .build()
            .showDialog()
    }

    /**
     * Special accounts get the KYC dialog with the copy-trading-account flags; other accounts
     * query the account type, and the accountTypeLiveData observer handles the result.
     */
    private fun onCopyAccountRequired(view: TextView?) {
        if (SpManager.isSpecialAccount()) {
            KycVerifyHelper.showKycDialog(this, mapOf("code" to "2", "createCopyTradingAccount" to "1"))
            return
        }

        mViewModel.queryStAccountTypeApi()
    }

    fun showSwitchAccountDialog() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { onOpenAccountManager(it) }
            .build()
            .showDialog()
    }

    private fun onOpenAccountManager(view: TextView?) {
        openActivity(AccountManagerActivity::class.java)
    }

    /**
     * Single-button notice; its button does nothing beyond closing the dialog.
     */
    fun showTradingAccountNotice() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.your_account_is_trade_now))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.confirm))
            .build()
            .showDialog()
    }

    fun showInactiveDialog() {
        CenterActionDialog.Builder(this)
            .setContent(getString(R.string.this_strategy_has_is_inactive))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build()
            .showDialog()
    }

    /**
     * The copy click is tracked even when one of the gates stopped the action.
     */
    private fun onCopyButtonClicked(view: View) {
        handleCopyAction()
        mViewModel.appEventsTrackCopyClick()
    }

    /**
     * Does nothing when the agent-link tab was never created.
     */
    private fun onAgentLinkClicked(view: View) {
        agentLinkFragment?.goBackStep()
    }

    /**
     * Tracking runs whether or not the account checks let the follow request through.
     */
    fun onFavouriteClicked() {
        checkAccountAndFollow()

        mViewModel.appEventsTrackFavouriteClick()
    }

    /**
     * Builds the two fixed tabs, and setData may bind more later. It reads strategyId and offerId
     * from the view model, so initParam must have filled them first.
     */
    private fun setupTabs() {
        val fragments = arrayListOf<Fragment>(
            StStrategyDetailsOverviewFragment.newInstance(
                mViewModel.strategyId,
                mViewModel.offerId,
            ),
            StStrategyDetailsPortfolioFragment.newInstance(
                mViewModel.strategyId
            )
        )
        val titles = arrayListOf(
            getString(R.string.overview),
            getString(R.string.portfolio)
        )
        // Swiping is disabled, so pages change only through the tab indicator.
        mBinding.viewPager.isUserInputEnabled = false
        bindPager(
            viewPager = mBinding.viewPager,
            fragments = fragments,
            titles = titles,
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this,
            onTabSelected = { onTabSelected(titles, it) }
        )
        bindIndicator(
            tabLayout = mBinding.tabLayout,
            viewPager = mBinding.viewPager,
            titles = titles,
            indicatorType = IndicatorType.LINE_INDICATOR,
        )
    }

    /**
     * Matches the selected tab by its localized title against the titles list given at setup. An
     * index outside that list gives a null title, which matches no branch, so the bottom bar and
     * tvNext keep their current visibility.
     */
    private fun onTabSelected(tabs: ArrayList<String>, index: Int) {
        val title = tabs.getOrNull(index)
        when {
            title == getString(R.string.overview) -> {
                mViewModel.sensorsTrackTabClick(strategy, "Overview")
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.tvNext.visibility = View.GONE
            }

            title == getString(R.string.portfolio) -> {
                mViewModel.sensorsTrackTabClick(strategy, "Portfolio")
                mBinding.bottomLayout.visibility = View.VISIBLE
                mBinding.tvNext.visibility = View.GONE
            }

            // On the agent-link tab the bottom bar is hidden and tvNext shows only for statuses -1
            // and 1. If no status has arrived yet, tvNext keeps whatever visibility it had.
            title == getString(R.string.agent_link) -> {
                mBinding.bottomLayout.visibility = View.GONE
                mViewModel.agentRefreshNextButtonLiveData.value?.let { status ->
                    if (status == -1 || status == 1) {
                        mBinding.tvNext.visibility = View.VISIBLE
                    } else {
                        mBinding.tvNext.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Draws the header from strategy; it changes nothing until a detail bean exists.
     */
    private fun setData() {
        val strategy = strategy ?: return
        mBinding.headerBar.apply {
            // The share icon is hidden only when sharingDisabled is true; null counts as enabled.
            setEndIconVisible(!(strategy.sharingDisabled ?: false))
        }
        ImageLoader2.load(this, strategy.avatar, mBinding.ivAvatar, BrandR.mipmap.ic_launcher)
        mBinding.tvStrategyName.apply {
            text = strategy.strategyName
            setCompoundDrawablesWithIntrinsicBounds(
                if (strategy.isProfitShieldStrategy == true) shieldDrawable else null, null, null, null
            )
            // Padding is set only when the shield drawable is present: a 4dp gap beside it, 0
            // otherwise.
            compoundDrawablePadding = if (strategy.isProfitShieldStrategy == true) 4.dp else 0
        }
        mBinding.headerBar.setTitleText(strategy.strategyName)
        mBinding.tvProvider.text = getString(R.string.provider) + "："
        mBinding.tvNickname.text = strategy.nickname

        // 策略ID
        mBinding.tvStrategyId.text = ("${getString(R.string.strategy_id)}："
            + strategy.strategyNo).formatBySeparator("：")

        // 评论
        if (strategy.comments.isNullOrBlank().not()) {
            mBinding.tvComments.visibility = View.VISIBLE
            mBinding.tvComments.setContent(strategy.comments)
        } else {
            mBinding.tvComments.visibility = View.GONE
        }

        strategy.summaryData?.let {
            // A missing rate is formatted from "0". The formatted string, not the raw value, is
            // parsed back to choose the colour, so the text and its colour agree.
            val returnRate = (it.returnRate ?: "0").formatStringNumber(2)
            mBinding.tvReturnRate.text = "$returnRate%"
            mBinding.tvReturnRate.setTextColor(
                mViewModel.getReturnRateColor(
                    this@StStrategyDetailsActivityMain,
                    returnRate.toSafeDouble()
                )
            )
            mBinding.tvCopiers.text = it.copiers.toString()

            mBinding.tvRiskLevel.text = it.riskLevel.safeString()
            // Risk levels "4" to "6" use cff8e5c and "7" to "10" use ce35728. Anything else, such
            // as null, "1" or "11", uses c00c79c; for example, "8" picks ce35728.
            mBinding.tvRiskLevel.setTextColor(
                ContextCompat.getColor(
                    this,
                    when (it.riskLevel) {
                        "4", "5", "6" -> R.color.cff8e5c
                        "7", "8", "9", "10" -> ce35728
                        else -> R.color.c00c79c
                    }
                )
            )

            // A null ratio goes through safeString before it is formatted with zero decimals.
            val profitShareRatio =
                it.profitShareRatio.safeString().formatStringNumber(0)

            mBinding.tvProfitShareRatio.text = "$profitShareRatio%"
        }

        // The extra tabs and the Manage label apply only to copy-trading accounts; other accounts
        // always see Copy.
        if (UserSession.isStAccount()) {
            // 如果是策略Owner则默认展示copiers、watchers两个tab
            if (strategy.owner) {
                // Owners get Copiers and Watchers pages bound through bindPage with the same
                // strategy id.
                bindPage(
                    viewPager = mBinding.viewPager,
                    fragment = StStrategyDetailsCopiersFragment.newInstance(mViewModel.strategyId),
                    title = getString(R.string.copiers),
                )
                bindPage(
                    viewPager = mBinding.viewPager,
                    fragment = StStrategyDetailsWatchersFragment.newInstance(mViewModel.strategyId),
                    title = getString(R.string.watchers),
                )
            } else {
                // 是代理商则展示agent link tab
                if (UserSession.isAgent() && StorageConfig.canUseStorage()) {
                    // Non-owners see the agent-link tab only when they are agents and storage is
                    // usable; the fragment is kept for the tvNext handler.
                    agentLinkFragment =
                        StStrategyDetailsAgentLinkFragment.newInstance(mViewModel.strategyId)
                    agentLinkFragment?.let {
                        bindPage(
                            viewPager = mBinding.viewPager,
                            fragment = it,
                            title = getString(R.string.agent_link)
                        )
                    }
                }
            }
            // Manage shows when the user already follows the strategy or has a pending
            // application, the same cases in which handleCopyAction opens the orders screen.
            mBinding.tvCopy.text = if (strategy.followerStatus == true || strategy.pendingApplyApproval) {
                getString(R.string.manage)
            } else {
                getString(R.string.copy)
            }
        } else {
            mBinding.tvCopy.text = getString(R.string.copy)
        }

        mViewModel.sensorsTrack(strategy)
    }

    /**
     * Links each view-model result to the UI, using this activity as the lifecycle owner.
     */
    override fun createObserver() {
        mViewModel.strategyDetailTopLiveData.observe(this) {
            strategy = it
            setData()
        }

        // applyTpe 2 opens the same-name account page with copy trading preselected; any other
        // non-null result goes to the account guide, and null does nothing.
        mViewModel.accountTypeLiveData.observe(this) {
            if (it?.applyTpe == 2) {
                openActivity(
                    OpenAccoSameNameActivity::class.java,
                    Bundle().apply { putBoolean("isSelectedCopyTrading", true) }
                )
            } else if (it != null) {
                AppJumper.openAccountGuide(this, it, 0, fromCopyTrading = true)
            }
        }

        // When compareStrings against "999" returns 1, the count reads "1K+"; otherwise the raw
        // totalCount is shown. A null bean leaves the views unchanged.
        mViewModel.strategyFansCountLiveData.observe(this) { bean ->
            val it = bean ?: return@observe
            mBinding.tvFansCount.text =
                if (it.totalCount.compareStrings("999") == 1) "1K+" else it.totalCount
            mBinding.ivFavourite.setImageResource(
                if (it.watched == true) R.drawable.bitmap2_favorite_cf44040
                else R.drawable.draw_bitmap2_favorite12x12_c1e1e1e_cebffffff
            )

            // Rewrites the result on every count update, so the caller gets the latest strategy id
            // and watching state when this screen finishes.
            intent.putExtra("strategyId", mViewModel.strategyId)
            intent.putExtra("watchingStatus", it.watched)
            setResult(RESULT_OK, intent)
        }

        // Tracks "Like" or "Unlike" from the boolean follow result.
        mViewModel.followStrategyStatusLiveData.observe(this) {
            mViewModel.sensorsTrack(strategy, true, if (it) "Like" else "Unlike")
        }

        // The update is queued with post, so it runs on a later pass of the main thread rather
        // than inside the observer callback.
        mViewModel.agentRefreshNextButtonLiveData.observe(this) {
            onRefreshButtonChanged(it)
        }
    }

    /**
     * Starts two independent requests; their results arrive through strategyDetailTopLiveData and
     * strategyFansCountLiveData.
     */
    override fun initData() {
        mViewModel.stStrategyDetailTopApi()
        mViewModel.stStrategyFansCountApi()
    }

    override fun initListener() {
        // AppBarLayout reports offsets from 0 down to minus totalScrollRange. For example, with a
        // range of 300, an offset of -300 puts the name in the header, while -150 clears it.
        mBinding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    mBinding.headerBar.setTitleText(
                        strategy?.strategyName.safeString()
                    )
                } else {
                    mBinding.headerBar.setTitleText("")
                }
            })

        mBinding.headerBar.apply {
            // Sharing needs a login and a strategy that is not offline; the name, avatar and
            // number are read from the LiveData value rather than from the strategy field.
            setEndIconClickListener {
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return@setEndIconClickListener
                }

                //该链接已失效
                if (strategy?.offLine == true) {
                    showInactiveDialog()
                    return@setEndIconClickListener
                }

                val strategyId = mViewModel.strategyId
                val strategyAvatar =
                    mViewModel.strategyDetailTopLiveData.value?.avatar
                val strategyName =
                    mViewModel.strategyDetailTopLiveData.value?.strategyName
                val strategyNo =
                    mViewModel.strategyDetailTopLiveData.value?.strategyNo

                ShareManager.shareStrategy(
                    this@StStrategyDetailsActivityMain,
                    strategyId,
                    strategyAvatar,
                    strategyName,
                    strategyNo
                )
                AnalyticsHelper.logEvent("ct_strategy_details_share_btn_click")
            }
            setEndIcon1ClickListener {
                onHelpClicked()
            }
        }

        mBinding.tvNickname.apply {
            setDebouncedClick { view -> onUserClicked(view) }
        }

        // Reaching the expanded state shows the full comments in the bottom dialog.
        mBinding.tvComments.setExpandOrContractClickListener({
            if (it == ExpandStatus.STATUS_EXPAND) {
                strategy?.comments?.let { comments -> showCommentsDialog("", comments) }
            }
        }, isShowExpAndContract = false)

        mBinding.tvRiskBand.apply {
            setDebouncedClick { view -> onRiskBandClicked(view) }
        }

        // The page URL is the active H5 base followed by a fixed path.
        mBinding.tvMoreIllustrations.apply {
            setDebouncedClick { view ->
                NewHtmlActivity.startPage(
                    this@StStrategyDetailsActivityMain,
                    "${DomainConfig.getActiveH5Url()}h5/feature/socialTrading/profitSharingCalculation",
                    getString(R.string.more_illustrations)
                )
            }
        }

        mBinding.ivFavourite.setOnClickListener { view -> onFavoriteIconClicked(view) }

        mBinding.tvFansCount.setOnClickListener { view -> onFavoriteCountClicked(view) }

        mBinding.tvCopy.apply {
            setDebouncedClick { view -> onCopyButtonClicked(view) }
        }

        mBinding.tvNext.apply {
            setDebouncedClick { view -> onAgentLinkClicked(view) }
        }
    }

    /**
     * Copies the extras written by startStrategyDetails or createIntent into the view model;
     * missing extras become null.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        mViewModel.strategyId = intent.getStringExtra("strategy_id")
        mViewModel.pushId = intent.getStringExtra("pushId")
        mViewModel.offerId = intent.getStringExtra("offer_id")
        mViewModel.offerCode = intent.getStringExtra("offer_code")
    }

    /**
     * Sets placeholders before any data arrives: the launcher avatar, the unwatched favourite
     * icon, and a hidden share icon until setData decides.
     */
    override fun initView() {
        setupTabs()
        ImageLoader2.load(this, BrandR.mipmap.ic_launcher, mBinding.ivAvatar)
        ImageLoader2.load(this, R.drawable.draw_bitmap2_favorite12x12_c1e1e1e_cebffffff, mBinding.ivFavourite)
        mBinding.headerBar.setEndIconVisible(false)
    }

    private fun onRefreshButtonChanged(status: Int?) {
        mBinding.tvNext.post {
            updateRefreshButton(status)
        }
    }

    /**
     * tvNext is hidden first, so any status other than -1 or 1, including null, leaves it hidden.
     * -1 shows Submit and 1 shows Settlement details.
     */
    private fun updateRefreshButton(status: Int?) {
        mBinding.tvNext.visibility = View.GONE
        when (status) {
            -1 -> {
                mBinding.tvNext.text = getString(R.string.submit)
                mBinding.tvNext.visibility = View.VISIBLE
            }

            1 -> {
                mBinding.tvNext.text = getString(R.string.settlement_details)
                mBinding.tvNext.visibility = View.VISIBLE
            }
        }
    }
}
