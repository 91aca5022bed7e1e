/*
 * Shows the signal-provider center: a profile header filled from the view model's summary, and a
 * pager of strategy, copier-review and optional agent-link tabs. Launch extras choose the first
 * tab, the strategies sub-tab and whether a congratulations dialog appears. createObserver wires
 * the view model's LiveData to the header, the tab red dots and the refresh spinner, and initData
 * fires the three summary requests. A strategy created or edited in the editor comes back through
 * resultLauncher, which posts to refreshStrategyListLiveData, and that observer re-requests the
 * summary. Pull-to-refresh repeats the totals requests and reloads only the visible tab's list.
 */
package cn.com.torrovo.signals.stsignal.center.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.activity.StSignalDetailsActivity
import cn.com.torrovo.signals.stsignal.center.fragment.StAgentLinkFragment
import cn.com.torrovo.signals.stsignal.center.fragment.StCopierReviewFragment
import cn.com.torrovo.signals.stsignal.center.fragment.StStrategiesFragment
import cn.com.torrovo.signals.stsignal.center.vm.StSignalCenterViewModel
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import com.brand.config.R.mipmap
import unnamed.ActivityStSignalCenterBinding
import unnamed.AnalyticsHelper
import unnamed.ComputeResultContract
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader2
import unnamed.IndicatorType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.AppRouter
import unnamed.StorageConfig
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession
import unnamed.parseDoubleOrZero
import unnamed.throttleClick

/**
 * Generic over binding and view model so a subclass can override setData; createIntent always
 * targets StSignalCenterActivity, so start opens that subclass.
 */
open class StSignalCenterActivityMain<VB : ActivityStSignalCenterBinding, VM : StSignalCenterViewModel> : BaseMvvmActivity<VB, VM>() {

    /**
     * Index into the built tab list, which has three entries only when storage is enabled,
     * otherwise two.
     */
    private var tabIndex = 0
    /**
     * Forwarded to StStrategiesFragment.newInstance to choose that fragment's own sub-tab.
     */
    private var strategiesFragTabIndex = 0
    /**
     * Null until setupTabs creates it; before then, refresh skips the strategy list and the
     * creation cap counts zero strategies.
     */
    private var strategiesFragment: StStrategiesFragment? = null
    private var isPublicTrading = false
    /**
     * Created with the activity so refresh can call them directly; agentLinkFragment joins the
     * pager only when storage is enabled.
     */
    private val copierReviewFragment = StCopierReviewFragment()
    private val agentLinkFragment = StAgentLinkFragment()

