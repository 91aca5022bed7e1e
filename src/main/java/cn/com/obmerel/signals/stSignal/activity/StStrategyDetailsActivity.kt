/*
 * Shows the details of one copy-trading strategy whose id arrives in the launching intent, and
 * routes the copy, favourite, share and info taps from that screen. onBeforeInit must store
 * strategyId before setupViewPager and loadData run, because both pass it to the fragments and the
 * ViewModel. The ViewModel's strategy emissions are cached in strategyBean and rendered by
 * bindStrategy, and the click handlers read that cached bean, which stays null until the first
 * emission. The copy and favourite taps first check login, active-account and copy-trading state
 * through AccountPrefs, and view and click analytics are sent through trackStrategyEvent.
 */
package cn.com.obmerel.signals.stSignal.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.mvvm.base.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.BottomSelectPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.common.view.share.ShareDialog
import cn.com.obmerel.data.enums.EnumStrategyFollowState
import cn.com.obmerel.data.strategy.StrategyBean
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.page.user.accountManager.AccountManagerActivity
import cn.com.obmerel.page.user.login.LoginActivity
import cn.com.obmerel.signals.stSignal.center.activity.StSignalCenterActivity
import cn.com.obmerel.trade.st.StrategyOrderBaseData
import cn.com.obmerel.trade.st.activity.StStrategyOrdersActivity
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONObject
import kotlin.math.abs
import unnamed.AccountActionHelper
import unnamed.AccountPrefs
import unnamed.AnalyticsHelper
import unnamed.EmailEventManager
import unnamed.ExpandState
import unnamed.HintAdapter
import unnamed.ImageLoader2
import unnamed.StrategyDetailsBinding
import unnamed.StrategyDetailsViewModel
import unnamed.StrategyOverviewFragment
import unnamed.StrategyPortfolioFragment
import unnamed.ThemeManager
import unnamed.attachTabs
import unnamed.compareNumber
import unnamed.format
import unnamed.hideView
import unnamed.orDefault
import unnamed.parseDouble
import unnamed.setOnClick
import unnamed.setupPager
import unnamed.showView

/**
 * 跟单-策略详情页面
 */
@SuppressLint("SetTextI18n")
class StStrategyDetailsActivity : BaseMvvmActivity<StrategyDetailsBinding, StrategyDetailsViewModel>() {

    companion object {
        /**
         * The extra key that createIntent writes and onBeforeInit reads back; both sides must use
         * this constant or the screen starts with a null id.
         */
        private const val STRATEGY_ID_KEY = "strategy_id"

        /**
         * The id is stored as a string extra; a null id is stored as is, so the screen then loads
         * with a null strategyId.
         */
        fun createIntent(context: Context?, strategyId: String?): Intent {
            return Intent(context, StStrategyDetailsActivity::class.java).apply {
                putExtra(STRATEGY_ID_KEY, strategyId)
            }
        }

        /**
         * Nothing is started when context is null, because startActivity is called through a safe
         * call.
         */
        fun start(context: Context?, strategyId: String?) {
            val intent = createIntent(context, strategyId)
            context?.startActivity(intent)
        }
    }


    //策略ID
    private var strategyId: String? = null

    //策略详情
    private var strategyBean: StrategyBean? = null

    /**
     * The id is read first because the pager fragments, loadData and every analytics bundle take
     * it from this field.
     */
    override fun onBeforeInit(savedInstanceState: Bundle?) {
        strategyId = intent.getStringExtra(STRATEGY_ID_KEY)
    }

