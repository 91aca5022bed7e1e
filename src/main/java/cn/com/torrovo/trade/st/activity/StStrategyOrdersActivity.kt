/*
 * Shows one copy-trading order for a strategy, taking a StrategyOrderBaseData from the
 * "data_strategy" intent extra and letting its follow state (OPEN, PENDING_REVIEW, REJECTED or
 * HISTORY) pick the labels, colours, header time text, share action and what the bottom button
 * does. The view model fetches fans count and copy settings, and the results come back through
 * LiveData observers that fill the header. For OPEN orders, live figures arrive later through
 * onCallback from the view model's shareStrategyData. initView reads baseData and the tab lists
 * that initParam fills, so it relies on initParam having run first. Follower changes are sent as
 * EventBus string messages that refresh data, and removing a follower returns the user to
 * MainActivity.
 */
package cn.com.torrovo.trade.st.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.strategy.StStrategyCopySettingsData
import cn.com.torrovo.data.strategy.StStrategyFansCountBean
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import cn.com.torrovo.widget.dialog.BottomAgreeRejectDialog
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.google.android.material.appbar.AppBarLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import org.greenrobot.eventbus.EventBus
import unnamed.ContextColorUtils
import unnamed.DateUtils
import unnamed.NumberUtil
import unnamed.EventBusHelper
import unnamed.ImageLoader2
import unnamed.IndicatorType
import unnamed.Logger8
import unnamed.StringUtils
import unnamed.OrderRepository
import unnamed.SensorsTracker
import unnamed.ShareManager
import unnamed.ToastUtils
import unnamed.StStrategyOrdersBinding
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession

/**
 * ST交易-策略 - Orders
 */
class StStrategyOrdersActivity : BaseMvvmActivity<StStrategyOrdersBinding, StStrategyOrdersViewModel>(), AccountCallback {

    /**
     * Read lazily on first use and then kept, so a currency change during the activity's life is
     * not picked up by later labels.
     */
    private val currencyType: String by lazy { UserSession.getCurrencyType() }

    /**
     * Each result of the view model's requests is routed to one UI handler here; with the activity
     * as lifecycle owner, updates stop once it is destroyed.
     */
    override fun createObserver() {
        super.createObserver()

        mViewModel.run {
            stStrategyCopySettingsLiveData.observe(this@StStrategyOrdersActivity) { updateCopySettingsUi(it) }
            stStrategyFansCountLiveData.observe(this@StStrategyOrdersActivity) { updateFansCountUi(it) }
            responsePauseOrResumeStrategyLiveData.observe(this@StStrategyOrdersActivity) { onPauseResumeResult(it) }
            stAccountRemoveFollowerLiveData.observe(this@StStrategyOrdersActivity) { onRemoveFollowerResult(it) }
        }
    }

    /**
     * Starts both header requests; their results are applied by the observers set up in
     * createObserver, not here.
     */
    override fun initData() {
        super.initData()
        mViewModel.run {
            stStrategyFansCountApi()
            stStrategyCopySettings()
        }
    }

    /**
     * The activity itself is the click listener, so every view below ends up in onClick and is
     * told apart by view id.
     */
    override fun initListener(){
        super.initListener()

        mBinding.run {
            ctlHead.setOnClickListener(this@StStrategyOrdersActivity)
            tvCollectCount.setOnClickListener(this@StStrategyOrdersActivity)
            ivCollect.setOnClickListener(this@StStrategyOrdersActivity)
            tvNext.setOnClickListener(this@StStrategyOrdersActivity)
            // Drives the header title visibility as the app bar collapses or expands.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                onAppBarOffsetChanged(layout, offset)
            })
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Registration with the default bus is what lets onMsgEvent receive string messages; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // When the extra is missing, baseData keeps the view model's own value, and every type
        // check below then compares against that value.
        intent?.extras?.getSerializable("data_strategy")?.let {
            mViewModel.baseData = intent?.extras?.getSerializable("data_strategy") as StrategyOrderBaseData?
            mViewModel.baseData.let {
                Logger8.log("")
            }
        }
        // Only OPEN orders load the shared strategy data that onCallback, the manage menu and
        // sharing read, and only they register with EventBusHelper.
        if(EnumStrategyFollowState.OPEN == mViewModel.baseData?.type){
            mViewModel.initShareFollowStrategyData()
            EventBusHelper.instance.register(this)
        }

