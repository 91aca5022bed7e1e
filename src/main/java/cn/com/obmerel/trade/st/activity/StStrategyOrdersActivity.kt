/*
 * Shows one copy-trading order for a strategy and handles the user's actions on it. Behaviour
 * depends on the order's EnumStrategyFollowState type, which comes from the "data_strategy" intent
 * extra. initIntent puts that order into the view model and starts its queries. initParams fills
 * the header from the passed order for every type except OPEN; OPEN figures come from
 * updateSummary, which reads the view model's shareStrategy. Observers registered in initWidget
 * fill the header from copy settings and fan counts and show result dialogs. A single onClick
 * routes taps, and for OPEN orders it opens a bottom manage menu whose positions map to funds,
 * pause or resume, stop, and settings.
 */
package cn.com.obmerel.trade.st.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.common.view.popup.bean.HintLocalData
import cn.com.obmerel.common.view.share.ShareDialog
import cn.com.obmerel.data.enums.EnumStrategyFollowState
import cn.com.obmerel.data.strategy.StStrategyCopySettingsBean
import cn.com.obmerel.data.strategy.StStrategyFansCountBean
import cn.com.obmerel.data.strategy.StrategyHistoryBean
import cn.com.obmerel.page.StickyEvent
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.signals.stSignal.activity.StStrategyDetailsActivity
import cn.com.obmerel.trade.st.StrategyOrderBaseData
import kotlin.math.abs
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountSwitchDialog
import unnamed.AnalyticsHelper
import unnamed.DateUtils
import unnamed.EventBusHolder
import unnamed.ImageLoader2
import unnamed.DimensionUtils
import unnamed.StStrategyOrdersBinding
import unnamed.StStrategyOrdersViewModel
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.ViewClickListener
import unnamed.bindViewPager
import unnamed.compareDecimal
import unnamed.formatAmount
import unnamed.formatScale
import unnamed.formatValue
import unnamed.ha2
import unnamed.hx9
import unnamed.mathAdd
import unnamed.mathMul
import unnamed.pm8
import unnamed.setupFragments
import unnamed.toDoubleOrDefault

