/*
 * Lists the strategies the user is currently copying and lets them open a strategy's orders, share
 * it, or manage it from a bottom menu. The list lives in a ViewModel shared with the parent
 * fragment. When a "data_success_followers_order_st" string event arrives on the main thread, that
 * list is replaced from ShareDataManager and the whole adapter is redrawn; onCallback instead
 * redraws each row with a payload. Manage actions go through dialogs to ViewModel calls, and
 * createObserver turns their LiveData results into result dialogs and bus events. The menu needs
 * popManagerTitleList to hold at least three titles, because slot 2 is rewritten before each
 * display.
 */
package cn.com.torrovo.trade.st.fragment.child

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.enums.EnumInitStep
import cn.com.torrovo.data.enums.EnumStrategyFollowState
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyAddOrRemoveFundsActivity
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.st.activity.StStrategyUpdateSettingsActivityMain
import cn.com.torrovo.trade.st.viewmodel.StCopyTradingPositionsOpenViewModel
import cn.com.torrovo.widget.dialog.BottomAgreeRejectDialog
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AccountCallback
import unnamed.AppInitManager
import unnamed.BaseDialog
import unnamed.CopyTradingPositionsAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentStCopyTradingPositionsOpenBinding
import unnamed.LayoutNoDataBinding
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.ShareManager
import unnamed.UserSession
import unnamed.ifNull
import unnamed.toast

