/*
 * Shows a copy-trading account summary above a four-page ViewPager2, or a maintenance placeholder
 * in place of both. refreshAccountData fills the summary; it is called from initView, from
 * EventBus string messages, and from the AccountCallback hook, which is registered with
 * EventBusHelper only while the fragment is resumed. Sticky StickyEvent tags choose a page by
 * posting to the pager. For the fourth page, the status dialog's adapter, the tab label and
 * otherFragment.setCurrentTab are updated together so all three agree.
 */
package cn.com.torrovo.trade.st.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.profile.adapter.SelectBean
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingHistoryFragment
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingOtherFragment
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingPositionsOpenFragment
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingProfitSharingFragment
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.AppInitManager
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentStCopyTradingBinding
import unnamed.HintListAdapter
import unnamed.IndicatorType
import unnamed.NumberFormatUtils
import unnamed.SelectItemAdapter
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.StringHelper
import unnamed.StringUtils
import unnamed.UserSession
import unnamed.initFragments
import unnamed.bindTabLayout
import unnamed.setDebounceClick
import unnamed.updateText
import unnamed.setTextColorDiff

class StCopyTradingFragment : BaseMvvmBindingFragment<FragmentStCopyTradingBinding>(), AccountCallback {

    /**
     * Lazy because requireContext throws before the fragment is attached.
     */
    private val greenColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.c00c79c)
    }

    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.cf44040)
    }

    /**
     * A single instance, so the fragments list and the status handlers below reach the same child
     * through setCurrentTab.
     */
    val otherFragment: StCopyTradingOtherFragment by lazy {
        StCopyTradingOtherFragment()
    }

    /**
     * Order must match tabTitles: page index 3 is otherFragment, which the status dialog and the
     * select*Tab helpers rely on.
     */
    private val fragments: ArrayList<Fragment> by lazy {
        arrayListOf<Fragment>().apply {
            add(StCopyTradingPositionsOpenFragment())
            add(StCopyTradingHistoryFragment())
            add(StCopyTradingProfitSharingFragment())
            add(otherFragment)
        }
    }

    private val tabTitles by lazy {
        listOf(
            getString(R.string.positions),
            getString(R.string.history),
            getString(R.string.profit_sharing),
            getString(R.string.pending_review)
        )
    }

    /**
     * Set only by the ViewStub inflate listener in onViewCreated, so it stays null until the stub
     * inflates with that listener in place.
     */
    private var maintenanceView: HintMaintenanceView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Opens the creation trace; onViewCreated and refreshAccountData carry the trace chain on.
        PerfTraceUtil.startTrace(PerfTraceUtil.StartTrace.Perf_v6_Order_St_Create_First)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Paired with unregister in onDestroy, so string and sticky events arrive for the whole
        // fragment lifetime, not only while resumed.
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        // Pages and titles are paired by index.
        binding?.mViewPager2?.initFragments(fragments, tabTitles, childFragmentManager, this)

        // The click callback opens the status dialog only for index 3, the Pending Review/Rejected
        // page; the non-null assertion requires the binding to exist here.
        binding?.mTabLayout?.bindTabLayout(binding?.mViewPager2!!, tabTitles, IndicatorType.WRAP_INDICATOR, arrayListOf(3), {
            if (it == 3) {
                statusDialog?.show()
            }
        })
        refreshAccountData()
    }

    override fun initListener() {
        super.initListener()
        
        // Builds a new dialog on every click, with two hint entries.
        binding?.ivInfo?.setDebounceClick {
            val builder = BottomListDialog.BottomListDialogBuilder(requireActivity())
            val hintAdapter = HintListAdapter()
            val list = arrayListOf<HintLocalData>()
            list.add(HintLocalData(getString(R.string.money_in_pending_review_status), getString(R.string.the_money_allocated_please_review_tab)))
            list.add(HintLocalData(getString(R.string.automatic_negative_equity_reset), getString(R.string.system_will_only_copying_applications)))
            hintAdapter.setList(list)
            builder.setAdapter(hintAdapter).build().show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMsgEvent(msgEvent: String) {
        // Logout reset and account switch reload the summary; the background message blanks the
        // figures to "..." and leaves the currency label unchanged.
        when (msgEvent) {
            "after_logout_reset",
            "switch_account" -> {
                refreshAccountData()
            }
            "app_in_background_more_than_1m" -> {
                // 重置账号信息
                binding?.tvEquity?.text = "..."
                binding?.tvPnl?.text = "..."
                binding?.tvBalance?.text = "..."
                binding?.tvCredit?.text = "..."
                binding?.tvFreeMargin?.text = "..."

            }
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    fun onStickyEvent(stickyEvent: StickyEvent) {
        // Each branch posts the page change so it runs after layout. Only the history and open
        // tags are removed, so the rejected and pending-review tags stay sticky and are delivered
        // again on the next registration.
        when(stickyEvent.tag){
            "main_show_orders_item_strategy_rejected" -> {
                // 使用 post 确保在View布局后执行
                binding?.mViewPager2?.post {
                    // 选择 Pending Review tab (position 3)
                    selectRejectedTab()
                }
            }

            "main_show_orders_item_strategy_pending_review" -> {
                // 使用 post 确保在View布局后执行
                binding?.mViewPager2?.post {
                    // 选择 Pending Review tab (position 3)
                    selectPendingReviewTab()
                }
            }

            "main_show_orders_item_strategy_history" -> {
                // 使用 post 确保在View布局后执行
                binding?.mViewPager2?.post {
                    // 选择 History tab (position 1)
                    selectHistoryTab()
                }
                // 消费事件
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }

            "main_show_orders_item_strategy_open" -> {
                // 使用 post 确保在View布局后执行
                binding?.mViewPager2?.post {
                    // 选择 positions tab (position 0)
                    selectPositionsTab()
                }
                // 消费事件
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // ViewStub inflates at most once, so this listener fires at most once and captures the
        // view whose text showMaintenance sets.
        binding?.mViewStub?.setOnInflateListener { _, inflated ->
            if (inflated is HintMaintenanceView) {
                maintenanceView = inflated
            }
        }
        
        // Receives the root together with both trace keys; refreshAccountData stops the finish key
        // once the figures are posted.
        PerfTraceUtil.addFirstFrameTrace(binding!!.root, PerfTraceUtil.StartTrace.Perf_v6_Order_St_Create_First,PerfTraceUtil.StartTrace.Perf_v6_Order_St_First_Finish)
    }

    @SuppressLint("SetTextI18n")
    fun showMaintenance(isShowMaintenance : Boolean){
        // True hides the content and tabs, shows the stub and writes placeholder figures. False
        // only restores visibility and leaves the figures for the caller to fill.
        if(isShowMaintenance){
            binding?.tvEquity?.updateText("...")
            binding?.tvPnl?.updateText("...")
            binding?.tvPnl?.setTextColorDiff(greenColor)
            binding?.tvCurrency?.updateText("...")
            binding?.tvBalance?.updateText("...")
            binding?.tvFreeMargin?.updateText("...")
            binding?.tvCredit?.updateText("...")
            binding?.llContent?.visibility = View.GONE
            binding?.mTabLayout?.visibility = View.GONE
            // The first time a ViewStub is made visible it inflates, which fires the listener
            // above and sets maintenanceView before setContentText runs.
            binding?.mViewStub?.visibility = View.VISIBLE
            // A null or empty path adds a single line break; a path P adds "\nP\n", which puts P
            // on its own line.
            val websiteUrl = if(TextUtils.isEmpty(StorageConfig.getStoragePath())) "\n" else "\n${StorageConfig.getStoragePath()}\n"
            val dialogContent = getString(R.string.maintenance_dialog_content_1) + websiteUrl
            maintenanceView?.setContentText(dialogContent)
        }else{
            // 重置maintenance
            binding?.mViewStub?.visibility = View.GONE
            binding?.llContent?.visibility = View.VISIBLE
            binding?.mTabLayout?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshAccountData() {
        // The event and callback paths can call in at any time, so all work is skipped when
        // isFragmentInvalid reports true.
        if(isFragmentInvalid())return

        // A true isLoggedIn takes the maintenance branch; only the other branch shows the currency
        // and the account figures.
        if(StorageConfig.isLoggedIn()){
            showMaintenance(true)
        }else{
            showMaintenance(false)
            val currencyType = UserSession.getCurrencyType()
            binding?.tvCurrency?.updateText(currencyType)
            // While AppInitManager reports active, the currency is updated but the figures keep
            // their current text.
            if (AppInitManager.isActive()) return
            val stAccountData = ShareDataManager.getStAccountInfo()
            // Example: a history profit of -30 plus a floating P/L of 10 gives -20, which selects
            // redColor; a total of zero or more selects greenColor.
            val totalPl = stAccountData.followTotalHistoryProfit + stAccountData.followFloatingPl

            binding?.tvPnl?.setTextColorDiff(if (totalPl < 0) redColor else greenColor)

            // Formatting runs on Dispatchers.Default and the results are applied on Main.
            // lifecycleScope cancels this coroutine when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Default) {
                val equity = NumberFormatUtils.formatCurrencyString((stAccountData.followEquity).toString(), currencyType)
                val totalProfitFormat  = NumberFormatUtils.formatCurrencyString((totalPl).toString(), currencyType)
                // Free margin is equity minus margin used; for example, 1000 - 250 = 750,
                // formatted in the account currency.
                val freeMarginFormat  = NumberFormatUtils.formatCurrencyString((stAccountData.followEquity - stAccountData.followMarginUsed).toString(), currencyType)
                val balanceFormat  = StringUtils.ifNull(StringHelper.formatText(
                    NumberFormatUtils.formatCurrencyString((stAccountData.followBalance).toString(), currencyType) + " $currencyType"," "))
                val creditFormat  = StringUtils.ifNull(StringHelper.formatText(NumberFormatUtils.formatCurrencyString(stAccountData.followCredit, currencyType) + " $currencyType"," "))

                withContext(Dispatchers.Main){
                    binding?.tvEquity?.updateText(equity)
                    // A "+" is prefixed only when the total is above zero; negative totals keep
                    // their own sign, and zero gets no sign.
                    binding?.tvPnl?.updateText(if(totalPl > 0) "+$totalProfitFormat" else totalProfitFormat)
                    binding?.tvFreeMargin?.updateText(StringUtils.ifNull(StringHelper.formatText("$freeMarginFormat $currencyType"," ")))
                    binding?.tvBalance?.updateText(balanceFormat)
                    binding?.tvCredit?.updateText(creditFormat)

                    PerfTraceUtil.stopTrace(PerfTraceUtil.StartTrace.Perf_v6_Order_St_First_Finish)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before adding prevents repeated resumes from stacking registrations; onPause
        // removes the callback again, so onCallback fires only while the fragment is resumed.
        EventBusHelper.instance.removeCallback(this)
        EventBusHelper.instance.addCallback(this)
    }

    override fun onPause() {
        super.onPause()
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        EventBusHelper.instance.removeCallback(this)
    }

    override fun onCallback() {
        // This guard returns before refreshAccountData runs at all, so the maintenance and
        // currency updates are skipped as well.
        if (AppInitManager.isActive()) return
        refreshAccountData()
    }

    /*************************************   Status   *************************************/

    val statusAdapter: SelectItemAdapter by lazy {
        // Single-select list whose positions map straight to otherFragment.setCurrentTab: 0 is
        // Pending Review and 1 is Rejected. Pending Review starts out selected.
        val tempAdapter = SelectItemAdapter(isMultiSelect = false)
        val list: ArrayList<SelectBean> =
            arrayListOf(
                SelectBean(getString(R.string.pending_review)),
                SelectBean(getString(R.string.rejected))
            )
        tempAdapter.setSelectedValue(list.getOrNull(0)?.showItemValue)
        tempAdapter.setList(list)
        tempAdapter.setOnItemClickListener { _, _, position ->
            val item = list.getOrNull(position)
            tempAdapter.setSelectedValue(item?.showItemValue)

            //Status
            val tabView = binding?.mTabLayout?.getChildAt(3)
            // Child 3 of mTabLayout is treated as the fourth tab, and its tvTab label shows the
            // chosen status.
            tabView?.findViewById<TextView>(R.id.tvTab)?.text = tempAdapter.selectedValue
            // 获取Fragment并设置tab
            otherFragment.setCurrentTab(position)
            // Rebinds every row so the old selection marker clears, then closes the dialog.
            tempAdapter.notifyItemRangeChanged(0, tempAdapter.itemCount)
            statusDialog?.dismiss()
        }

        tempAdapter
    }

    /**
     * Built on first access through requireActivity and reuses statusAdapter, so the selection
     * carries over between openings.
     */
    val statusDialog: BottomListDialog? by lazy {
        BottomListDialog.BottomListDialogBuilder(requireActivity())
            .setTitle(getString(R.string.status))
            .setAdapter(statusAdapter)
            .build()
    }

    private fun selectPositionsTab() {
        // indexOf returns -1 when the title is absent; with the titles above, Positions is 0 and
        // History is 1.
        val positionsIndex = tabTitles.indexOf(getString(R.string.positions))
        binding?.mViewPager2?.setCurrentItem(positionsIndex)
    }

    private fun selectHistoryTab() {
        val historyIndex = tabTitles.indexOf(getString(R.string.history))
        binding?.mViewPager2?.setCurrentItem(historyIndex)
    }

    /**
     * Jumps without animation to the first title equal to Pending Review or Rejected, which is
     * index 3 with the titles above. It then sets the tab label, the dialog selection and the
     * child's sub-tab 0 together.
     */
    private fun selectPendingReviewTab() {
        // 找到 Pending Review 的索引
        val pendingReviewIndex = tabTitles.indexOfFirst {
            it == getString(R.string.pending_review) || it == getString(R.string.rejected)
        }

        // 选择对应的 tab 并设置状态
        binding?.mViewPager2?.setCurrentItem(pendingReviewIndex, false)

        // 更新 tab 文字和 statusAdapter 选中项
        val tabView = binding?.mTabLayout?.getChildAt(3)
        tabView?.findViewById<TextView>(R.id.tvTab)?.text = getString(R.string.pending_review)
        statusAdapter.setSelectedValue(getString(R.string.pending_review))
        statusAdapter.notifyItemRangeChanged(0,statusAdapter.data.size)
        // 设置 otherFragment 的状态
        otherFragment.setCurrentTab(0)
    }

    /**
     * Works like selectPendingReviewTab, but labels and selects Rejected and sets the child's
     * sub-tab to 1.
     */
    private fun selectRejectedTab() {
        // 找到 Rejected 的索引
        val rejectedIndex = tabTitles.indexOfFirst {
            it == getString(R.string.pending_review) || it == getString(R.string.rejected)
        }

        // 选择对应的 tab 并设置状态
        binding?.mViewPager2?.setCurrentItem(rejectedIndex, false)

        // 更新 tab 文字和 statusAdapter 选中项
        val tabView = binding?.mTabLayout?.getChildAt(3)
        tabView?.findViewById<TextView>(R.id.tvTab)?.text = getString(R.string.rejected)
        statusAdapter.setSelectedValue(getString(R.string.rejected))
        statusAdapter.notifyItemRangeChanged(0,statusAdapter.data.size)
        // 设置 otherFragment 的状态
        otherFragment.setCurrentTab(1)
    }
}
