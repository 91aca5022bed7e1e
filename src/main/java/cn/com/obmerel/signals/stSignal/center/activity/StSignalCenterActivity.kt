/*
 * Runs a two-page screen for the signed-in account: a header with its strategy profile summary and
 * copy figures, a strategies page and a copier-review page. initIntent reads the launch extras,
 * initParams builds the pager, and initData asks the view model for the profile summary and
 * copy-page totals. Observers registered in initWidget route the results back: a successful
 * summary is stored and bound to the header, a strategy change fetches the summary again, and a
 * pending copy count toggles a dot on the second tab.
 */
package cn.com.obmerel.signals.stSignal.center.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.strategy.StProfileCopyPageTotalsData
import cn.com.obmerel.data.strategy.StProfileSummaryBean
import cn.com.obmerel.data.strategy.StProfileSummaryData
import cn.com.obmerel.data.strategy.StrategyBean
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.signals.stSignal.activity.PersonalDetailsActivity
import cn.com.obmerel.signals.stSignal.activity.StCreateAndEditStrategyActivity
import cn.com.obmerel.signals.stSignal.activity.StSignalDetailsActivity
import cn.com.obmerel.signals.stSignal.center.fragment.StStrategiesFragment
import cn.com.obmerel.signals.stSignal.model.STSignalFollowItemBean
import com.google.gson.reflect.TypeToken
import unnamed.ActivitySignalCenterBinding
import unnamed.AnalyticsHelper
import unnamed.CopierReviewFragment
import unnamed.ImageLoader2
import unnamed.SpUtils
import unnamed.StSignalCenterViewModel
import unnamed.StartActivityForResultContract
import unnamed.ThemeManager
import unnamed.UserManager
import unnamed.addFragmentAdapter
import unnamed.ha2
import unnamed.linkFirstTab
import unnamed.onClick
import unnamed.standardText
import unnamed.toIntCatching
import unnamed.yl6

/**
 * Both pages are created once in setupViewPager and kept in fields, so refresh and strategy
 * creation can reach them directly.
 */
class StSignalCenterActivity : BaseMvvmActivity<ActivitySignalCenterBinding, StSignalCenterViewModel>() {

    companion object {
        /**
         * @param tabIndex  0=Strategies, 1=Copier Review
         * @param strategiesFragTabIndex  tab to open inside the strategies page
         * @param isPublicTrading  When true, show congratulations dialog
         */
        fun start(
            context: Context?, tabIndex: Int = 0,
            strategiesFragTabIndex: Int = 0, isPublicTrading: Boolean = false
        ) {
            // A null context returns silently and starts nothing.
            context ?: return
            context.startActivity(
                StSignalCenterActivity.createIntent(
                    context, tabIndex, strategiesFragTabIndex, isPublicTrading
                )
            )
        }

        fun createIntent(
            context: Context, tabIndex: Int = 0,
            strategiesFragTabIndex: Int = 0, isPublicTrading: Boolean = false
        ): Intent {
            // These extra keys must match the ones read in initIntent; a missing extra falls back
            // to that method's defaults.
            return Intent(context, StSignalCenterActivity::class.java).apply {
                putExtra("tabIndex", tabIndex)
                putExtra("strategiesFragTabIndex", strategiesFragTabIndex)
                putExtra("isPublicTrading", isPublicTrading)
            }
        }
    }

    /**
     * Index of the outer tab to select once the pager is built.
     */
    private var tabIndex = 0
    private var strategiesFragTabIndex = 0
    /**
     * Kept so onCreateStrategyClick can read profileData and onRefresh can reload the page.
     */
    private var strategiesFragment: StStrategiesFragment? = null
    private var copierReviewFragment: CopierReviewFragment? = null
    /**
     * Last summary from a response with code "200"; null until one arrives.
     */
    private var profileSummary: StProfileSummaryBean? = null
    private var publicTrading = false

    override val viewModel: StSignalCenterViewModel by viewModels()

    /**
     * Computed on first use and then fixed for this instance. An ST account takes its currency
     * from stAccountInfo, any other account from accountInfo, and a null becomes an empty string,
     * leaving only a trailing space after each amount.
     */
    private val currencyCode: String by lazy {
        if (UserManager.getInstance().accountInfo().isStAccount()) {
            UserManager.getInstance().stAccountInfo().currencyType() ?: ""
        } else {
            UserManager.getInstance().accountInfo().currencyType() ?: ""
        }
    }