        // The tab titles built here are the list passed to both pager binders in initView.
        mViewModel.initTabTitleList()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The share icon is shown only for OPEN or HISTORY orders; a null sharingDisabled counts
        // as sharing allowed, because only an explicit true hides it.
        mBinding.mHeaderBar
            .setEndIconVisible(
                (EnumStrategyFollowState.OPEN == mViewModel.baseData?.type || EnumStrategyFollowState.HISTORY == mViewModel.baseData?.type) &&
                        mViewModel.baseData?.sharingDisabled != true
            )
            .setEndIconClickListener { onShareClick() }
            .setEndIcon1ClickListener {openHelpCenter() }

        // Arrow visibility also acts as the gate in onClick: when it is hidden (REJECTED), tapping
        // the header does not open strategy details.
        mBinding.ivArrow.visibility = if (EnumStrategyFollowState.REJECTED != mViewModel.baseData?.type) View.VISIBLE else View.GONE

        // The pager and the tab layout share the same title list, so titles and pages stay matched
        // by index.
        TabLayoutPagerBinder.bindPager(
            mBinding.mViewPager2,
            mViewModel.fragmentList,
            mViewModel.tabTitleList,
            supportFragmentManager,
            this
        )
        TabLayoutPagerBinder.bindTabLayout(
            mBinding.mTabLayout,
            mBinding.mViewPager2,
            mViewModel.tabTitleList,
            IndicatorType.WRAP_INDICATOR,
        )