class StStrategyOrdersActivity :
    BaseMvvmActivity<StStrategyOrdersBinding, StStrategyOrdersViewModel>(),
    ViewClickListener {
    /**
     * Built on first use and then reused, so each showManageMenu call reconfigures the same popup
     * instance. initListener touches it early to attach the dismiss listener.
     */
    private val managePopupLazy = lazy { AccountSwitchDialog(this) }

    /**
     * Read once on first access, with a null currency becoming an empty string. Every label built
     * through getCurrencyCode then keeps that value for the life of the screen.
     */
    private val currencyLazy =
        lazy { UserManager.getInstance().getAccount().getCurrency() ?: "" }

    override fun getLayoutId(): Int = R.layout.activity_st_strategy_orders

    override fun createViewModel(): StStrategyOrdersViewModel =
        obtainViewModel(this, StStrategyOrdersViewModel::class.java)

    /**
     * Runs the setup that initParams, onClick and updateSummary rely on, since all of them read
     * viewModel.orderData. If the extra is missing, orderData stays at whatever the view model
     * already holds.
     */
    override fun initIntent() {
        super.initIntent()
        ha2.c().q(this)

        // The unchecked cast requires the extra to be a StrategyOrderBaseData; any other
        // Serializable stored under this key throws here.
        intent?.extras?.getSerializable("data_strategy")?.let {
            viewModel.orderData = intent?.extras?.getSerializable("data_strategy") as StrategyOrderBaseData
        }

        // Only OPEN orders load list data and register with EventBusHolder here. Follower info and
        // follow state are queried for every type.
        if (EnumStrategyFollowState.OPEN == viewModel.orderData?.type) {
            viewModel.requestListData()
            EventBusHolder.instance.register(this)
        }
        viewModel.queryFollowerInfo()
        viewModel.queryFollowState()
    }

    override fun initParams() {
        super.initParams()
        binding.includeToolbar.tvLeft.visibility = View.INVISIBLE
        binding.includeToolbar.ivRight.setImageResource(R.drawable.bitmap_strategy_ques_c3d3d3d_cf3f5f7)
        binding.includeToolbar.ivRight.visibility = View.VISIBLE

        if (EnumStrategyFollowState.OPEN == viewModel.orderData?.type) {
            binding.includeToolbar.ivEnd.setImageResource(R.drawable.draw_bitmap_share_c3d3d3d_cffffff)
            binding.includeToolbar.ivEnd.visibility = View.VISIBLE
        } else if (EnumStrategyFollowState.HISTORY == viewModel.orderData?.type) {
            binding.includeToolbar.ivEnd.setImageResource(R.drawable.draw_bitmap_share_c3d3d3d_cffffff)
            binding.includeToolbar.ivEnd.visibility = View.VISIBLE
        }

        //进入详情按钮显示
        binding.ivArrowEnd.visibility =
            if (EnumStrategyFollowState.REJECTED != viewModel.orderData?.type) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Both the pager and the tab layout take their titles from viewModel.tabTitles, which
        // initData fills through initTabData.
        binding.mViewPager.apply {
            setupFragments(
                viewModel.tabFragments,
                viewModel.tabTitles,
                supportFragmentManager,
                this@StStrategyOrdersActivity
            )
        }

        binding.mTabLayout.apply {
            bindViewPager(binding.mViewPager, viewModel.tabTitles)
        }
        val type = viewModel.orderData?.type

        binding.tvCurrency.text = getCurrencyCode()

        // Orders that are not OPEN show the figures passed in with the order, and updateSummary
        // recomputes these for OPEN orders. A missing value falls back to "0". compareDecimal
        // returning -1 means below zero and picks the red colour. For example, roi "0.1234"
        // becomes "12.34%" in green, and pnl "-5" is drawn red.
        if (type != EnumStrategyFollowState.OPEN) {
            binding.tvEquity.text = (viewModel.orderData?.equity ?: "0").formatAmount()
            binding.tvPnl.text = (viewModel.orderData?.pnl ?: "0").formatAmount()
            binding.tvPnl.setTextColor(
                ContextCompat.getColor(
                    this,
                    if ((viewModel.orderData?.pnl ?: "0").compareDecimal("0") == -1
                    ) R.color.cf21852 else R.color.c07cca4
                )
            )
            // roi 显示时转百分比
            binding.tvRoi.text =
                "${(viewModel.orderData?.roi ?: "0").mathMul("100").formatScale(2)}%"
            binding.tvRoi.setTextColor(
                ContextCompat.getColor(
                    this,
                    if ((viewModel.orderData?.roi ?: "0").compareDecimal("0") == -1
                    ) R.color.cf21852 else R.color.c07cca4
                )
            )
        }

        // REJECTED and PENDING_REVIEW get the muted shape; every other type, including a null
        // type, gets the filled one.
        binding.tvStatus.setBackgroundResource(
            if (EnumStrategyFollowState.REJECTED == type || EnumStrategyFollowState.PENDING_REVIEW == type) R.drawable.draw_shape_c733d3d3d_c1fffffff_r10
            else R.drawable.shape_c00c79c_r10
        )

        // The label names what tvNext will do for each type. An unknown or null type leaves the
        // badge text empty.
        binding.tvStatus.text = when (type) {
            EnumStrategyFollowState.PENDING_REVIEW -> getString(R.string.pending_review)
            EnumStrategyFollowState.REJECTED -> getString(R.string.rejected)
            EnumStrategyFollowState.HISTORY -> getString(R.string.view_more)
            EnumStrategyFollowState.OPEN -> getString(R.string.manage)
            else -> {
                ""
            }
        }
    }

    override fun initWidget() {
        super.initWidget()
        // These four observers are the only way the copy settings, fan count and result dialogs
        // reach the screen.
        viewModel.copySettingsLiveData.observe(this) { bindCopySettings(it) }
        viewModel.fansCountLiveData.observe(this) { bindFansCount(it) }
        viewModel.showSuccessLiveData.observe(this) { showSuccessDialog(it) }
        viewModel.closeResultLiveData.observe(this) { showCloseResultDialog(it) }
    }

    /**
     * Fills the header from the copy-settings response. A null response still clears the texts to
     * empty strings instead of leaving stale ones.
     */
    private fun bindCopySettings(data: StStrategyCopySettingsBean.Data?) {
        binding.includeToolbar.tvLeft.text = data?.nickname ?: ""

        ImageLoader2.load(
            this,
            data?.avatar,
            binding.ivAvatar,
            R.mipmap.ic_launcher
        )

        binding.tvNickname.text = data?.nickname ?: ""

        val type = viewModel.orderData?.type
        // The date shown depends on the type. Pending and rejected orders use applyTime, history
        // and open orders use copyTime, and any other type has no timestamp.
        val time = when (type) {
            EnumStrategyFollowState.PENDING_REVIEW,
            EnumStrategyFollowState.REJECTED -> data?.applyTime

            EnumStrategyFollowState.HISTORY,
            EnumStrategyFollowState.OPEN -> data?.copyTime

            else -> null
        }
        // A missing or non-numeric timestamp becomes 0L rather than throwing, so a date is always
        // formatted.
        val timeString = DateUtils.formatDate(time?.toLongOrNull() ?: 0L, "dd/MM/yyyy")

        // HISTORY builds its text by plain concatenation without a format argument. The other
        // branches insert the date through a string resource placeholder.
        binding.tvApplyDate.text = when (type) {
            EnumStrategyFollowState.HISTORY -> getString(R.string.copied) + timeString
            EnumStrategyFollowState.OPEN -> getString(
                R.string.copying_since_x,
                timeString
            )

            else -> {
                getString(R.string.applied_on_x, timeString)
            }
        }
        // For history orders the stop date is added after the copy date, for example
        // "<copied><date> - <stop date>".
        if (EnumStrategyFollowState.HISTORY == type) {
            binding.tvApplyDate.text =
                binding.tvApplyDate.text.toString() + " - " + DateUtils.formatDate(
                    data?.stopTime?.toLongOrNull() ?: 0L,
                    "dd/MM/yyyy"
                )
        }

        // OPEN orders stop here because updateSummary writes tvInvestment from shareStrategy for
        // them.
        if (EnumStrategyFollowState.OPEN == type) return
        binding.tvInvestment.text =
            "${data?.totalInvestment?.let { it.formatAmount() } ?: "0".formatAmount()} ${getCurrencyCode()}"
    }

    /**
     * Counts above 999 collapse to "1K+": "1000" shows "1K+" while "999" is shown as is.
     */
    private fun bindFansCount(resp: StStrategyFansCountBean) {
        binding.tvCollectCount.text = if (resp.totalCount.compareDecimal("999") == 1) {
            "1K+"
        } else {
            resp.totalCount
        }
        // Only an explicit true counts as watched; a null watched flag shows the unwatched icon.
        binding.ivCollect.setImageResource(
            if (resp.watched == true) {
                R.drawable.bitmap_collect_cf21852
            } else {
                R.drawable.bitmap_collect_un_c733d3d3d_c61ffffff
            }
        )
    }

    private fun showSuccessDialog(success: Boolean) {

        GenericDialog.Builder()
            .setShowClose(true)
            .setIconRes(
                ThemeManager.instance.getAttrResId(
                    this,
                    R.attr.icon2FASuccessful
                )
            )
            .setTitle(getString(R.string.success))
            .setHideAllButtons(true)
            .show(this)
    }

    private fun showCloseResultDialog(success: Boolean) {
        // Passes the same tag string that onMsgEvent answers by reloading detail data.
        ha2.c().l("change_of_st_copy_trading_orders")

        GenericDialog.Builder()
            .setShowClose(true)
            .setIconRes(
                ThemeManager.instance.getAttrResId(
                    this,
                    R.attr.icon2FASuccessful
                )
            )
            .setTitle(
                if (success) {
                    getString(R.string.success)
                } else {
                    // Whether the close succeeded changes only the title; the dialog shows the
                    // success icon either way.
                    getString(R.string.the_following_position_closed_please_check_later)
                }
            )
            .setHideAllButtons(true)
            .setDismissCallback { finishAfterClose() }
            .show(this)
    }

    private fun finishAfterClose() {
        // Builds a StickyEvent with the history-tab tag just before the activity finishes.
        ha2.c().o(StickyEvent("main_show_orders_item_st_history"))
        finish()
    }

    /**
     * Only the three toolbar icons and ivCollect are registered here. The other ids that onClick
     * handles are not registered in this method.
     */
    override fun initListener() {
        super.initListener()
        binding.includeToolbar.ivLeft.setOnClickListener(this)
        binding.includeToolbar.ivRight.setOnClickListener(this)
        binding.includeToolbar.ivEnd.setOnClickListener(this)

        binding.ivCollect.setOnClickListener(this)

        // 折叠后才显示标题
        binding.appBar.addOnOffsetChangedListener { it, verticalOffset ->
            val isCollapsed = abs(verticalOffset) >= it.totalScrollRange
            // The toolbar title appears only when the app bar is fully collapsed. For example,
            // with a scroll range of 300, an offset of -300 shows it, while -299 keeps it hidden.
            binding.includeToolbar.tvLeft.visibility =
                if (isCollapsed) View.VISIBLE else View.INVISIBLE
        }

        // Undoes the 0.2 dimming that showManageMenu applies, however the popup is closed.
        getManagePopup().setOnDismissListener {
            DimensionUtils.setBackgroundAlpha(this, 1f)
        }
    }

    override fun initData() {
        super.initData()
        // Fills the tab data used by the pager and the menu list that showManageMenu edits and
        // shows.
        viewModel.initTabData()
        viewModel.initMenuData()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.ivRight -> {
                openActivity(CustomServiceActivity::class.java)
            }

            // The share icon is shown only for OPEN and HISTORY orders (see initParams), so no
            // other type reaches this path. OPEN shares the live shareStrategy directly. HISTORY
            // builds a history bean by hand from copy settings and the passed order.
            R.id.ivEnd -> {
                if (EnumStrategyFollowState.OPEN == viewModel.orderData?.type) {
                    val shareDialog = ShareDialog(this, 4104)
                    shareDialog.showShare(
                        shareStrategyBeanCustom = viewModel.shareStrategy
                    )

                    AnalyticsHelper.logEvent("ct_order_share_btn_click")

                } else if (EnumStrategyFollowState.HISTORY == viewModel.orderData?.type) {
                    //分享 跟随历史
                    val shareDialog = ShareDialog(this, 4105)
                    // In this mapping, copyTime goes into stopTime, stopTime goes into
                    // followingTime, pnl goes into strategyId, and roi goes into followIncome.
                    shareDialog.showShare(
                        strategyHistoryData = StrategyHistoryBean.Data(
                            strategyName = viewModel.copySettingsLiveData.value?.strategyId, //借用
                            picture = viewModel.copySettingsLiveData.value?.avatar, //借用
                            nickname = viewModel.copySettingsLiveData.value?.nickname, //借用
                            stopTime = viewModel.copySettingsLiveData.value?.copyTime, //借用
                            strategyId = viewModel.orderData?.pnl, //借用
                            followIncome = viewModel.orderData?.roi, //借用
                            followingTime = viewModel.copySettingsLiveData.value?.stopTime
                        )
                    )
                }
            }

            // The arrow's visibility, set in initParams to hidden only for REJECTED, acts as the
            // gate for opening strategy details.
            R.id.ctlHead -> {
                if (binding.ivArrowEnd.visibility != View.VISIBLE) return

                StStrategyDetailsActivity.open(
                    this,
                    viewModel.orderData?.signalStrategyId
                )
            }

            R.id.tvInvestmentTitle -> {
                // Builds the three explanation lines that the bottom info popup shows under the
                // investment-and-return title.
                val list = arrayListOf<HintLocalData>()
                list.add(
                    HintLocalData(
                        getString(R.string.about_the_investment_1)
                    )
                )
                list.add(
                    HintLocalData(
                        getString(R.string.about_the_investment_2)
                    )
                )
                list.add(
                    HintLocalData(
                        getString(R.string.about_the_investment_3)
                    )
                )
                hx9.a(this)
                    .a(
                        InfoBottomListXPopup(
                            this,
                            getString(R.string.investment_and_return), list
                        )
                    )
                    .K()
            }

            R.id.ivCollect, R.id.tvCollectCount -> {
                // The icon and the count text both toggle the favourite. The analytics id falls
                // back to "" when shareStrategy has not loaded.
                viewModel.toggleCollect()

                AnalyticsHelper.logEvent(
                    "ct_order_favourite_btn_click",
                    Bundle().apply {
                        putString(
                            "Strategy_ID",
                            viewModel.shareStrategy?.strategyId ?: ""
                        )
                    }
                )
            }

            R.id.tvNext -> {
                // tvNext behaves differently for each type. Pending and rejected orders show an
                // explanatory dialog with the review deadline or rejection date, history opens
                // details, and open orders go to the manage menu.
                if (EnumStrategyFollowState.PENDING_REVIEW == viewModel.orderData?.type) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.pending_review))
                        .setDetail(
                            getString(
                                R.string.signal_provider_will_x_your_or_rejected,
                                DateUtils.formatDate(
                                    viewModel.copySettingsLiveData.value?.reviewDeadline
                                        ?.toLongOrNull() ?: 0L,
                                    "dd/MM/yyyy"
                                )
                            )
                        )
                        .setButtonText(getString(R.string.ok))
                        .setButtonOnly(true)
                        .show(this)
                } else if (EnumStrategyFollowState.REJECTED == viewModel.orderData?.type) {
                    GenericDialog.Builder()
                        .setTitle(getString(R.string.rejected_order))
                        .setDetail(
                            getString(
                                R.string.this_order_was_x_your_fully_returned, DateUtils.formatDate(
                                    viewModel.copySettingsLiveData.value?.rejectedTime?.toLongOrNull()
                                        ?: 0L,
                                    "dd/MM/yyyy"
                                )
                            )
                        )
                        .setButtonText(getString(R.string.ok))
                        .setButtonOnly(true)
                        .show(this)
                } else if (EnumStrategyFollowState.HISTORY == viewModel.orderData?.type) {
                    //跟随历史进入详情
                    StStrategyDetailsActivity.open(
                        this,
                        viewModel.orderData?.signalStrategyId ?: ""
                    )
                } else if (EnumStrategyFollowState.OPEN == viewModel.orderData?.type) {
                    // When followingStatus is "5", the code shows the position-is-being-closed
                    // notice instead of the menu.
                    if ("5" == viewModel.shareStrategy?.followingStatus) {
                        GenericDialog.Builder()
                            .setDetail(
                                getString(R.string.the_copied_position_is_being_closed_please_check_later)
                            )
                            .setButtonText(getString(R.string.ok))
                            .setButtonOnly(true)
                            .show(this)
                    } else {
                        // Slot 2 is rewritten before each showing so its label matches what
                        // position 2 will do. Status "1" offers pause, and anything else,
                        // including null, offers resume.
                        viewModel.menuItems[2] =
                            if ("1" == (viewModel.shareStrategy?.followingStatus ?: "")) {
                                getString(R.string.pause_copy)
                            } else {
                                getString(R.string.resume_copy)
                            }
                        showManageMenu()
                    }
                } else {
                    // Types other than the four handled above also reach the manage menu, using
                    // the same slot-2 labelling.
                    viewModel.menuItems[2] =
                        if ("1" == (viewModel.shareStrategy?.followingStatus ?: "")) {
                            getString(R.string.pause_copy)
                        } else {
                            getString(R.string.resume_copy)
                        }
                    showManageMenu()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the data-binding layout this activity as its click listener.
        binding.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑 EventBus
        ha2.c().t(this)
        // The EventBusHolder registration in initIntent happens only for OPEN orders.
        EventBusHolder.instance.unregister(this)
    }

    /**
     * Recomputes the OPEN header from shareStrategy and does nothing until it has loaded.
     */
    override fun updateSummary() {
        val strategy = viewModel.shareStrategy ?: return

        // pnl is the total of closed history profit and current floating profit. For example, 30 +
        // 20 = 50.
        val pnl = strategy.totalHistoryProfit + strategy.profit
        val investment = strategy.investmentAmount
            ?.let { it.toDoubleOrDefault() } ?: 0.0
        // Plain double division, so a zero investment gives Infinity, or NaN when pnl is also
        // zero. With pnl 50 and investment 1000, roi is 5.0.
        val roi = pnl / investment * 100

        // Equity is the balance plus the floating profit, added through the decimal helper using
        // the profit's string form.
        binding.tvEquity.text =
            strategy.balance.mathAdd(strategy.profit.toString()).formatAmount()

        binding.tvPnl.text = pnl.formatValue()

        binding.tvPnl.setTextColor(
            ContextCompat.getColor(
                this,
                if (pnl < 0) R.color.cf21852
                else R.color.c07cca4
            )
        )

        // ROI is printed only when the investment is greater than zero; otherwise the text becomes
        // "∞".
        binding.tvRoi.text = if (strategy.investmentAmount.compareDecimal("0") == 1) {
            "${roi.formatValue("2")}%"
        } else {
            "∞"
        }

        // The colour still follows the computed roi. For example, -50/0.0 gives -Infinity and is
        // red, while NaN is not below zero and stays green.
        binding.tvRoi.setTextColor(
            ContextCompat.getColor(
                this,
                if (roi < 0) R.color.cf21852
                else R.color.c07cca4
            )
        )

        // A null investmentAmount shows a formatted "0", with the cached currency appended.
        binding.tvInvestment.text =
            "${strategy.investmentAmount?.let { it.formatAmount() } ?: "0".formatAmount()} ${getCurrencyCode()}"
    }

    private fun getCurrencyCode(): String = currencyLazy.value

    private fun getManagePopup(): AccountSwitchDialog = managePopupLazy.value

    /**
     * Shows the shared popup with the current menuItems and dims the window to 0.2. The dismiss
     * listener from initListener restores full opacity. A new item listener replaces the previous
     * one on every call.
     */
    private fun showManageMenu() {
        getManagePopup()
            .setItems(
                viewModel.menuItems,
                getString(R.string.manage_order),
                1
            )
            .setListener(object : AccountSwitchDialog.AccountSwitchListener {
                override fun onMenuItemSelected(position: Int) {
                    // Item positions are fixed by the menu order. 0 and 1 both open the funds
                    // screen, 2 pauses or resumes, 3 asks to stop, and 4 opens settings.
                    when (position) {
                        0, 1 -> {
                            openActivityWithBundle(
                                StStrategyAddOrRemoveFundsActivity::class.java,
                                Bundle().apply {
                                    putSerializable(
                                        "data_strategy",
                                        StrategyOrderBaseData().apply {
                                            profilePictureUrl = viewModel.orderData?.profilePictureUrl
                                            signalStrategyName = viewModel.orderData?.signalStrategyName
                                            signalStrategyId = viewModel.orderData?.signalStrategyId
                                            portfolioId = viewModel.orderData?.portfolioId
                                        }
                                    )
                                    // Position 0 is sent as "REMOVE" and position 1 as "ADD"; both
                                    // open the same activity.
                                    putString("SOURCE_TYPE", if (position == 0) "REMOVE" else "ADD")
                                }
                            )
                        }

                        2 -> {
                            onPauseResumeRequested()
                        }

                        3 -> {
                            // Stopping needs confirmation, and only the right button reaches
                            // viewModel.stopCopy.
                            GenericDialog.Builder()
                                .setTitle(
                                    getString(R.string.confirm_stop_copy)
                                )
                                .setDetail(
                                    getString(R.string.this_action_will_any_be_deducted)
                                )
                                .setRightText(
                                    getString(R.string.confirm)
                                )
                                .setLeftText(
                                    getString(R.string.cancel)
                                )
                                .setRightClick {
                                    clearOrders()
                                }
                                .show(this@StStrategyOrdersActivity)
                        }

                        4 -> {
                            // Settings receives only the strategy and portfolio ids.
                            openActivityWithBundle(
                                StStrategyUpdateSettingsActivity::class.java,
                                Bundle().apply {
                                    putSerializable(
                                        "data_strategy",
                                        StrategyOrderBaseData().apply {
                                            signalStrategyId = viewModel.orderData?.signalStrategyId
                                            portfolioId = viewModel.orderData?.portfolioId
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            })
            .showAtLocation(binding.rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        // Dims the window after the popup is shown; the matching restore lives in the dismiss
        // listener.
        DimensionUtils.setBackgroundAlpha(this, 0.2f)
    }

    private fun onPauseResumeRequested() {
        // The prompt text uses the same status rule as slot 2, so it matches the item the user
        // picked.
        GenericDialog.Builder()
            .setDetail(
                getString(
                    if ("1" == (viewModel.shareStrategy?.followingStatus ?: "")) {
                        R.string.pause_copy
                    } else {
                        R.string.resume_copy
                    }
                )
            )
            .setRightText(
                getString(R.string.yes_confirm)
            )
            .setLeftText(
                getString(R.string.no)
            )
            .setRightClick {
                toggleFollowing()
            }
            .show(this)
    }

    private fun clearOrders() {
        viewModel.stopCopy()
    }

    private fun toggleFollowing() {
        // Reads followingStatus again at confirmation time. Status "1" pauses, and anything else,
        // including a missing strategy, resumes.
        if ("1" == (viewModel.shareStrategy?.followingStatus ?: "")) {
            viewModel.pauseCopy()
        } else {
            viewModel.resumeCopy()
        }
    }

    /**
     * Reacts to two tag strings. A followers-order success reloads the list, and a copy-trading
     * change reloads details. Every tag is passed to super first.
     */
    @pm8(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(eventTag: String) {
        super.onMsgEvent(eventTag)
        if ("data_success_followers_order_st" == eventTag) {
            viewModel.requestListData()
        } else if ("change_of_st_copy_trading_orders" == eventTag) {
            viewModel.requestDetailData()
        }
    }
}