    private val activityResultLauncher = this.registerForActivityResult(StartActivityForResultContract()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results are handled. A missing type reads as 0 and matches no branch,
            // as does any value other than 1 or 2.
            when (result.data?.getIntExtra("type", 0) ?: 0) {
                1 -> {
                    // Type 1 passes 1 and type 2 passes 3; onStrategyCountChanged does not use the
                    // value it receives.
                    mViewModel.strategyChangeLiveData.o(1)
                }

                2 -> {
                    mViewModel.strategyChangeLiveData.o(3)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_st_signal_center
    }

    override fun initIntent() {
        tabIndex = intent.getIntExtra("tabIndex", 0)
        strategiesFragTabIndex = intent.getIntExtra("strategiesFragTabIndex", 0)
        // The field's initial false is the default, so the dialog shows only when the caller asked
        // for it.
        publicTrading = intent.getBooleanExtra("isPublicTrading", publicTrading)
    }

    override fun initListener() {
        binding.layoutTitle.ivLeft.onClick { onBackClick(it) }
        binding.layoutTitle.ivEnd.onClick { onServiceClick(it) }
        binding.layoutTitle.ivRight.onClick { onDetailsClick(it) }
        binding.tvEdit.onClick { onEditClick(it) }
        binding.tvCreateStrategy.onClick { onCreateStrategyClick(it) }
        binding.refreshLayout.H { onRefresh(it) }
    }

    override fun initWidget() {
        // Each observer is bound to this activity's lifecycle.
        mViewModel.profileSummaryLiveData.observe(this, this::onProfileSummaryChanged)
        mViewModel.strategyChangeLiveData.observe(this, this::onStrategyCountChanged)
        mViewModel.copyPageTotalsLiveData.observe(this, this::onCopyTotalsChanged)
    }

    override fun initParams() {
        binding.layoutTitle.tvTitle.text = ""

        binding.layoutTitle.ivEnd.visibility = View.VISIBLE
        binding.layoutTitle.ivEnd.setImageResource(R.drawable.bitmap_strategy_ques_c3d3d3d_cf3f5f7)

        binding.layoutTitle.ivRight.visibility = View.VISIBLE
        binding.layoutTitle.ivRight.setImageResource(R.drawable.bitmap_signal_center_c3d3d3d_cf3f5f7)

        // The congratulations dialog is shown before the pager is set up.
        if (publicTrading) {
            GenericDialog.Builder()
                .setTitle(getString(R.string.congratulations))
                .setTitleColor(getColor(R.color.c3eadff))
                .setDetail(getString(R.string.publish_your_strategy_and_start_earning))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .setIconRes(ThemeManager.getInstance().getAttrResId(this, R.attr.icon2FASuccessful))
                .show(this)
        }
        setupViewPager()
    }

    override fun initData() {
        mViewModel.fetchProfileSummary()
        mViewModel.fetchCopyPageTotals()
    }

    // ── ViewPager Setup ──

    private fun setupViewPager() {
        // The order is fixed: index 0 is strategies and index 1 is copier review. Tab names,
        // create-button visibility, the refresh branch and the dot on tab 1 all rely on it.
        val fragments = ArrayList<Fragment>().apply {
            strategiesFragment = StStrategiesFragment.newInstance(strategiesFragTabIndex)
            add(strategiesFragment!!)
            copierReviewFragment = CopierReviewFragment.newInstance()
            add(copierReviewFragment!!)
        }
        val tabName = arrayListOf(
            getString(R.string.strategies),
            getString(R.string.copier_review)
        )
        // The trailing lambda receives a page position, which drives the create button's
        // visibility.
        binding.viewPager2.addFragmentAdapter(
            fragments, tabName, supportFragmentManager, this
        ) { updateCreateButtonVisibility(it) }
        // With the limit equal to the page count (2), both pages stay alive while off screen.
        binding.viewPager2.offscreenPageLimit = fragments.size

        binding.tabLayout.linkFirstTab(
            binding.viewPager2, tabName, R.layout.item_tab_tablayout_red_dot
        )
        // An out-of-range index gives a null tab, so nothing is selected explicitly.
        binding.tabLayout.getTabAt(tabIndex)?.select()
    }

    private fun updateCreateButtonVisibility(position: Int) {
        // Creating a strategy is offered only on the strategies page.
        binding.tvCreateStrategy.visibility = if (position == 0) View.VISIBLE else View.GONE
    }

    // ── Event Handlers ──

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onServiceClick(view: View) {
        openActivity(CustomServiceActivity::class.java)
    }

    private fun onDetailsClick(view: View) {
        StSignalDetailsActivity.start(this, UserManager.getInstance().stAccountInfo().signalId())
    }

    private fun onEditClick(view: View) {
        val bundle = Bundle()
        // Nulls from stAccountInfo become empty strings. Nickname and stUserId are each passed
        // twice in their positions.
        bundle.putSerializable(
            "ADD_FOLLOW_DATA",
            STSignalFollowItemBean(
                UserManager.getInstance().stAccountInfo().avatar() ?: "",
                UserManager.getInstance().stAccountInfo().stUserId() ?: "",
                UserManager.getInstance().stAccountInfo().nickname() ?: "",
                UserManager.getInstance().stAccountInfo().nickname() ?: "",
                UserManager.getInstance().stAccountInfo().stUserId() ?: "",
                false,
                1,
                false,
                UserManager.getInstance().stAccountInfo().userId() ?: "",
            )
        )
        openActivity(PersonalDetailsActivity::class.java, bundle)
    }

    private fun onCreateStrategyClick(view: View) {
        // If no summary has loaded yet, this check is skipped. A null allowToCreateStrategy also
        // passes, because only an explicit false blocks.
        profileSummary?.let {
            if (it.allowToCreateStrategy == false) {
                GenericDialog.Builder()
                    .setDetail(getString(R.string.the_feature_will_be_available_progressively))
                    .setButtonOnly(true)
                    .setButtonText(getString(R.string.ok))
                    .show(this)
                return
            }
        }
        // Stored drafts count toward the limit. If nothing is stored, the list is empty.
        val draftList =
            SpUtils.getObject("strategy_list_draft", object : TypeToken<List<StrategyBean>>() {}) as MutableList<StrategyBean?>?
                ?: mutableListOf<StrategyBean?>()
        val profileData = strategiesFragment?.profileData
        // Example: 60 public + 30 delisted + 10 drafts = 100, which reaches the limit and is
        // blocked. If the fragment has no profileData yet, only drafts are counted.
        var strategyCount =
            (profileData?.publicStrategies?.size ?: 0) +
                    (profileData?.delistedStrategies?.size ?: 0) +
                    draftList.size
        if (strategyCount >= 100) {
            GenericDialog.Builder()
                .setDetail(getString(R.string.the_upper_limit_private_you_the_limit))
                .setButtonOnly(true)
                .setButtonText(getString(R.string.ok))
                .show(this)
            return
        }
        // Opens the editor in "create" mode; its result comes back through activityResultLauncher.
        activityResultLauncher.b(
            StCreateAndEditStrategyActivity.createIntent(this, "create")
        )
        AnalyticsHelper.getInstance()
            .logEvent("ct_sp_center_create_strategy_btn_click")
    }

    private fun onRefresh(refreshLayout: yl6) {
        mViewModel.fetchProfileSummary()
        // The summary is always fetched again, but only the visible page reloads. Copy totals, and
        // with them the tab dot, update only when page 1 is showing.
        if (binding.viewPager2.currentItem == 0) {
            strategiesFragment?.reloadProfile()
        } else {
            mViewModel.fetchCopyPageTotals()
            copierReviewFragment?.refreshData()
        }
        binding.refreshLayout.s(500)
    }

    // ── LiveData Callbacks ──

    private fun onProfileSummaryChanged(event: StProfileSummaryData) {
        // The code is compared as a string. Any other code leaves the stored summary and the
        // header unchanged.
        if (event.code == "200") {
            profileSummary = event.data
            bindProfileSummary()
        }
    }

    private fun onStrategyCountChanged(count: Int?) {
        // Any strategy change reloads the summary so the header count follows the edit.
        mViewModel.fetchProfileSummary()
    }

    private fun onCopyTotalsChanged(event: StProfileCopyPageTotalsData) {
        if (event.code == "200") {
            // Example: pending "3" shows the dot and "0" hides it.
            val pending = event.data?.pending.toIntCatching()
            setCopyDotVisible(pending > 0)
        }
    }

    // ── Data Binding ──

    private fun bindProfileSummary() {
        // Null numeric fields show as "0". For example, publicStrategyCount 4 with
        // maxStrategyCount null renders "4/0".
        profileSummary?.apply {
            ImageLoader2.load(this@StSignalCenterActivity, avatar, binding.ivAvatar, R.mipmap.ic_launcher)
            binding.tvNickname.text = nickname
            binding.tvStUserId.text = "ID：$stUserId"
            binding.tvStrategyCount.text = "${publicStrategyCount ?: "0"}/${maxStrategyCount ?: "0"}"
            binding.tvCopiers.text = copiers ?: "0"
            binding.tvCopyAum.text = "${(copyAum ?: "0").standardText()} $currencyCode"
            binding.tvTotalReceivedProfit.text =
                "${(totalReceivedProfit ?: "0").standardText()} $currencyCode"
            binding.tvUnpaidAmount.text =
                "${(unpaidAmount ?: "0").standardText()} $currencyCode"

            // The event carries the view model's current summary data, not the profileSummary
            // field.
            val cowViewModel: StProfileSummaryData? =
                mViewModel.profileSummaryLiveData.value
            ha2.c().l(DataEvent("refresh_strategy_count", cowViewModel?.data))
        }
    }

    private fun setCopyDotVisible(visible: Boolean) {
        // The dot lives in the custom view of tab 1. With fewer than two tabs, no custom view, or
        // no viewDot, nothing changes.
        if (binding.tabLayout.tabCount < 2) return
        binding.tabLayout.getTabAt(1)?.customView
            ?.findViewById<View>(R.id.viewDot)
            ?.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