        // let on a nullable value still runs when type is null; it is then null, takes the
        // non-OPEN branch below and gets an empty button label.
        mViewModel.baseData?.type.let {
            mBinding.tvCurrencyType.text = currencyType
            // For orders that are not OPEN, figures come straight from baseData, with each missing
            // value shown as "0"; OPEN orders are filled in by onCallback instead.
            if (it != EnumStrategyFollowState.OPEN) {
                mBinding.tvEquity.text = NumberUtil.formatByCurrency(
                    mViewModel.baseData?.equity ?: "0")
                mBinding.tvPnl.text = NumberUtil.formatByCurrency(
                    mViewModel.baseData?.pnl ?: "0")
                // The sign decides the colour: a pnl of "-3.2" compares as -1 against "0" and is
                // shown in cf44040, while "0" or any positive value uses c00c79c.
                mBinding.tvPnl.setTextColor(
                    ContextCompat.getColor(
                        this@StStrategyOrdersActivity,
                        if (NumberUtil.compare(
                                mViewModel.baseData?.pnl ?: "0",
                                "0"
                            ) == -1
                        ) R.color.cf44040 else R.color.c00c79c
                    )
                )
                mBinding.tvInvestmentCredit.text=NumberUtil.formatByCurrency(
                    mViewModel.baseData?.investmentCredit ?: "0")+" "+currencyType
                mBinding.tvBalance.text=NumberUtil.formatByCurrency(
                    mViewModel.baseData?.balance ?: "0")+" "+currencyType
            }
            // PENDING_REVIEW and REJECTED get the dimmed background and text colour, because their
            // button only opens an information dialog.
            if (it == EnumStrategyFollowState.REJECTED ||
                it == EnumStrategyFollowState.PENDING_REVIEW
            ) {
                mBinding.tvNext.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100)
            }else{
                mBinding.tvNext.setBackgroundResource(R.drawable.draw_shape_c1e1e1e_cebffffff_r100)
            }
            if (it == EnumStrategyFollowState.REJECTED ||
                it == EnumStrategyFollowState.PENDING_REVIEW
            ) {
                mBinding.tvNext.setTextColor(
                    ContextColorUtils.getAttrColor(
                        this@StStrategyOrdersActivity,
                        R.attr.color_c731e1e1e_c61ffffff
                    )
                )
            }else{
                mBinding.tvNext.setTextColor(
                    ContextColorUtils.getAttrColor(
                        this@StStrategyOrdersActivity,
                        R.attr.color_cebffffff_c1e1e1e
                    )
                )
            }
            // The label matches what onClick does for each state: manage menu, review notice,
            // rejection notice or strategy details.
            mBinding.tvNext.text = when (it) {
                EnumStrategyFollowState.OPEN -> getString(R.string.manage)
                EnumStrategyFollowState.PENDING_REVIEW -> getString(R.string.pending_review)
                EnumStrategyFollowState.REJECTED -> getString(R.string.rejected)
                EnumStrategyFollowState.HISTORY -> getString(R.string.view_more)
                else -> ""
            }
        }
    }

    /**
     * Returns without changes until the view model has shareStrategyData, so the figures from
     * baseData stay as they are until then.
     */
    @SuppressLint("SetTextI18n")
    override fun onCallback() {
        val shareStrategyData = mViewModel.shareStrategyData ?: return

        // Equity = balance + profit + investment credit
        mBinding.tvEquity.text = NumberUtil.formatByCurrency(
            NumberUtil.add(
                NumberUtil.add(shareStrategyData.balance, shareStrategyData.profit.toString()),
                shareStrategyData.investmentCredit
            )
        )

        // Total P&L = profit + totalHistoryProfit
        val totalPnl = shareStrategyData.totalHistoryProfit + shareStrategyData.profit
        // totalPnl is a Double, so the sign test is numeric: history 10.0 plus current -15.0 gives
        // -5.0, which is shown in cf44040.
        mBinding.tvPnl.text = NumberUtil.formatByCurrency(totalPnl)
        mBinding.tvPnl.setTextColor(
            ContextCompat.getColor(
                this,
                if (totalPnl < 0.0) R.color.cf44040 else R.color.c00c79c
            )
        )

        mBinding.tvBalance.text = NumberUtil.formatByCurrency(shareStrategyData.balance) + " " + currencyType
        mBinding.tvInvestmentCredit.text = NumberUtil.formatByCurrency(
            StringUtils.formatOrEmpty(shareStrategyData.investmentCredit)
        ) + " " + currencyType

        // This repeats the paused-date rule from updateCopySettingsUi, so whichever of the two
        // callbacks runs last still shows the pause date for status "2".
        if (mViewModel.baseData?.type == EnumStrategyFollowState.OPEN &&
             "2" == mViewModel.shareStrategyData?.followingStatus &&
            mViewModel.shareStrategyData?.pausedDate?.isNotEmpty() == true) {
            mBinding.tvTime.text = getString(
                R.string.paused_copying_on_x,
                StringUtils.formatOrEmpty(mViewModel.shareStrategyData?.pausedDate)
            )
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.ctlHead ->{
                // The arrow is hidden only for REJECTED orders, so this return keeps a rejected
                // order from opening strategy details.
                if (mBinding.ivArrow.visibility != View.VISIBLE) {
                    return
                }
                StStrategyDetailsActivityMain.startStrategyDetails(
                    this,
                    mViewModel.baseData?.signalStrategyId,
                    offerId = mViewModel.baseData?.offerId)
            }
            R.id.tvCollectCount,
            R.id.ivCollect ->{
                // The follow toggle is left to the view model; the analytics id falls back to an
                // empty string when shared data has not loaded.
                mViewModel.initStrategyFollow()

                val bundle = Bundle()
                bundle.putString("Strategy_ID", mViewModel.shareStrategyData?.strategyId.orEmpty())
                AnalyticsHelper.logEventWithParams( "ct_order_favourite_btn_click", bundle)
            }
            R.id.tvNext ->{
                when(mViewModel.baseData?.type){
                    EnumStrategyFollowState.PENDING_REVIEW ->{
                        // The deadline comes from the latest copy settings; when it is missing or
                        // not numeric it becomes 0 before it is formatted into the dialog text.
                        val reviewDeadline = mViewModel.stStrategyCopySettingsLiveData.value?.reviewDeadline
                        val timestamp = reviewDeadline?.toLongOrNull() ?: 0L
                        CenterActionDialog.Builder(this)
                            .setTitle(getString(R.string.pending_review))
                            .setContent(getString(R.string.signal_provider_will_x_your_or_rejected, DateUtils.formatIfPositive(timestamp, "dd/MM/yyyy")))
                            .setSingleButton(true)
                            .setSingleButtonText(getString(R.string.ok))
                            .build()
                            .showDialog()
                        return
                    }
                    EnumStrategyFollowState.REJECTED ->{
                        val reviewDate = mViewModel.baseData?.reviewDate
                        // The rejection time is taken first from baseData.reviewDate, then from
                        // the copy settings' rejectedTime, and finally 0 when neither parses as a
                        // number.
                        val timestamp = reviewDate?.toLongOrNull()
                            ?: mViewModel.stStrategyCopySettingsLiveData.value?.rejectedTime.let { rejectedTime ->
                                rejectedTime?.toLongOrNull()
                            } ?: 0L
                        CenterActionDialog.Builder(this)
                            .setTitle(getString(R.string.rejected_order))
                            .setContent(getString(R.string.this_order_was_x_your_fully_returned, DateUtils.formatIfPositive(timestamp, "dd/MM/yyyy")))
                            .setSingleButton(true)
                            .setSingleButtonText(getString(R.string.ok))
                            .build()
                            .showDialog()
                        return
                    }
                    EnumStrategyFollowState.HISTORY ->{
                        // HISTORY opens details directly, without the arrow check used for header
                        // taps.
                        StStrategyDetailsActivityMain.startStrategyDetails(
                            this,
                            mViewModel.baseData?.signalStrategyId.orEmpty(),
                            offerId = mViewModel.baseData?.offerId)
                        return
                    }
                    EnumStrategyFollowState.OPEN ->{
                        // For OPEN orders, followingStatus "5" shows a notice and returns before
                        // the manage menu is built.
                        if("5" == mViewModel.shareStrategyData?.followingStatus){
                            CenterActionDialog.Builder(this)
                                .setContent(getString(R.string.the_copied_position_is_being_closed_please_check_later))
                                .setSingleButton(true)
                                .setSingleButtonText(getString(R.string.ok))
                                .build()
                                .showDialog()
                            return
                        }
                    }
                    else ->{}
                }
                // Item 2 of the menu is relabelled on every open: followingStatus "1" gives
                // pause_copying and any other value gives resume_copying. The list must hold at
                // least three items, or set throws.
                mViewModel.popManagerTitleList.run {
                    set(2, getString(if ("1" == mViewModel.shareStrategyData?.followingStatus) R.string.pause_copying else R.string.resume_copying))
                }
                showManageOrderDialog()
            }
        }
    }


    override fun onDestroy() {
        // Both buses are unregistered so neither keeps a reference to the destroyed activity.
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        EventBusHelper.instance.unregister(this)
    }

    /**
     * Runs on the main thread, so the view model calls below can be started directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(msgTag: String) {
        super.onMsgEvent(msgTag)
        when (msgTag) {
            "data_success_followers_order_st" -> {
                // Reloads the shared OPEN data, which later reaches onCallback again.
                mViewModel.initShareFollowStrategyData()
            }
            "change_of_st_copy_trading_orders" -> {
                // This message is also posted by onRemoveFollowerResult, so a removal refreshes
                // this screen's portfolio and the settings fragment too; the fragment call is
                // skipped when it is null.
                mViewModel.stProfitSharingProfileFollowerPortfolio()
                mViewModel.stSettingsFragment?.fetchSettings()
            }
        }
    }

    /**
     * Shown when menu item 3 finds status "2". The end button works only when the agreement box is
     * ticked, and then removes the follower with no further confirmation.
     */
    fun showOneClickDialog() {
        BottomAgreeRejectDialog.BottomAgreeRejectDialogBuilder(this)
            .setTitle(getString(R.string.enable_one_click_trading))
            .setContent( getString(R.string.stop_copying_a_one_tap))
            .setSubTitle(getString(R.string.disclaimer))
            .setSubContent(getString(R.string.upon_activation_this_you_you_losses_incurred))
            .setStartText(getString(R.string.not_now))
            .setEndText(getString(R.string.yes_confirm))
            .setAgree(true)
            .setAgreeText((getString(R.string.i_agree_to_above_statement)))
            .setNeedAgreeOnEndClick(true)
            .setOnStartListener { selected ->
                if (selected) {
                    // Storing "0" makes the next item-3 tap go straight to showStopCopyDialog
                    // instead of this dialog.
                    UserSession.setStatus("0")
                }
                // Declining still leads to the ordinary stop-copy confirmation, whether or not the
                // box was ticked.
                showStopCopyDialog()

                val jsonObject= JSONObject()
                jsonObject.put("button_name","Not Now")
                SensorsTracker.track2("CopyTradePageEnableOCMenuBtn_Click",jsonObject)
            }
            .setOnEndListener { dialog,agree ->
                if (!agree) {
                    ToastUtils.show(getString(R.string.please_accept_the_terms_conditions))
                } else {
                    // Sends the one-click setting to the server before the removal request.
                    mViewModel.userSetItemsetApi(1, "us0018")
                    mViewModel.stAccountRemoveFollower()

                    val jsonObject= JSONObject()
                    jsonObject.put("button_name","Yes")
                    SensorsTracker.track2("CopyTradePageEnableOCMenuBtn_Click",jsonObject)
                    dialog.dismissDialog()
                }
            }
            .build()
            .showDialog()
    }

    fun showStopCopyDialog() {
        // The dialog text depends only on the sign of the account balance; a negative balance
        // selects the manual-trading warning.
        val balance = OrderRepository.stAccountInfo().balance
        CenterActionDialog.Builder(this)
            .setTitle(getString(R.string.confirm_stop_copy))
            .setContent(getString(if (balance<0) R.string.the_manual_trading_stop_balance_confirm else R.string.this_action_will_any_be_deducted))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { mViewModel.stAccountRemoveFollower() }
            .build()
            .showDialog()
    }

    /**
     * The item positions map to fixed actions: 0 remove funds, 1 add funds, 2 pause or resume, 3
     * stop copying, 4 update settings.
     */
    fun showManageOrderDialog(){
        BottomSelectListDialog.Builder(this)
            .setTitle5(getString(R.string.manage_order))
            .setItems(mViewModel.popManagerTitleList)
            .setItemType(1)
            .setClickListener { position ->
                when (position) {
                    0, 1 -> {
                        val bundle = Bundle()
                        // The funds screen gets a new StrategyOrderBaseData with just four fields
                        // copied, not the full baseData.
                        bundle.putSerializable("data_strategy",StrategyOrderBaseData().apply {
                            profilePictureUrl = mViewModel.baseData?.profilePictureUrl
                            signalStrategyName = mViewModel.baseData?.signalStrategyName
                            signalStrategyId = mViewModel.baseData?.signalStrategyId
                            portfolioId = mViewModel.baseData?.portfolioId
                        })
                        bundle.putString("strategy_min_follow_amount", StringUtils.formatOrEmpty(mViewModel.shareStrategyData?.minFollowAmount))
                        // Position 0 sends "REMOVE" and position 1 sends "ADD" to the same funds
                        // screen.
                        bundle.putString("SOURCE_TYPE",if(position==0) "REMOVE" else "ADD")
                        openActivity(StStrategyAddOrRemoveFundsActivity::class.java,bundle)
                    }
                    2 -> {
                        showPauseResumeDialog()
                    }
                    3 -> {
                        // Stored status picks the stop path: "2" asks about one-click trading, "0"
                        // asks for confirmation, and any other value removes the follower right
                        // away.
                        val status = UserSession.getStatus()
                        if ("2"==status) {
                            showOneClickDialog()
                        } else if ("0"==status) {
                            showStopCopyDialog()
                        } else {
                            mViewModel.stAccountRemoveFollower()
                        }
                    }
                    4 -> {
                        // Opens the settings editor for this strategy and portfolio.
                        StStrategyUpdateSettingsActivityMain.start(
                            this,
                            mViewModel.baseData?.signalStrategyId,
                            mViewModel.baseData?.portfolioId
                        )
                    }
                }
            }
            .build()
            .showDialog()
    }

    /**
     * The text is chosen when the dialog opens, but the confirm action reads followingStatus again
     * when tapped; "1" pauses and any other value resumes.
     */
    fun showPauseResumeDialog() {
        val contentResId =
            if ("1" == mViewModel.shareStrategyData?.followingStatus)
                R.string.confirm_pause_copy
            else R.string.confirm_resume_copy
        CenterActionDialog.Builder(this)
            .setContent(getString(contentResId))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener {
                if ("1" == mViewModel.shareStrategyData?.followingStatus) {
                    mViewModel.stAccountPauseFollowing()
                } else {
                    mViewModel.stAccountResumeFollowing()
                }
            }
            .build()
            .showDialog()
    }

    private fun openHelpCenter() = openActivity(HelpCenterActivity::class.java)

    private fun updateCopySettingsUi(copySettingsBean: StStrategyCopySettingsData?) {
        // The nickname title stays hidden here; onAppBarOffsetChanged shows it only once the app
        // bar is fully collapsed.
        mBinding.mHeaderBar
            .setTitleText(StringUtils.formatOrEmpty(copySettingsBean?.nickname))
            .setTitleTextVisible(false)

        ImageLoader2.load(this, copySettingsBean?.avatar, mBinding.ivAvatar, com.brand.config.R.mipmap.ic_launcher)
        mBinding.tvNick.text = copySettingsBean?.nickname.orEmpty()

        // Pending and rejected orders use applyTime, while history and open orders use copyTime; a
        // non-numeric value ends up as 0 before formatting.
        val timestampStr :String = when (mViewModel.baseData?.type) {
            EnumStrategyFollowState.PENDING_REVIEW -> copySettingsBean?.applyTime.orEmpty()
            EnumStrategyFollowState.REJECTED -> copySettingsBean?.applyTime.orEmpty()
            EnumStrategyFollowState.HISTORY -> copySettingsBean?.copyTime.orEmpty()
            EnumStrategyFollowState.OPEN -> copySettingsBean?.copyTime.orEmpty()
            else -> ""
        }
        val timestamp = timestampStr.toLongOrNull() ?: 0L
        val date = DateUtils.formatIfPositive(timestamp, "dd/MM/yyyy")
        when (mViewModel.baseData?.type) {
            EnumStrategyFollowState.PENDING_REVIEW -> mBinding.tvTime.text = getString(R.string.applied_on_x, date)
            EnumStrategyFollowState.REJECTED -> mBinding.tvTime.text = getString(R.string.applied_on_x, date)
            EnumStrategyFollowState.HISTORY -> mBinding.tvTime.text = getString(R.string.copied) + date
            EnumStrategyFollowState.OPEN -> {
                // For OPEN with status "2" but no pausedDate, tvTime is left unchanged rather than
                // set to a copying-since text.
                if ("2" == mViewModel.shareStrategyData?.followingStatus) {
                    if (mViewModel.shareStrategyData?.pausedDate?.isNotEmpty() == true) {
                        mBinding.tvTime.text = getString(
                            R.string.paused_copying_on_x,
                            StringUtils.formatOrEmpty(mViewModel.shareStrategyData?.pausedDate)
                        )
                    }
                } else {
                    mBinding.tvTime.text = getString(R.string.copying_since_x, date)
                }
            }
            else -> mBinding.tvTime.text = getString(R.string.applied_on_x, date)
        }

        // HISTORY text becomes a range: the copied date from above, then " - ", then the formatted
        // stopTime, which is 0 when missing.
        if (EnumStrategyFollowState.HISTORY == mViewModel.baseData?.type) {
            val stopLong = copySettingsBean?.stopTime?.toLongOrNull()
            val stopDate = DateUtils.formatIfPositive(stopLong?:0,"dd/MM/yyyy")
            mBinding.tvTime.text=mBinding.tvTime.text.toString() + " - " + stopDate
        }

        if (EnumStrategyFollowState.OPEN == mViewModel.baseData?.type) {
            return
        }
    }

    private fun updateFansCountUi(bean: StStrategyFansCountBean) {
        // Counts above 999 are shortened: "1000" shows as "1K+", while "999" is shown as is.
        val displayValue = if (NumberUtil.compare(bean.totalCount, "999") == 1) "1K+" else bean.totalCount
        mBinding.tvCollectCount.text = displayValue
        // Only watched == true gives the filled red icon; false or null both give the outline
        // icon.
        mBinding.ivCollect.setImageResource(
            if (bean.watched == true) R.drawable.bitmap2_favorite_cf44040
            else R.drawable.draw_bitmap2_favorite12x12_c1e1e1e_cebffffff
        )
    }

    private fun onPauseResumeResult(isSuccess: Boolean) {
        // Re-fetches copy settings so the time text and the shared state reflect the new pause or
        // resume state.
        mViewModel.stStrategyCopySettings()
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.success))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .build().showDialog()
    }

    private fun onRemoveFollowerResult(isSuccess: Boolean) {
        // Posted to the default bus that this activity also listens on, so onMsgEvent refreshes
        // this screen as well as any other subscribers.
        EventBus.getDefault().post("change_of_st_copy_trading_orders")
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(if (isSuccess) getString(R.string.success) else getString(R.string.the_following_position_closed_please_check_later))
            .setSingleButton(true)
            .setSingleButtonText(getString(R.string.ok))
            .setOnSingleButtonListener { navigateToOrdersHistory() }
            .build().showDialog()
    }

    private fun navigateToOrdersHistory() {
        // The event is sticky, so a subscriber that registers after this post can still receive
        // it, which lets MainActivity switch to the strategy history tab.
        EventBus.getDefault().postSticky(StickyEvent("main_show_orders_item_strategy_history"))
        // Closes every activity on the stack except MainActivity, including this one.
        ActivityStack.getInstance().finishAllExcept(MainActivity::class.java)
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offsetAbs = Math.abs(verticalOffset)
        // The title shows only when fully collapsed: with a scroll range of 300, an offset of -300
        // shows it and -120 hides it.
        val isCollapsed = offsetAbs >= appBarLayout.totalScrollRange
        mBinding.mHeaderBar.setTitleTextVisible(isCollapsed)
    }

    private fun onShareClick() {
        when (mViewModel.baseData?.type) {
            // OPEN shares the total profit (history plus current) only when shared data exists,
            // but the click is logged either way.
            EnumStrategyFollowState.OPEN -> {
                val data = mViewModel.shareStrategyData
                if (data != null) {
                    ShareManager.shareHelper.shareStrategyProfit(
                        this, data.profilePictureUrl,
                        data.strategyName, data.stUserNickname, data.strategyNo,
                        data.strategyId, data.totalHistoryProfit + data.profit,
                        data.investmentAmount
                    )
                }
                AnalyticsHelper.logEvent( "ct_order_share_btn_click")
            }
            EnumStrategyFollowState.HISTORY -> {
                // HISTORY takes identity and time fields from the latest copy settings and the pnl
                // and roi from baseData.
                ShareManager.shareHelper.shareCopyRecord(
                    this, mViewModel.stStrategyCopySettingsLiveData.value?.avatar,
                    mViewModel.stStrategyCopySettingsLiveData.value?.nickname,
                    mViewModel.stStrategyCopySettingsLiveData.value?.strategyNo,
                    mViewModel.stStrategyCopySettingsLiveData.value?.strategyId,
                    mViewModel.baseData?.pnl, mViewModel.baseData?.roi,
                    mViewModel.stStrategyCopySettingsLiveData.value?.copyTime,
                    mViewModel.stStrategyCopySettingsLiveData.value?.stopTime
                )
            }
            else -> {}
        }
    }

}