    /**
     * With RESULT_OK, extra type 1 posts 1 and type 2 posts 3 to refreshStrategyListLiveData;
     * other types or a cancelled result change nothing. Registered as a field initializer, as the
     * Activity Result API requires registration before the activity starts.
     */
    private val resultLauncher = registerForActivityResult(ComputeResultContract()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            when (result.data?.getIntExtra("type", 0)) {
                1 -> {
                    mViewModel.refreshStrategyListLiveData.value = 1
                }
                2 -> {
                    mViewModel.refreshStrategyListLiveData.value = 3
                }
            }
        }
    }

    /**
     * Missing extras fall back to 0, 0 and the field's own false.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        tabIndex = intent.getIntExtra("tabIndex", 0)
        strategiesFragTabIndex = intent.getIntExtra("strategiesFragTabIndex", 0)
        isPublicTrading = intent.getBooleanExtra("isPublicTrading", isPublicTrading)
    }

    /**
     * The congratulations dialog appears only when the launcher passed isPublicTrading true, and
     * it is shown before the tabs are built.
     */
    override fun initView() {
        //先判断是否公开策略成功了
        if (isPublicTrading) {
            CenterActionWithIconDialog.Builder(this)
                .setLottieIcon(R.raw.lottie_dialog_ok)
                .setTitle(getString(R.string.congratulations))
                .setContent(getString(R.string.publish_your_strategy_and_start_earning))
                .setSingleButton(true)
                .setSingleButtonText(getString(R.string.ok))
                .build()
                .showDialog()
        }
        //左右滑动viewPager
        setupTabs()
    }

    override fun initListener() {
        mBinding.titleBar.setEndIconClickListener {
            //帮助中心
            openHelpCenter()
        }.setEndIcon1ClickListener {
            //查看信号详情页
            openSignalDetails()
        }
        mBinding.layoutProfile.throttleClick {
            //个人信息页面
            navigatePersonalDetails(it)
        }

        //点击创建策略
        mBinding.btnCreateStrategy.throttleClick {
            onCreateStrategyClick(it)
        }

        //下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            onPullToRefresh(it)
        }
    }

    private fun navigatePersonalDetails(it: View) {
        AppRouter.navigate(this, "/mo/personalDetails"){
            openPersonalDetailsPage()
        }
    }

    private fun openPersonalDetailsPage() {
        openActivity(PersonalDetailsActivity::class.java)
    }

    /**
     * Refreshes the header totals with false, unlike initData's true, then reloads only the
     * visible page's list; refreshFinishLiveData stops the spinner.
     */
    private fun onPullToRefresh(it: RefreshLayout) {
        mViewModel.stProfileSummaryApi(false)

        mViewModel.stProfileCopyPageTotalsApi()

        mViewModel.stAgentLinkTotalsApi()

        // Page indices follow setupTabs order: 0 strategies, 1 copier review, 2 agent link
        // (present only when storage is enabled).
        when(mBinding.viewPager.currentItem) {
            0 -> {
                strategiesFragment?.requestStrategyList()
            }
            1 -> {
                copierReviewFragment.refreshCurrentTab()
            }
            2 -> {
                agentLinkFragment.refreshCurrentPage()
            }
        }
    }

    /**
     * Checks run in order: no summary means nothing happens; a summary that disallows creation
     * shows a notice; then the 100 cap applies; only then does the editor launch.
     */
    private fun onCreateStrategyClick(it: View) {
        mViewModel.summaryLiveData.value ?: return

        // A null allowToCreateStrategy counts as allowed, since only an explicit false stops here.
        if (mViewModel.summaryLiveData.value?.allowToCreateStrategy == false) {
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.the_feature_will_be_available_progressively))
                .setSingleButton(true)
                .setEndText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }

        // Locally saved drafts count toward the cap, and a null stored list counts as zero.
        val strategyListDraft = SpManager.getStrategyListDraft()
            ?: mutableListOf()

        val strategyList = strategiesFragment?.getProfileStrategies()

        // Public and delisted strategies come from the fragment's loaded list; if the fragment or
        // the list is missing, each counts as 0.
        var strategyListSize =  strategyList?.publicStrategies?.size ?: 0
        strategyListSize += strategyList?.delistedStrategies?.size ?: 0 //下架的策略也算

        // The cap is 100 across public, delisted and drafts: 60 public + 10 delisted + 30 drafts =
        // 100 blocks creation, while a total of 99 lets it proceed.
        if ((strategyListSize + strategyListDraft.size) >= 100) {
            //弹框提示，草稿箱已存满
            CenterActionDialog.Builder(this)
                .setContent(getString(R.string.the_upper_limit_private_you_the_limit))
                .setSingleButton(true)
                .setEndText(getString(R.string.ok))
                .build()
                .showDialog()
            return
        }

        // Goes through resultLauncher so the returned type can trigger a strategy-list refresh.
        resultLauncher.launch(
            StCreateAndEditStrategyActivity.createIntent(
                this,
                "create"
            )
        )
        AnalyticsHelper.logEvent("ct_sp_center_create_strategy_btn_click")
    }

    /**
     * Each observer maps one LiveData to one UI update. The refresh-list observer ignores the
     * posted value and always re-requests the summary with true.
     */
    override fun createObserver() {
        // 触发创建首页摘要信息
        mViewModel.summaryLiveData.observe(this) {
            setData()
        }

        // 触发刷新策略列表
        mViewModel.refreshStrategyListLiveData.observe(this) { fragTabIndex ->
            mViewModel.stProfileSummaryApi(true)
        }

        // 更新copier tab页签红点展示
        mViewModel.copyPageTotalsLiveData.observe(this) {
            // The copier tab dot shows only when pending, passed through parseDoubleOrZero, is
            // above zero.
            updateTabRedDotIsShow(1, it?.pending.parseDoubleOrZero() > 0)
        }

        // 触发刷新加载框消失
        mViewModel.refreshFinishLiveData.observe(this) {
            // Ends the spinner started by pull-to-refresh.
            mBinding.refreshLayout.finishRefresh()
        }

        // 更新agent tab页签红点展示
        mViewModel.agentTotalsLiveData.observe(this) {
            // Same rule for tab 2; if the tab layout has no child at that index,
            // updateTabRedDotIsShow does nothing.
            updateTabRedDotIsShow(2, it?.pending.parseDoubleOrZero() > 0)
        }
    }

    /**
     * Fires the same three requests as pull-to-refresh, with the summary flag set to true.
     */
    override fun initData() {
         // 请求首页摘要信息
        mViewModel.stProfileSummaryApi(true)

        //请求copier review是否显示红点的数量
        mViewModel.stProfileCopyPageTotalsApi()

        //请求agent link页签红点提示数量
        mViewModel.stAgentLinkTotalsApi()
    }

    @SuppressLint("SetTextI18n")
    open fun setData() {
        // Runs on every summary change and returns without touching views if no summary is loaded.
        // The provider-ID text joins the label and the id, then keeps only the text after the
        // first full-width colon, so label + "：1234" shows 1234. It ends by posting the summary on
        // EventBus as refresh_strategy_count.
        val bean = mViewModel.summaryLiveData.value ?: return
        //头像
        ImageLoader2.load(this, bean.avatar,
            mBinding.ivAvatar,
            mipmap.ic_launcher
        )
        //昵称
        mBinding.tvNickname.text = bean.nickname
        //provider ID
        mBinding.tvProviderId.text =
            (getString(R.string.provider_id) + "：" + bean.stUserId).substringAfter("：")
        // 公开策略个数/最大策略数量
        mBinding.tvPublicStrategyCount.text = bean.publicStrategyCount ?: "0"
        // A null maximum shows as "/0"; StSignalCenterActivity hides this view after calling
        // super.
        mBinding.tvMaxStrategyCount.text = "/" + (bean.maxStrategyCount ?: "0")
        // 合作用户数量
        mBinding.tvCopiers.text = bean.copiers ?: "0"
        //刷新公开策略数量
        EventBus.getDefault().post(DataEvent("refresh_strategy_count", bean))
    }

    /**
     * The fragment and title lists are built in parallel and must keep the same length and order;
     * both add the agent-link entry under the same StorageConfig check. Selecting any page other
     * than 0 hides the create button.
     */
    private fun setupTabs() {
        // 1. 准备fragment列表
        val fragments: MutableList<Fragment> = mutableListOf()
        // A new fragment is created on each call, replacing the earlier reference used by refresh
        // and the creation cap.
        strategiesFragment = StStrategiesFragment.newInstance(strategiesFragTabIndex)
        strategiesFragment?.let { f ->
            fragments.add(f)
        }

        fragments.add(copierReviewFragment)
        if (StorageConfig.isStorageEnabled()) fragments.add(agentLinkFragment)

        // 2. 准备标题列表
        val tabTitles = mutableListOf<String>()
        tabTitles.add(getString(R.string.strategies))
        tabTitles.add(getString(R.string.copier_review))
        if (StorageConfig.isStorageEnabled()) tabTitles.add(getString(R.string.agent_link))

        // 3. 绑定ViewPager和Fragment
        mBinding.viewPager.let { viewPager ->
            TabLayoutPagerBinder.bindPager(
                viewPager,
                fragments,
                tabTitles,
                supportFragmentManager,
                this,
                onPageSelectedListener = {
                    //策略列表tab选中时才显示添加按钮
                    updateFirstTabDot(it == 0)
                }) // tab页签选中执行逻辑
        }

        // 4. 绑定TabLayout和ViewPager
        mBinding.tabLayout.let { tabLayout ->
            TabLayoutPagerBinder.bindTabLayout(
                tabLayout,
                mBinding.viewPager,
                tabTitles,
                indicatorType = IndicatorType.LINE_INDICATOR
            )  // 0是策略，1是 copier review
        }

        //切换tab页
        mBinding.viewPager.setCurrentItem(tabIndex, false)
    }

    /**
     * 显示或隐藏创建策略按钮
     */
    private fun updateFirstTabDot(isShowDot: Boolean) {
        mBinding.btnCreateStrategy.setVisibility(if (isShowDot) View.VISIBLE else View.GONE)
    }

    private fun openSignalDetails() {
        //查看信号详情页
        StSignalDetailsActivity.launch(this, UserSession.getStUserId())
    }

    private fun openHelpCenter() {
        //帮助中心
        openActivity(HelpCenterActivity::class.java)
    }

    /**
     * @param tabIndex 页签角标
     * @param isShowDot 是否要展示红点
     */
    fun updateTabRedDotIsShow(tabIndex: Int, isShowDot: Boolean = false) {
        // Finds the tab's child view by position, then its viewDot; a missing child or dot makes
        // this a no-op.
        val tab = mBinding.tabLayout.getChildAt(tabIndex)?.findViewById<View>(R.id.viewDot)
        tab?.setVisibility(if (isShowDot) View.VISIBLE else View.GONE)
    }

    companion object {
        /**
         * A null context is ignored. The three arguments become extras that initParam reads back.
         */
        fun start(context: Context?, tabIndex: Int = 0, strategiesFragTabIndex: Int = 0, isPublicTrading: Boolean = false) {
            context?.startActivity(
                createIntent(
                    context,
                    tabIndex,
                    strategiesFragTabIndex,
                    isPublicTrading
                )
            )
        }

        fun createIntent(context: Context, tabIndex: Int = 0, strategiesFragTabIndex: Int = 0, isPublicTrading: Boolean = false): Intent {
            // The extra keys set here must match the ones read in initParam.
            return Intent(context, StSignalCenterActivity::class.java).apply {
                putExtra("tabIndex", tabIndex)
                putExtra("strategiesFragTabIndex", strategiesFragTabIndex)
                putExtra("isPublicTrading", isPublicTrading)
            }
        }
    }
}
