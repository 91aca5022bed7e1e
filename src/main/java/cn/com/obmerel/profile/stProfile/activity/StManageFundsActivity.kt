/*
 * Drives a funds screen in which a fund pager and a deposit pager each carry a "Manual" and a
 * "Copy" tab and are kept on the same page. Deposit tabs are created during click-listener setup.
 * Fund tabs are recreated from each presenter result, and a query for that result is sent on every
 * resume with the user id and account number captured in initData. Back, withdraw and deposit
 * clicks all arrive in onClick, and the shared tab indicator follows whichever pager the user
 * moves.
 */
package cn.com.obmerel.profile.stProfile.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.depositcoupon.ManageFundsObj
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.profile.activity.manageFunds.ManageFundsModel
import cn.com.obmerel.profile.activity.manageFunds.ManageFundsPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ActivityManageFundsBinding
import unnamed.AccountInfo
import unnamed.SensorsTracker
import unnamed.ClickUtils
import unnamed.DepositTabFactory
import unnamed.FundTabFactory
import unnamed.ManageFundsView
import unnamed.MapUtils
import unnamed.PageChangeListener
import unnamed.TabPagerAdapter
import unnamed.UserSession
import unnamed.UserManager

class StManageFundsActivity : BaseFrameActivity<ManageFundsPresenter, ManageFundsModel>(),
    ManageFundsView {
    /**
     * Null until initData fills them from UserManager; later reads use safe calls, so an absent
     * session or account gives null query arguments and an empty account label.
     */
    private var userAccount: UserSession? = null
    private var userProfile: AccountInfo? = null
    private val binding by lazy { ActivityManageFundsBinding.inflate(layoutInflater) }
    /**
     * Defaults to "0.0", then holds the loaded profit, or "" when the result or its profit is
     * null.
     */
    private var profit = "0.0"
    private var accountNo: String? = ""
    private var fundTabs = arrayListOf<Any>()
    private var depositTabs = arrayListOf<Any>()

    /**
     * Every result discards the previous fund tabs and sets a fresh adapter, so each resume that
     * returns data rebuilds the fund pager.
     */
    override fun onManageFundsLoaded(obj: ManageFundsObj?) {
        profit = obj?.profit ?: ""
        setupFundTabs()
        binding.tabIndicator.setTabCount(2)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        super.onClick(view)
        when(view.id){
            R.id.ivLeft -> {
                finish()
            }

            R.id.tvWithdraw -> {
                // Wrapped in a throttle so rapid taps on withdraw do not trigger several presenter
                // calls.
                ClickUtils.throttle {
                    presenter?.needUploadAddressProof()
                }
            }

            R.id.tvDeposit ->{
                SensorsTracker.getInstance().logEvent("deposit_traffic_button_click", MapUtils.mapOf(
                    Pair("Position", "Funds")))
                openActivity(DepositStep1Activity::class.java)
            }
        }
        // Executed for every click after the when, whichever id was hit.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun setupFundTabs() {
        fundTabs.clear()
        fundTabs.add(FundTabFactory.newInstance("Manual"))
        fundTabs.add(FundTabFactory.newInstance("Copy"))
        binding.fundsViewPager.adapter = TabPagerAdapter(supportFragmentManager, fundTabs)
    }

    private fun setupDepositTabs() {
        depositTabs.clear()
        depositTabs.add(DepositTabFactory.newInstance("Manual"))
        depositTabs.add(DepositTabFactory.newInstance("Copy"))
        binding.depositViewPager.adapter = TabPagerAdapter(supportFragmentManager, depositTabs)
        binding.fundsViewPager.offscreenPageLimit = depositTabs.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        accountNo = userProfile?.getAccountNo()
        presenter?.queryManageFunds(userAccount?.getUserId(), accountNo, "1", true)
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.funds)
        // Depends on initData running earlier; if userProfile is still null the label is left
        // empty.
        binding.tvAccountLabel.text = userProfile?.getAccountLabel() ?: ""
    }

    override fun setupListeners() {
        super.setupListeners()
        // Either pager's listener syncs the other pager and the indicator. For example, swiping
        // the deposit pager to position 1 selects tab 1, moves the fund pager to 1 and hides
        // ctlBottom, while position 0 makes it visible.
        binding.fundsViewPager.setOnPageChangeListener(object : PageChangeListener() {
            override fun onPageChanged(position: Int) {
                super.onPageChanged(position)
                binding.tabIndicator.selectTab(position)
                binding.depositViewPager.setCurrentItem(position, true)
                binding.ctlBottom.isVisible = (position != 1)
            }
        })
        binding.depositViewPager.setOnPageChangeListener(object : PageChangeListener() {
            override fun onPageChanged(position: Int) {
                super.onPageChanged(position)
                binding.tabIndicator.selectTab(position)
                binding.fundsViewPager.setCurrentItem(position, true)
                binding.ctlBottom.isVisible = (position != 1)
            }
        })
    }

    override fun initData() {
        super.initData()
        userAccount = UserManager.getInstance().getUserInfo()
        userProfile = UserManager.getInstance().getAccountInfo()
    }

    override fun setupClickListeners() {
        super.setupClickListeners()
        // Deposit tabs are created once here, separately from the fund tabs that depend on loaded
        // data.
        setupDepositTabs()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
        binding.tvDeposit.setOnClickListener(this)
    }
}