    override fun initIntent() {
        // 导航栏按钮初始化
        binding.titleBar.apply {
            // The collapsed-bar title starts empty; bindStrategy later fills it with the strategy
            // name, and the app bar offset listener decides when it shows.
            tvLeft.text = ""
            ivRight.apply {
                isVisible = true
                // ivRight becomes the contact button and ivEnd the share button, wired up in
                // initData.
                setImageResource(R.drawable.bitmap_strategy_ques_c3d3d3d_cf3f5f7)
            }
            ivEnd.apply {
                isVisible = true
                setImageResource(R.drawable.draw_bitmap_share_c3d3d3d_cffffff)
            }
        }
        // The pager is built here so both tab fragments receive the strategyId already read in
        // onBeforeInit.
        setupViewPager()
    }

    override fun initData() {
        // 滑动折叠效果
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            val abs = abs(i)
            // The bar title appears only when the header is fully collapsed: with a
            // totalScrollRange of 300, an offset of -300 gives isHide true and a visible tvLeft,
            // while -120 keeps it invisible.
            val isHide = abs >= layout.totalScrollRange
            binding.titleBar.tvLeft.isInvisible = isHide.not()
        })

        //返回
        binding.titleBar.apply {
            ivLeft.setOnClick {
                finish()
            }
            //分享
            ivEnd.setOnClick {
                // Guests are sent to login before anything else, so sharing always needs a
                // logged-in user.
                if (AccountPrefs.isLoggedIn().not()) {
                    navigateTo(LoginActivity::class.java)
                    return@setOnClick
                }
                // The field is copied to a local val so the null check smart-casts for the offLine
                // read.
                val strategyBean = strategyBean
                // An offline strategy gets a one-button notice instead of the share sheet; while
                // the bean is still null the share goes ahead.
                if (strategyBean != null && strategyBean.offLine) {
                    GenericDialog.Builder()
                        .setDetail(getString(R.string.this_strategy_has_signal_provider))
                        .setButtonOnly(true)
                        .setButtonText(getString(R.string.ok))
                        .show(this@StStrategyDetailsActivity)
                    return@setOnClick
                }
                // The share reads the ViewModel's current strategy value, which the strategy
                // observer also copies into strategyBean.
                ShareDialog(this@StStrategyDetailsActivity, 4098).share(
                    null, strategyId = strategyId, strategyBean = viewModel.strategyLiveData.value
                )
                AnalyticsHelper.tracker().track(
                    "ct_strategy_details_share_btn_click"
                )
            }
            //联系我们
            ivRight.setOnClick {
                navigateTo(CustomServiceActivity::class.java)
            }
        }

        //查看提供者
        binding.tvProvider.setOnClick {
            // 查看信号提供商详情
            strategyBean?.summaryData?.stUserId?.let {
                // Runs only once the strategy has loaded with a non-null provider user id, which
                // is also sent as Signal_provider_ID.
                StSignalDetailsActivity.start(this, it)
                AnalyticsHelper.tracker().track(
                    "ct_sp_page_view", mapOf(
                        "Type_of_account" to if (AccountPrefs.isLoggedIn().not()) "-"
                        else if (AccountPrefs.isCopyTrading()) "Copy Trading"
                        else if (AccountPrefs.accountType() == "3") "Demo" else "Live",
                        "Position" to "Strategy", "Signal_provider_ID" to it.orDefault()
                    )
                )
            }
        }

        //查看更多
        binding.tvIntro.K({
            // Only the ExpandState.STATUS_EXPAND state opens the popup, showing the full comments
            // with an empty title; other states do nothing.
            if (it == ExpandState.STATUS_EXPAND) {
                strategyBean?.comments?.let {
                    showCommentsDialog("", it)
                }
            }
        }, false)

        //风险等级规则说明
        binding.tvRiskKey.setOnClick {
            // Reuses the same single-entry bottom popup used for the comments, with a title this
            // time.
            showCommentsDialog(
                getString(R.string.risk_band),
                getString(R.string.the_risk_band_the_the_here_date_status)
            )
        }

        //利润分成说明
        binding.tvProfitSharingKey.setOnClick {
            val bundle = Bundle()
            bundle.putInt("tradeType", 24)
            navigateToWithBundle(HtmlActivity::class.java, bundle)
        }

        // 收藏/取消收藏
        binding.ivCollect.setOnClickListener {
            // The icon and the count share one handler, so a tap on either toggles the favourite
            // and logs the same event.
            onFavouriteClick()
        }
        binding.tvCollectCount.setOnClickListener {
            onFavouriteClick()
        }

        //复制策略
        binding.tvNext.setOnClick {
            // Routing happens first, and the click event is logged whichever branch ran, including
            // the login redirect.
            onCopyButtonClick()

            val map = Bundle()
            map.putString("Strategy_ID", strategyId)
            map.putString(
                "Type_of_account", if (AccountPrefs.isLoggedIn().not()) "-"
                else if (AccountPrefs.isCopyTrading()) "Copy trading"
                else if (AccountPrefs.accountType() == "3") "Demo" else "Live"
            )
            AnalyticsHelper.tracker().track(
                "ct_strategy_copy_btn_click", map
            )
        }

    }

    /**
     * HintAdapter is given a one-item list holding the title and content pair; the popup is shown
     * only if create returns non-null.
     */
    private fun showCommentsDialog(title: String, content: String) {
        val hintAdapter = HintAdapter()
        val list = mutableListOf(HintLocalData(title, content))
        hintAdapter.setData(list)
        BottomSelectPopup.create(this)?.apply {
            setAdapter(hintAdapter)
        }?.show()
    }

    /**
     * Fragments and titles are parallel lists: tab i shows titles[i] over fragments[i], so adding
     * a tab means adding to both at the same index.
     */
    private fun setupViewPager() {
        val fragments = mutableListOf<Fragment>().apply {
            add(StrategyOverviewFragment.newInstance(strategyId))
            add(StrategyPortfolioFragment.newInstance(strategyId))
        }
        val titles = mutableListOf<String>().apply {
            add(getString(R.string.overview))
            add(getString(R.string.portfolio))
        }
        binding.viewPager2.setupPager(fragments, titles, supportFragmentManager, this)
        binding.tabLayout.attachTabs(
            binding.viewPager2,
            titles
        )
    }

    /**
     * The when takes the first matching branch, so order matters. A guest who is not in copy
     * trading goes to login. After that, no active account gives the refresh dialog. Past that
     * point the account is active, so the copy-trading flag alone chooses between the third and
     * fourth branches. Every state is therefore handled.
     */
    private fun onCopyButtonClick() {
        when {
            //未登录不是跟单
            AccountPrefs.isLoggedIn().not() && AccountPrefs.isCopyTrading().not() -> {
                navigateTo(LoginActivity::class.java)
            }

            AccountPrefs.hasActiveAccount().not() -> {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    .setRightText(getString(R.string.ok))
                    .setRightClick {
                        // Confirming asks the ViewModel to refresh instead of opening another
                        // screen.
                        viewModel.refresh()
                    }
                    .setLeftText(getString(R.string.cancel))
                    .show(this)
            }

            //是跟单
            AccountPrefs.hasActiveAccount() && AccountPrefs.isCopyTrading() -> {
                // 如果是自己的策略
                if (strategyBean?.owner == true) {
                    // An owner never copies their own strategy; an offline one opens the signal
                    // center at sub tab 1, and an online one opens it at sub tab 0.
                    if (strategyBean?.offLine == true) {
                        //编辑策略
                        val intent = StSignalCenterActivity.createIntent(
                            this,
                            subTabIndex = 1
                        )
                        startActivity(intent)
                    } else {
                        //编辑策略
                        val intent = StSignalCenterActivity.createIntent(
                            this,
                            subTabIndex = 0
                        )
                        startActivity(intent)
                    }
                } else {
                    //待审核
                    if (strategyBean?.pendingApplyApproval == true) {
                        val bundle = Bundle()
                        val data = StrategyOrderBaseData().apply {
                            this.type = EnumStrategyFollowState.PENDING_REVIEW
                            this.signalStrategyId = strategyBean?.summaryData?.strategyId
                            this.portfolioId = strategyBean?.summaryData?.portfolioId
                            this.followRequestId = strategyBean?.summaryData?.followRequestId
                        }
                        // The orders screen gets the serialized StrategyOrderBaseData under
                        // data_strategy, carrying the strategy, portfolio and follow request ids
                        // from summaryData.
                        bundle.putSerializable("data_strategy", data)
                        navigateToWithBundle(StStrategyOrdersActivity::class.java, bundle)
                        trackStrategyEvent(true, "Manage")
                    } else if (strategyBean?.followerStatus == true) {
                        val bundle = Bundle()
                        val data = StrategyOrderBaseData().apply {
                            this.type = EnumStrategyFollowState.OPEN
                            this.signalStrategyId = strategyBean?.summaryData?.strategyId
                            this.portfolioId = strategyBean?.summaryData?.portfolioId
                            this.followRequestId = strategyBean?.summaryData?.followRequestId
                        }
                        bundle.putSerializable("data_strategy", data)
                        navigateToWithBundle(StStrategyOrdersActivity::class.java, bundle)
                        trackStrategyEvent(true, "Manage")
                    } else {
                        //不在已跟单和待审核之内，那么就判断一下是否有下线
                        if (strategyBean?.offLine == true) {
                            GenericDialog.Builder()
                                .setDetail(getString(R.string.this_strategy_has_signal_provider))
                                .setButtonOnly(true)
                                .setButtonText(getString(R.string.ok))
                                .show(this@StStrategyDetailsActivity)
                            return
                        }
                        // This is the only path that opens the copy flow, and it is followed by
                        // the Copy click event.
                        StStrategyCopyActivity.start(this, strategyId)
                        trackStrategyEvent(true, "Copy")
                    }
                }
            }

            //不是跟单
            AccountPrefs.isCopyTrading().not() -> {
                // This dialog sets only the confirm button, which opens the account manager with
                // is_from set to 2.
                GenericDialog.Builder()
                    .setDetail(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    .setRightText(getString(R.string.confirm))
                    .setRightClick {
                        val bundle = Bundle()
                        bundle.putInt("is_from", 2)
                        navigateToWithBundle(AccountManagerActivity::class.java, bundle)
                    }.show(this)
            }
        }
    }

    /**
     * The favourite event is logged after onFollowClick regardless of which branch it took, so a
     * login redirect also counts as a click.
     */
    private fun onFavouriteClick() {
        onFollowClick()
        val map = Bundle()
        map.putString("Strategy_ID", strategyId)
        AnalyticsHelper.tracker().track(
            "ct_strategy_favourite_btn_click", map
        )
    }

    /**
     * Uses the same gating order as onCopyButtonClick; only an active copy-trading account
     * actually toggles the favourite.
     */
    private fun onFollowClick() {
        when {
            //未登录不是跟单
            AccountPrefs.isLoggedIn().not() && AccountPrefs.isCopyTrading().not() -> {
                navigateTo(LoginActivity::class.java)
            }

            AccountPrefs.hasActiveAccount().not() -> {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    .setRightText(getString(R.string.ok))
                    .setRightClick {
                        viewModel.refresh()
                    }
                    .setLeftText(getString(R.string.cancel))
                    .show(this)
            }

            //是跟单
            AccountPrefs.hasActiveAccount() && AccountPrefs.isCopyTrading() -> {
                // 收藏/取消收藏
                viewModel.toggleFollow(strategyId)
            }

            //不是跟单
            AccountPrefs.isCopyTrading().not() -> {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.please_open_or_switch_to_copy_trading_account_to_proceed))
                    .setRightText(getString(R.string.confirm))
                    .setRightClick {
                        val bundle = Bundle()
                        bundle.putInt("is_from", 2)
                        navigateToWithBundle(AccountManagerActivity::class.java, bundle)
                    }.show(this)
            }
        }
    }

    override fun initObserver() {
        // Caches each emission so that later click handlers and trackStrategyEvent read the latest
        // strategy.
        viewModel.strategyLiveData.observe(this) {
            strategyBean = it
            bindStrategy()
        }

        viewModel.accountTypeLiveData.observe(this) {
            // An applyTpe of 2 opens the HTML page with tradeType 17; any other non-null value
            // opens the account dialog, and null is ignored.
            if (it != null && it.applyTpe == 2) {
                val bundle = Bundle()
                bundle.putInt("tradeType", 17)
                navigateToWithBundle(HtmlActivity::class.java, bundle)
            } else if (it != null) {
                AccountActionHelper.openAccountDialog(this, it, 0)
            }
        }
        viewModel.fansCountLiveData.observe(this) { fansCount ->
            binding.tvCollectCount.text =
                if (fansCount.totalCount.compareNumber("999") == 1) "1K+" else fansCount.totalCount
            binding.ivCollect.setImageResource(if (fansCount.watched == true) R.drawable.bitmap_collect_cf21852 else R.drawable.bitmap_collect_un_c733d3d3d_c61ffffff)
            // The activity's own intent is returned as the result on every emission, so the caller
            // receives the latest favourite state and strategy id when this screen finishes.
            intent.putExtra("strategyId", strategyId)
            intent.putExtra("watchingStatus", fansCount.watched)
            setResult(RESULT_OK, intent)
        }
        viewModel.watchedLiveData.observe(this) {
            // Every watched emission is logged as a Like or Unlike click, driven by the ViewModel
            // rather than by the tap itself.
            val label = if (it) "Like" else "Unlike"
            trackStrategyEvent(true, label)
        }
    }

    override fun loadData() {
        // Both requests use the same id, and a null id is passed through unchanged.
        viewModel.loadStrategy(strategyId)
        viewModel.loadFansCount(strategyId)
    }

    /**
     * Value views get showView and key labels get hideView; tvIntro and tvCollectCount are later
     * set again by bindStrategy through isVisible.
     */
    override fun initFont() {
        binding.apply {
            tvNick.showView()
            tvProviderDesc.hideView()
            tvProvider.hideView()
            tvStrategyNo.hideView()
            tvIntro.hideView()
            tvRoiKey.hideView()
            tvRoi.showView()
            tvCopiersKey.hideView()
            tvCopiers.showView()
            tvRiskKey.hideView()
            tvRisk.showView()
            tvProfitSharingKey.hideView()
            tvProfitSharing.showView()
            tvCollectCount.hideView()
            tvNext.showView()
        }
    }

    private fun bindStrategy() {
        strategyBean?.apply {
            binding.apply {
                // The share icon is hidden only for the owner's offline strategy; every other case
                // shows it.
                if (owner) {
                    titleBar.ivEnd.isVisible = offLine.not()
                } else {
                    titleBar.ivEnd.isVisible = true
                }
                ImageLoader2.load(
                    this@StStrategyDetailsActivity,
                    avatar,
                    ivAvatar,
                    R.mipmap.ic_launcher
                )
                tvNick.text = strategyName
                titleBar.tvLeft.text = strategyName
                // Appends a full-width colon to the localized provider label through the %s slot.
                tvProviderDesc.text = String.format(getString(R.string.provider) + "%s", "：")
                tvProvider.text = nickname
                tvStrategyNo.text = String.format("ID：%s", strategyNo)
                // Blank or null comments hide the intro entirely, so its expand tap cannot fire
                // with no text.
                if (comments.isNullOrBlank()) {
                    tvIntro.isVisible = false
                } else {
                    tvIntro.isVisible = true
                    tvIntro.setContent(comments)
                }

                summaryData?.also { bean ->
                    // 平均回报率 roi
                    val profit = (bean.returnRate ?: "0").format()
                    tvRoi.text = String.format("%s%%", profit)
                    tvRoi.setTextColor(getProfitColor(profit.parseDouble()))
                    tvCopiers.text = bean.copiers.toString()
                    // 风险等级颜色：1-3，4/5/6，7/8/9/10
                    tvRisk.text = bean.riskLevel.toString()
                    // Risk levels are matched as strings: "4" to "6" get one colour, "7" to "10"
                    // another, and anything else, including "1" to "3", falls back to c07cca4.
                    val color = when (bean.riskLevel) {
                        "4", "5", "6" -> R.color.cff8e5c
                        "7", "8", "9", "10" -> R.color.c3eadff
                        else -> R.color.c07cca4
                    }
                    tvRisk.setTextColor(ContextCompat.getColor(this@StStrategyDetailsActivity, color))
                    //利润分享
                    val profitSharingRatio = bean.profitShareRatio.orDefault().format(0)
                    tvProfitSharing.text = String.format("%s%%", profitSharingRatio)
                }

                // The button label mirrors onCopyButtonClick's routing. Outside copy trading it
                // always reads copy. An owner sees edit strategy with the favourite controls
                // hidden, and others see manage when following or pending, otherwise copy.
                if (!AccountPrefs.isCopyTrading()) {
                    tvNext.text = getString(R.string.copy)
                    ivCollect.isVisible = true
                    tvCollectCount.isVisible = true
                } else {
                    if (owner) {
                        tvNext.text = getString(R.string.edit_strategy)
                        ivCollect.isVisible = false
                        tvCollectCount.isVisible = false
                    } else {
                        tvNext.text =
                            if (followerStatus == true || pendingApplyApproval) getString(R.string.manage) else getString(
                                R.string.copy
                            )
                        ivCollect.isVisible = true
                        tvCollectCount.isVisible = true
                    }
                }

                // A view event is sent on every strategy emission, so each refresh logs another
                // view.
                trackStrategyEvent()
            }
        }
    }

    /**
     * Positive values use c07cca4, negative ones c3eadff, and only an exact 0.0 uses the theme
     * attribute colour.
     */
    private fun getProfitColor(profit: Double): Int {
        return when {
            profit > 0 -> ContextCompat.getColor(this, R.color.c07cca4)
            profit == 0.0 -> ThemeManager.get().getColor(this, R.attr.color_c3d3d3d_cdeffffff)
            else -> ContextCompat.getColor(this, R.color.c3eadff)
        }
    }

    /**
     * 事件埋点
     * isClick 是否点击事件
     * buttonName 按钮名称
     *  使用方式： trackStrategyEvent(true, "position name")
     *  trackStrategyEvent()
     */
    private fun trackStrategyEvent(isClick: Boolean = false, buttonName: String? = null) {
        // The payload is built from the cached bean; before the first load every field falls back
        // through orDefault, and return_type is always "3M".
        val labelExt = JSONObject().apply {
            put("strategy_title", strategyBean?.strategyName.orDefault())
            put("provider_name", strategyBean?.nickname.orDefault())
            put("strategy_id", strategyBean?.strategyNo.orDefault())
            put("return_ratio", strategyBean?.summaryData?.returnRate.orDefault())
            put("return_type", "3M")
            put("copiers_number", strategyBean?.summaryData?.copiers.orDefault())
            put("risk_level", strategyBean?.summaryData?.riskLevel.orDefault())
            put("profit_share", strategyBean?.summaryData?.profitShareRatio.orDefault())
        }
        // Clicks add button_name and go out as StrategiesDetailPage_Click; calls with the defaults
        // go out as StrategiesDetailPage_View without a button name.
        if (isClick) {
            labelExt.put("button_name", buttonName)
            EmailEventManager.track("StrategiesDetailPage_Click", labelExt)
        } else {
            EmailEventManager.track("StrategiesDetailPage_View", labelExt)
        }
    }

}