class StCopyTradingPositionsOpenFragment :
    BaseMvvmBindingFragment<FragmentStCopyTradingPositionsOpenBinding>(), AccountCallback {

    /**
     * Scoped to the parent fragment so sibling child fragments share one instance and one strategy
     * list; requireParentFragment throws if this fragment is not hosted as a child.
     */
    private val viewModel by viewModels<StCopyTradingPositionsOpenViewModel>({ requireParentFragment() })

    /**
     * Created in initView; initListener attaches its listener through adapter?., so the listener
     * has effect only if initView has already run.
     */
    var adapter: CopyTradingPositionsAdapter? = null

    /**
     * EventBus stays registered for the whole fragment lifetime and is only unregistered in
     * onDestroy. This lets list updates arrive while the fragment is paused.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        //注册事件总线
        EventBus.getDefault().register(this)
        //初始化viewmodel页面状态
        observeLoading(viewModel)
    }

    override fun initView() {

        // The empty state is a ViewStub, so its hint and button are set up only when it is first
        // inflated. Its button posts a sticky event, so a subscriber that registers later still
        // receives the request to show the signals page.
        binding.noDataStub.setOnInflateListener { _, view ->
            val noDataBinding = LayoutNoDataBinding.bind(view)
            noDataBinding.noDataView.setHintMessage(getString(R.string.no_positions))
            noDataBinding.noDataView.setBottomBtnText(getString(R.string.discover_strategies))
            noDataBinding.noDataView.setBottomBtnViewClickListener {
                //发送事件，跳转到信号页面
                EventBus
                    .getDefault()
                    .postSticky(
                        StickyEvent(
                            "main_show_signals_item_community"
                        )
                    )
            }
        }

        binding.recyclerView.setLayoutManager(
            WrapContentLinearLayoutManager(requireActivity()).apply {
                setTag("StCopyTradingPositionsOpenFragment")
            }
        )
        // The adapter receives the list object held at this moment, while the click handlers below
        // always read the ViewModel property, which onMsgEvent may later reassign.
        adapter = CopyTradingPositionsAdapter(requireContext(), viewModel.stShareFollowStrategyList)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.noDataStub)
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh only starts the SIGNAL_SOURCE init step; the spinner is stopped in
        // onMsgEvent once the data-success event arrives.
        binding.refreshLayout.setOnRefreshListener { _ ->
            AppInitManager.runStep(EnumInitStep.SIGNAL_SOURCE)
        }
        adapter?.setOnItemClickListener(object : CopyTradingPositionsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // getOrNull gives null for an index outside the list (for example, position 3 in a
                // 3-item list). With a null bean the status check fails, and the activity is
                // opened with null fields.
                val bean = viewModel.stShareFollowStrategyList.getOrNull(position)
                // Status "6" means the copy is still being set up, so only a toast is shown and no
                // page is opened.
                if ("6" == bean?.followingStatus) {
                    getString(R.string.initiating).toast()
                } else {
                    //启动信号订单列表页面
                    openActivity(
                        StStrategyOrdersActivity::class.java,
                        Bundle().apply {
                            // The activity reads this Serializable under "data_strategy"; type
                            // OPEN marks it as an open, currently copied strategy.
                            putSerializable("data_strategy", StrategyOrderBaseData().apply {
                                type = EnumStrategyFollowState.OPEN
                                profilePictureUrl = bean?.profilePictureUrl
                                signalStrategyName = bean?.strategyName
                                signalStrategyId = bean?.strategyId
                                portfolioId = bean?.portfolioId
                                date = bean?.copyDate
                                offerId = bean?.offerId
                                sharingDisabled = bean?.sharingDisabled
                            })
                        }
                    )
                }
            }

            override fun onOrderClick(position: Int) {
                // Tapping the orders area uses the same status gate and the same payload as
                // onItemClick.
                val bean = viewModel.stShareFollowStrategyList.getOrNull(position)
                if ("6" == bean?.followingStatus) {
                    getString(R.string.initiating).toast()
                } else {
                    //启动信号订单页面
                    openActivity(
                        StStrategyOrdersActivity::class.java,
                        Bundle().apply {
                            putSerializable("data_strategy", StrategyOrderBaseData().apply {
                                type = EnumStrategyFollowState.OPEN
                                profilePictureUrl = bean?.profilePictureUrl
                                signalStrategyName = bean?.strategyName
                                signalStrategyId = bean?.strategyId
                                portfolioId = bean?.portfolioId
                                date = bean?.copyDate
                                offerId = bean?.offerId
                                sharingDisabled = bean?.sharingDisabled
                            })
                        }
                    )
                }
            }

            override fun onShareClick(position: Int) {
                val strategy = viewModel.stShareFollowStrategyList.getOrNull(position)
                // If there is no strategy at this position, the share action does nothing.
                strategy?.let {
                    // The value shared as profit is totalHistoryProfit + profit, not the current
                    // profit alone.
                    ShareManager.shareStrategy(
                        (requireActivity() as AppCompatActivity),
                        it.profilePictureUrl,
                        it.strategyName,
                        it.stUserNickname,
                        it.strategyNo,
                        it.strategyId,
                        it.totalHistoryProfit + it.profit, // profit
                        it.investmentAmount
                    )
                }
            }

            override fun onManageClick(position: Int, status: String?) {
                // Here the status comes from the adapter, not from the bean: "5" ignores the tap
                // silently, and "6" shows the initiating toast.
                if ("5" == status) {
                    return
                }
                if ("6" == status) {
                    getString(R.string.initiating).toast()
                    return
                }

                val bean = viewModel.stShareFollowStrategyList.getOrNull(position)
                // Slot 2 of the menu titles switches between pause and resume before the dialog
                // reads the list. For example, followingStatus "1" gives "pause copying", and any
                // other value, including a null bean, gives "resume copying".
                viewModel.popManagerTitleList[2] = getString(
                    if ("1" == bean?.followingStatus) R.string.pause_copying
                    else R.string.resume_copying
                )
                showManageMenu(bean)
            }
        })
    }

    override fun createObserver() {
        super.createObserver()
        //退出跟单回调响应
        viewModel.stAccountRemoveFollowerLiveData.observe(this) {
            // The Boolean result chooses the dialog title: true shows success, and false shows the
            // "check later" message. Either way, the sticky event switches the main page to
            // strategy history and the plain string event asks the orders list to reload.
            EventBus
                .getDefault()
                .postSticky(
                    StickyEvent(
                        "main_show_orders_item_strategy_history"
                    )
                )
            //需要刷新订单界面
            EventBus.getDefault().post("change_of_st_copy_trading_orders")

            //关闭订单成功|失败
            CenterActionWithIconDialog.Builder(requireActivity())
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(
                    if (it) getString(R.string.success)
                    else getString(R.string.the_following_position_closed_please_check_later)
                )
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
        }
        // Any emitted value leads to the same success dialog; the payload is not inspected.
        viewModel.responsePauseOrResumeStrategyLiveData.observe(this) {
            CenterActionWithIconDialog.Builder(requireActivity())
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.success))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
        }
    }

    /**
     * 刷新跟随列表
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: String) {
        // Only this one event string is handled; every other string posted on the bus is ignored.
        when (event) {
            "data_success_followers_order_st" -> {
                // Ends the refresh started by the pull listener.
                binding.refreshLayout.finishRefresh()
                // Replaces the list reference with the latest data from ShareDataManager before
                // the full redraw.
                viewModel.stShareFollowStrategyList = ShareDataManager.getShareStrategies()
                refreshList(true)
            }
        }
    }

    override fun onCallback() {
        // Account updates use the lighter per-row refresh instead of a full redraw.
        refreshList(false)
    }

    override fun onResume() {
        super.onResume()
        // Clears any earlier registration first, so the fragment is registered with EventBusHelper
        // exactly once while it is resumed.
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册事件总线
        EventBus.getDefault().unregister(this)
    }

    /**
     * true redraws every row. false notifies each row with the "mo_payload" payload and clears its
     * isRefresh flag; for example, a 3-item list triggers notifyItemChanged for indices 0, 1 and
     * 2.
     */
    private fun refreshList(disable: Boolean) {
        //notifyDataSetChanged方法，会导致所有的订单项都更新
        if (disable) {
            adapter?.notifyDataSetChanged()
        } else {
            viewModel.stShareFollowStrategyList.forEachIndexed { index, bean ->
                adapter?.notifyItemChanged(index, "mo_payload")
                bean.isRefresh = false
            }
        }
    }

    /**
     * 管理列表弹窗
     */
    private fun showManageMenu(bean: StShareStrategyData?) {
        // Menu positions map to actions as follows: 0 removes funds, 1 adds funds, 2 pauses or
        // resumes, 3 stops copying, and 4 opens the settings page. The tracking call after the
        // when block runs for every position except stop-copy paths that return early.
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.manage_order))
            .setItems(viewModel.popManagerTitleList)
            .setSelectIndex2(1)  //默认选择
            .setClickListener { position: Int ->
                // 这里处理每个位置的值
                when (position) {
                    0, 1 -> {
                        openActivity(
                            StStrategyAddOrRemoveFundsActivity::class.java,
                            Bundle().apply {
                                putSerializable(
                                    "data_strategy",
                                    StrategyOrderBaseData().apply {
                                        profilePictureUrl = bean?.profilePictureUrl
                                        signalStrategyName = bean?.strategyName
                                        signalStrategyId = bean?.strategyId
                                        portfolioId = bean?.portfolioId
                                    })
                                putString(
                                    "strategy_min_follow_amount",
                                    bean?.minFollowAmount.ifNull()
                                )
                                // Index 0 opens the funds page in "REMOVE" mode and index 1 in
                                // "ADD" mode, with the strategy's minimum follow amount passed
                                // along.
                                putString("SOURCE_TYPE", if (position == 0) "REMOVE" else "ADD")
                            }
                        )
                    }

                    2 -> {
                        // The dialog wording and the action both follow the same followingStatus
                        // check used for the title in slot 2.
                        showPauseResumeDialog(bean)
                    }

                    3 -> {
                        // 根据不同的用户手机自选，跳转不同的界面
                        when (UserSession.getOneClickStopCopyStatus()) {
                            "0" -> {
                                showStopCopyDialog(bean)
                                return@setClickListener
                            }

                            "2" -> {
                                showEnableOneClickDialog(bean)
                                return@setClickListener
                            }

                            else -> {
                                viewModel.stAccountRemoveFollower(bean)
                                SensorsTracker.track("CopyTradePageManageMenu_StopCopyBtn_Click")
                            }
                        }
                    }

                    4 -> {
                        // If the fragment is no longer attached to an activity, nothing is opened.
                        activity?.let {
                            StStrategyUpdateSettingsActivityMain.start(
                                it,
                                bean?.strategyId,
                                bean?.portfolioId
                            )
                        }
                    }

                }
                //sensor
                viewModel.sensorsCopyTradingCopierManageClick(position, bean)
            }
            .build().showDialog()
    }

    private fun showPauseResumeDialog(bean: StShareStrategyData?) {
        // followingStatus is read again when the user confirms, so the call made (pause or resume)
        // matches the status at that moment.
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(if ("1" == bean?.followingStatus) R.string.confirm_pause_copy else R.string.confirm_resume_copy))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnEndListener { _: TextView? ->
                if ("1" == bean?.followingStatus) {
                    viewModel.stAccountPauseFollowing(bean)
                } else {
                    viewModel.stAccountResumeFollowing(bean)
                }
            }
            .build()
            .showDialog()
    }

    //确认弹出框
    private fun showStopCopyDialog(bean: StShareStrategyData?) {
        // The message depends on the account balance. A balance of 0.0 or more shows
        // this_action_will_any_be_deducted; a balance of, for example, -5.0 shows
        // the_manual_trading_stop_balance_confirm.
        CenterActionDialog.Builder(requireActivity())
            .setTitle(getString(R.string.confirm_stop_copy))
            .setContent(getString(if (ShareDataManager.getStAccountInfo().balance >= 0.0) R.string.this_action_will_any_be_deducted else R.string.the_manual_trading_stop_balance_confirm))
            .setStartText(getString(R.string.cancel))
            .setEndText(getString(R.string.confirm))
            .setOnStartListener {
                //sensor
                SensorsTracker.track(
                    "ConfirmStopCopyPopUpBtn_Click",
                    JSONObject().apply { put("button_name", "Cancel") })

            }
            .setOnEndListener {
                // The result reaches stAccountRemoveFollowerLiveData, whose observer shows the
                // outcome dialog.
                viewModel.stAccountRemoveFollower(bean)
                //sensor
                SensorsTracker.track(
                    "ConfirmStopCopyPopUpBtn_Click",
                    JSONObject().apply { put("button_name", "Confirm") })
            }
            .build()
            .showDialog()
    }

    private fun showEnableOneClickDialog(bean: StShareStrategyData?) {
        // Offers one-click stop before stopping copying. "Not now" always falls back to the normal
        // confirm dialog; "Yes" enables one-click stop and removes the follower with no further
        // confirmation.
        BottomAgreeRejectDialog.BottomAgreeRejectDialogBuilder(requireActivity())
            .setTitle(getString(R.string.enable_one_click_trading))
            .setContent(getString(R.string.stop_copying_a_one_tap))
            .setSubTitle(getString(R.string.disclaimer))
            .setSubContent(getString(R.string.upon_activation_this_you_you_losses_incurred))
            .setStartText(getString(R.string.not_now))
            .setEndText(getString(R.string.yes_confirm))
            .setAgree(true)
            .setAgreeText(getString(R.string.i_agree_to_above_statement))
            .setNeedAgreeOnEndClick(true)
            .setOnStartListener {
                // it is the agree-checkbox state. Only when it is checked is the fast-close
                // preference stored as "0" before the fallback dialog is shown.
                if (it) {
                    //设置每笔订单停止交易状态 0表示弹窗
                    UserSession.setFastCloseCopyOrder("0")
                }
                // Runs whether or not the box was checked, so declining always leads to the
                // regular stop-copy confirmation.
                showStopCopyDialog(bean)

                //sensor
                SensorsTracker.track(
                    "CopyTradePageEnableOCMenuBtn_Click",
                    JSONObject().apply {
                        put("button_name", "Not Now")
                    })
            }
            .setOnEndListener { dialog: BaseDialog, isCheck: Boolean ->
                if (isCheck) {
                    //设置每笔订单停止交易状态
                    viewModel.userSetItemsetApi(1, "us0018")
                    // Removal runs right after the setting call is issued, without waiting for
                    // that call's result.
                    viewModel.stAccountRemoveFollower(bean)

                    //sensor
                    SensorsTracker.track(
                        "CopyTradePageEnableOCMenuBtn_Click",
                        JSONObject().apply { put("button_name", "Yes") })

                    //关闭dialog
                    dialog.dismissDialog()
                } else {
                    // Without the agreement checked, only a toast is shown and the dialog stays
                    // open.
                    getString(R.string.please_accept_the_terms_conditions).toast()
                }
            }
            .build().showDialog()
    }

}
