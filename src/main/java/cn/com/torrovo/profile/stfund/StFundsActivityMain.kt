/*
 * Drives the funds history screen with two paired pagers, one of account-fund pages and one of
 * fund-detail pages, each holding a Manual and a Copy fragment. Each onResume asks the view model
 * for the current account's funds, and the result posted to fundsObjLiveData rebuilds the account
 * pager. A tab change in either pager moves the other pager and the shared indicator, so both end
 * on the same position. Withdraw and deposit clicks are logged. The view model's navigation
 * LiveData open the address-proof, SumSub level and HTML withdraw pages.
 */
package cn.com.torrovo.profile.stfund

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.data.depositcoupon.ManageFundsObj
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.profile.stfund.fragment.StAccountFundFragment
import cn.com.torrovo.profile.stfund.fragment.StFundDetailFragment
import cn.com.torrovo.profile.viewmodel.StFundsViewModel
import org.json.JSONObject
import unnamed.ActivityStFundsBinding
import unnamed.AccountTypeHelper
import unnamed.AnalyticsHelper
import unnamed.SensorsTracker
import unnamed.StringUtils3
import unnamed.TabLayoutPagerBinder
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.WebUrls

open class StFundsActivityMain<VB : ActivityStFundsBinding, VM : StFundsViewModel> :
    BaseMvvmActivity<VB, VM>() {

    /**
     * Overwritten with the profit from each funds response, or an empty string when the response
     * is null.
     */
    private var profit: String = "0.0"
    /**
     * Refreshed from the session on every onResume, before the funds query.
     */
    var accountId: String? = ""

    private val accountFragments = arrayListOf<Fragment>()
    private val detailFragments = arrayListOf<Fragment>()
    private val tabTitles = arrayListOf<String>()

    override fun initView() {
        setupDetailTabs()

        mBinding.tvWithdraw.setOnClickListener(this)
        mBinding.tvDeposit.setOnClickListener(this)
        sensorsTrack("FundHistoryPage_View")
    }

    override fun initData() {
        super.initData()
        mBinding.tvAccountLabel.text = UserSession.getAccountCd()
    }

    override fun createObserver() {
        mViewModel.fundsObjLiveData.observe(this) { funds ->
            handleFundsObj(funds)
        }
        mViewModel.jumpAddressProofLiveData.observe(this) {
            handleAddressProofJump()
        }
        mViewModel.jumpSumSubLiveData.observe(this) { countryResidenceId ->
            handleSumSubLevel2(countryResidenceId)
        }
        mViewModel.jumpAccoGuideLv3LiveData.observe(this) {
            handleSumSubLevel3(it)
        }
        mViewModel.htmlUrlLiveData.observe(this) { handleHtmlUrl(it) }
    }

    /**
     * 处理资金数据更新
     */
    private fun handleFundsObj(funds: ManageFundsObj?) {
        profit = funds?.profit ?: ""
        // Rebuilds the account pager on every response, so each onResume replaces its two
        // fragments with fresh instances; the indicator count of 2 matches those two pages.
        setupAccountTabs()
        mBinding.indicator.initIndicatorCount(2)
    }

    /**
     * 处理地址证明跳转
     */
    private fun handleAddressProofJump() {
        // ASIC accounts go to the ASIC address step; all others open the address selector with
        // is_from set to 1.
        if (AccountTypeHelper.isAsic()) {
            OpenAccoAsicFifthActivity.launch(this, 1)
        } else {
            val bundle = Bundle().apply {
                putInt("is_from", 1)
            }
            openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
        }
    }

    /**
     * 处理 SumSub 二级认证跳转
     */
    private fun handleSumSubLevel2(countryResidenceId: HashMap<String, Any>?) {
        SumSubJumpHelper.jumpToNextLevel(this, "2")
        // The map delivered by the view model is logged unchanged as the event's parameters.
        AnalyticsHelper.logEventWithMap(
            "register_live_lvl2_button_click",
            countryResidenceId
        )
    }

    /**
     * 处理 SumSub 三级认证跳转
     */
    private fun handleSumSubLevel3(countryResidenceId: HashMap<String, Any>?) {
        SumSubJumpHelper.jumpToNextLevel(this, "3")
        AnalyticsHelper.logEventWithMap(
            "register_live_lvl3_button_click",
            countryResidenceId
        )
    }

    /**
     * 处理 HTML 链接跳转
     */
    private fun handleHtmlUrl(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
            putString("title", getString(R.string.withdraw))
            putInt("tradeType", 3)
            putBoolean("isNoTitleCanBack", true)
        }
        openActivity(HtmlActivity::class.java, bundle)
    }

    fun setupAccountTabs() {
        // Clearing first keeps the list at exactly two pages however often a funds response
        // arrives.
        accountFragments.clear()
        accountFragments.apply {
            add(StAccountFundFragment.newInstance("Manual"))
            add(StAccountFundFragment.newInstance("Copy"))
        }
        TabLayoutPagerBinder.bindPager(
            mBinding.vpAccountFund,
            accountFragments,
            tabTitles,
            supportFragmentManager,
            this
        ) { position ->
            onAccountTabChanged(position)
        }
    }

    fun setupDetailTabs() {
        detailFragments.clear()
        detailFragments.apply {
            add(StFundDetailFragment.newInstance("Manual"))
            add(StFundDetailFragment.newInstance("Copy"))
        }
        TabLayoutPagerBinder.bindPager(
            mBinding.vpFundDetail,
            detailFragments,
            tabTitles,
            supportFragmentManager,
            this
        ) { position ->
            onDetailTabChanged(position)
        }
    }

    /**
     * 账户 Tab 切换（更新资金详情的 Tab 和可见性）
     */
    private fun onAccountTabChanged(index: Int) {
        mBinding.indicator.changeIndicator(index)
        mBinding.vpFundDetail.setCurrentItem(index, true)
        // Index 1 is the Copy page, added second, so the manual-only section is hidden there and
        // shown on the Manual page.
        mBinding.manualOnlyView.visibility = if (index == 1) View.GONE else View.VISIBLE
    }

    /**
     * 详情 Tab 切换（同步账户资金的 Tab 和可见性）
     */
    private fun onDetailTabChanged(index: Int) {
        // Mirrors onAccountTabChanged with the pagers swapped, so a swipe on either pager brings
        // the other to the same index.
        mBinding.indicator.changeIndicator(index)
        mBinding.vpAccountFund.setCurrentItem(index, true)
        mBinding.manualOnlyView.visibility = if (index == 1) View.GONE else View.VISIBLE
    }

    /**
     * 提款点击事件
     */
    private fun onWithdrawClick() {
        // This click does no navigation itself and leaves that to the view model.
        mViewModel.needUploadAddressProof()
        sensorsTrack("FundHistoryPage_Click", "Withdraw")
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // A null view gives a null id, which matches neither branch.
        when (view?.id) {
            // Withdraw goes through the debounce helper, while deposit below is handled on every
            // tap.
            R.id.tvWithdraw -> ViewUtils2.clickWithDebounce { onWithdrawClick() }

            R.id.tvDeposit -> {
                NewHtmlActivity.startPage(this, WebUrls.getDepositUrl())
                sensorsTrack("FundHistoryPage_Click", "Deposit")
                AnalyticsHelper.logEventWithParams(
                    "deposit_traffic_button_click",
                    mapOf(Pair("Position", "Funds"))
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        accountId = UserSession.getAccountId()
        // Queried on every resume, not only at creation, so coming back from the deposit or
        // withdraw pages reloads the funds; the last two arguments are fixed at "1" and false.
        mViewModel.queryManageFunds(
            UserSession.getToken(),
            accountId,
            "1",
            false
        )
    }

    fun sensorsTrack(event: String, buttonName: String? = null) {
        SensorsTracker.track2(event, JSONObject().apply {
            // button_name is added only for a non-null name that StringUtils3 does not report as
            // null or empty; otherwise the event carries an empty property object.
            if (buttonName != null && !StringUtils3.isNullOrEmptyN(buttonName)) {
                put("button_name", buttonName)
            }
        })
    }
}
