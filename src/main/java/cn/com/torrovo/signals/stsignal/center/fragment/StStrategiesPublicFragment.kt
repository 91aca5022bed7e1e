/*
 * Shows one tab of the user's strategies in a list and turns taps on each card into actions:
 * sharing, hint sheets, web statement pages, the edit screen, publish or delist requests, and a
 * manage menu. The tab number comes from the fragment arguments in initParam and decides which of
 * those actions each button takes. Outcomes come back two ways: view model LiveData, observed in
 * initListener, which shows dialogs; and the edit screen's result, handled by the launcher. Both
 * end by writing a code into the activity-scoped refreshStrategyListLiveData. New rows only arrive
 * through the public updateList.
 */
package cn.com.torrovo.signals.stsignal.center.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import cn.com.torrovo.signals.stsignal.center.vm.StStrategiesViewModel
import cn.com.torrovo.widget.NoDataView
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.AnalyticsHelper
import unnamed.ContextColorUtils
import unnamed.FragmentStStrategiesPublicBinding
import unnamed.ShareManager
import unnamed.ToastUtils
import unnamed.SpacingItemDecoration
import unnamed.StrategyAdapter
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.dp

/**
 * Strategies fragment.
 */
class StStrategiesPublicFragment : BaseMvvmFragment<FragmentStStrategiesPublicBinding,
        StStrategiesViewModel>() {

    /**
     * Set once in initParam. handleItemClick branches on it: 0 offers delist, 1 publishes by id,
     * and 2 uses the "edit_draft" editor, runs the local completeness check and hides the payout
     * page.
     */
    private var tabType: Int = 0  // Tab type.
    /**
     * Scoped to the host activity, so the refresh codes written here reach any observer of the
     * same activity view model, not just this fragment.
     */
    private val centerViewModel: StSignalCenterViewModel by activityViewModels()

    /**
     * Lazy, so StrategyAdapter(tabType) is built on first use, after initParam has set tabType;
     * the adapter keeps the value it got at that moment.
     */
    val adapter by lazy { createNoDataAdapter() }
    /**
     * A single instance is built on the first hint tap and reused by every later showHintDialog
     * call; it needs an attached activity.
     */
    private val bottomInfoDialog by lazy {
        BottomInfoListDialog.Builder(requireActivity())
            .build()
    }
    /**
     * Result launchers must be registered before the fragment is created, which a field
     * initializer guarantees; calling this later in the lifecycle would throw.
     */
    val editStrategyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * Refresh the strategy list after returning from the edit page.
     */
    private fun handleActivityResult(result: ActivityResult) {
        // A cancelled or failed edit screen triggers no refresh at all.
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or missing "type" extra both fall back to 0, which still
            // requests refresh code 0.
            val type = result.data?.getIntExtra("type", 0) ?: 0
            // Maps the editor's type to a refresh code: 0→0, 1→1, 2→3. Code 2 is kept for
            // delisting, and any other type is ignored.
            when (type) {
                0 -> {
                    centerViewModel.refreshStrategyListLiveData.value = 0
                }

                1 -> {
                    centerViewModel.refreshStrategyListLiveData.value = 1
                }

                2 -> {
                    centerViewModel.refreshStrategyListLiveData.value = 3
                }
            }
        }
    }

    /**
     * Show the publish success dialog.
     */
    private fun showPublishSuccessDialog() {
        // Not cancelable, so pressing OK is the only way out, and that press is what sends refresh
        // code 1.
        CenterActionWithIconDialog.Builder(requireActivity())
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setTitle(getString(R.string.publish_successful))
            .setContent(getString(R.string.strategy_published_successfully_the_be_copied))
            .setCancelable(false)
            .setSingleButton(true)
            .setEndText(getString(R.string.ok))
            .setOnEndListener {
                refreshListAfterPublish()
            }
            .build().showDialog()
    }

    /**
     * Refresh the list after publish.
     */
    private fun refreshListAfterPublish() {
        // Code 1 is also what an edit result of type 1 sends.
        centerViewModel.refreshStrategyListLiveData.value = 1
    }

    /**
     * Refresh after delisting.
     */
    private fun refreshListAfterDelist() {
        // Code 2 is written only here, after the delist request succeeds.
        centerViewModel.refreshStrategyListLiveData.value = 2
    }

    /**
     * Show the strategy limit dialog.
     */
    private fun showUpperLimitDialog() {
        // Shown when publishStrategy10583LiveData fires, meaning the server reported that the
        // strategy limit was reached.
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.the_upper_limit_private_you_the_limit))
            .setSingleButton(true)
            .setStartText(getString(R.string.ok))
            .build().showDialog()
    }

    /**
     * Shown when publishStrategy10585LiveData fires.
     */
    private fun showSameTimeDialog() {
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.you_have_a_strategies_same_time))
            .setSingleButton(true)
            .setStartText(getString(R.string.ok))
            .build().showDialog()
    }

    /**
     * Shown when publishStrategy11026LiveData fires; a draft normally hits the same rule first in
     * checkPublishable's offers check.
     */
    private fun showAtLeastOneDialog() {
        CenterActionDialog.Builder(requireActivity())
            .setContent(getString(R.string.at_least_one_offer_this_strategy))
            .setSingleButton(true)
            .setStartText(getString(R.string.ok))
            .build().showDialog()
    }

    companion object {
        /**
         * Create an instance.
         * @param type Tab type.
         */
        fun createInstance(type: Int): StStrategiesPublicFragment {
            val fragment = StStrategiesPublicFragment()
            fragment.arguments = Bundle().apply {
                // The key must match the one read in initParam, or every tab would fall back to
                // type 0.
                putInt("tabType", type)
            }
            return fragment
        }
    }

    /**
     * Handle item click actions.
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads from this.adapter rather than the adapter parameter; a stale position that is out
        // of range ends the click silently.
        val item = this.adapter.data.getOrNull(position) ?: return
        when (view.id) {
            R.id.ivShare -> {
                // A logged-out user only gets the login screen, and no share or analytics event
                // happens.
                if (!UserSession.isLogin()) {
                    openActivity(LoginActivity::class.java)
                    return
                }
                ShareManager.shareStrategy(
                    requireActivity() as AppCompatActivity,
                    item.strategyId,
                    item.avatar,
                    item.strategyName,
                    item.strategyNo
                )
                AnalyticsHelper.logEvent("ct_profile_sp_center_share_btn_click")
            }

            R.id.tvActiveCopiersKey -> {
                // Explains the three card metrics in the shared bottom sheet, titled with the
                // generic strategy label.
                showHintDialog(
                    list = listOf(
                        HintLocalData(
                            getString(R.string.active_copiers),
                            getString(R.string.the_amount_of_copiers_the_strategy)
                        ),
                        HintLocalData(
                            getString(R.string.copy_aum),
                            getString(R.string.the_sum_of_equities_this_strategy)
                        ),
                        HintLocalData(
                            getString(R.string.historical_payout),
                            getString(R.string.glossary_signal_provider_3)
                        )
                    ),
                    title = getString(R.string.strategy)
                )
            }
            // Click the historical payout keys and view the payout details.
            R.id.tvHistoricalPayoutKey, R.id.tvUnpaidAmountKey -> {
                // Tab 2 has no payout statement, so these taps do nothing there.
                if (tabType == 2) return

                // Unlike the manage menu's statement link, only strategyId is passed here, without
                // stUserId.
                val map = mapOf(
                    "strategyId" to StringUtils.format(item.strategyId)
                )
                NewHtmlActivity.startPage(requireContext(), WebUrls.profitSharingStatementUrl(), null, map)
                AnalyticsHelper.logEvent("ct_sp_center_historical_payout_btn_click")
            }

            R.id.tvEdit -> {
                // Tabs 0 and 1 open the existing strategy; any other tab opens it as a draft. Both
                // go through the launcher, so saving comes back to handleActivityResult.
                if (tabType == 0 || tabType == 1) {
                    // Open the editor in "edit_open" mode.
                    editStrategyLauncher.launch(
                        StCreateAndEditStrategyActivity.createIntent(
                            requireContext(),
                            "edit_open",
                            item
                        )
                    )
                } else {
                    editStrategyLauncher.launch(
                        StCreateAndEditStrategyActivity.createIntent(
                            requireContext(),
                            "edit_draft",
                            item
                        )
                    )
                }
            }

            R.id.tvDelistOrPublic -> {
                // Delist for active tab, publish for draft & private.
                when (tabType) {
                    0 -> {
                        // The start button is Confirm and the end button is Cancel; only Confirm
                        // sends the delist request.
                        CenterActionDialog.Builder(requireActivity())
                            .setTitle(getString(R.string.confirm_delist))
                            .setContent(getString(R.string.all_offers_of_but_all_to_proceed))
                            .setEndText(getString(R.string.cancel))
                            .setStartText(getString(R.string.confirm))
                            .setOnStartListener {
                                confirmDelist(item)
                            }
                            .build().showDialog()
                    }

                    1 -> {
                        // No local check happens here. Success or the 10583/10585/11026 errors
                        // come back through the LiveData observed in initListener.
                        viewModel.stPublishStrategyApi(item.strategyId)
                    }

                    2 -> {
                        // A draft that fails the check gets a toast and no request is sent.
                        if (checkPublishable(item)) {
                            viewModel.createStrategyApi(item)
                        }
                    }
                }
            }

            R.id.tvMore -> {
                // Show the more menu.
                showManageMenu(item)
            }
        }

    }

    /**
     * The success comes back through delistStrategyLiveData, which leads to refresh code 2.
     */
    private fun confirmDelist(item: StrategyBean) {
        viewModel.stDelistStrategyApi(item.strategyId)
    }

    /**
     * Create the adapter.
     */
    private fun createNoDataAdapter(): StrategyAdapter {
        // The NoDataView appears whenever the adapter has no rows, including after updateList with
        // an empty list.
        return StrategyAdapter(tabType).apply {
            val emptyView = NoDataView(requireContext()).apply {
                setHintMessage(getString(R.string.no_records_found))
            }
            setEmptyView(emptyView)
        }
    }

    /**
     * Show hint dialog.
     */
    private fun showHintDialog(list: List<HintLocalData>, title: String) {
        // The shared dialog gets this call's title and a mutable copy of the list each time before
        // it is shown.
        bottomInfoDialog
            .setTitle(title)
            .setDataList(list.toMutableList())
            .showDialog()
    }

    /**
     * Show the manage strategy menu.
     */
    fun showManageMenu(item: StrategyBean) {
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(requireContext().getString(R.string.manage_strategy))
            .setItemType(1)
            .setItems(
                listOf(
                    getString(R.string.profit_sharing_statement),
                    getString(R.string.strategy_homepage)
                )
            )
            .setClickListener {
                handleMenuClick(item, it)
            }
            .build().showDialog()
    }

    /**
     * Handle the menu click.
     */
    private fun handleMenuClick(item: StrategyBean, index: Int) {
        // Index 0 opens the statement page with both strategyId and the current user id. Index 1
        // opens the strategy details with its offerId. The branch value becomes the analytics
        // label.
        val page = if (index == 0) {
            val param = mapOf(
                "strategyId" to StringUtils.format(item.strategyId),
                "stUserId" to UserSession.getUserId()
            )
            NewHtmlActivity.startPage(requireContext(), WebUrls.profitSharingStatementUrl(), null, param)
            "Profit_sharing_statement"
        } else if (index == 1) {
            StStrategyDetailsActivityMain.startStrategyDetails(
                requireContext(),
                strategyId = item.strategyId,
                offerId = item.offerId
            )
            "Strategy_homepage"
        } else {
            ""
        }
        // Logged for every menu tap; an index other than 0 or 1 logs an empty "Menu" value and
        // opens nothing.
        val bundle = Bundle().apply {
            putString("Menu", page)
        }
        AnalyticsHelper.logEventWithParams("ct_sp_center_manage_menu_btn_click", bundle)
    }

    /**
     * Verify strategy data completeness (including offers).
     */
    fun checkPublishable(data: StrategyBean): Boolean {
        // All four must hold: a name "  " or a null sourceAccount fails, and so do offers that are
        // null or empty. A bean with a name, both accounts and one offer passes.
        val check = data.run {
            !strategyName.isNullOrBlank() &&
                    !sourceAccount.isNullOrBlank() &&
                    !paymentAccount.isNullOrBlank() &&
                    !offers.isNullOrEmpty()
        }
        if (!check) {
            ToastUtils.show(getString(R.string.please_complete_all_before_publishing))
        }
        return check
    }

    /**
     * Set up the fragment view.
     */
    override fun initView() {
        // Set up the RecyclerView.
        setupRecycler()
    }

    /**
     * Set up the RecyclerView.
     */
    fun setupRecycler() {
        // Needs the binding, so it runs from initView rather than at construction; touching
        // adapter here also creates it with the tabType already read.
        binding.recyclerView.adapter = adapter
        // Only taps on these view ids reach handleItemClick; a new button must be added here as
        // well as to its when branch.
        adapter.addChildClickViewIds(
            R.id.ivShare,
            R.id.tvActiveCopiersKey,
            R.id.tvHistoricalPayoutKey,
            R.id.tvUnpaidAmountKey,
            R.id.tvEdit,
            R.id.tvDelistOrPublic,
            R.id.tvMore
        )
        // Passes through the position the adapter reports, which handleItemClick checks against
        // the current data.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            handleItemClick(baseQuickAdapter, view, position)
        }
    }

    /**
     * Observers use the fragment itself as lifecycle owner, so events are delivered only while the
     * fragment is at least started.
     */
    override fun initListener() {
        //Observe strategy publish success.
        viewModel.publishStrategySuccessLiveData.observe(this) {
            showPublishSuccessDialog()
        }
        viewModel.delistStrategyLiveData.observe(this) {
            refreshListAfterDelist()
        }
        //Handle published strategy limit error 10583.
        viewModel.publishStrategy10583LiveData.observe(this) {
            showUpperLimitDialog()
        }
        //Handle error 10585: strategies published at the same time.
        viewModel.publishStrategy10585LiveData.observe(this) {
            showSameTimeDialog()
        }
        //Handle error 11026: at least one offer for the strategy.
        viewModel.publishStrategy11026LiveData.observe(this) {
            showAtLeastOneDialog()
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both give tab 0.
        tabType = arguments?.getInt("tabType", 0) ?: 0
    }

    /**
     * Update the list.
     */
    fun updateList(list: List<StrategyBean>?) {
        // Returns without touching the adapter or the binding when the fragment is reported
        // invalid, for example when data arrives late.
        if (isFragmentInvalid()) {
            return
        }
        // Replaces the rows shown with the given list.
        adapter.setList(list)
        // The spacing is added only on the first call; without this check each refresh would stack
        // another 8 dp gap, so a third call would give 24 dp.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    spacing = 8.dp,
                    color = ContextColorUtils.getAttrColor(requireContext(), R.attr.color_c0a1e1e1e_c0affffff)
                )
            )
        }
    }

}
