/*
 * Runs a funds screen with two view pagers that share one fragment list and mirror each other's
 * page selection. Each onResume asks the presenter for manage-funds data, and the result arrives
 * in showManageFunds, which stores profit and rebuilds the first pager's tabs. The second pager is
 * set up once in initViews. A withdraw click defers a presenter call, and a deposit click opens
 * the first deposit step and logs an analytics event.
 */
package cn.com.torrovo.profile.stProfile

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.data.depositcoupon.ManageFundsObj
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.profile.activity.manageFunds.FundsModel
import cn.com.torrovo.profile.activity.manageFunds.FundsPresenter

import unnamed.UserSession
import unnamed.DelayedTaskRunner
import unnamed.AnalyticsHelper
import unnamed.FundsView
import unnamed.LanguageHelper
import unnamed.PagerTabHelper
import unnamed.StFundsBinding
import unnamed.TabLanguageHelper

open class StFundsActivityMain<P: FundsPresenter, M: FundsModel> : BaseFrameActivity<P, M>(), FundsView {
    val binding by lazy { StFundsBinding.inflate(layoutInflater) }
    /**
     * Starts as "0.0"; a null result or a null profit replaces it with an empty string.
     */
    var profit = "0.0"
    private var accountId = ""
    private val firstTabTitles = ArrayList<String>()
    private val secondTabTitles = ArrayList<String>()
    private val tabFragments = ArrayList<Fragment>()

    /**
     * Because onResume queries on every return to the screen, this can run many times.
     */
    override fun showManageFunds(obj: ManageFundsObj?) {
        profit = obj?.profit ?: ""
        setupFirstTabs()

        binding.tabLayout.refreshTab(2)
    }

    override fun initData() {
        super.initData()

        binding.tvAccountLabel.text = UserSession.getAccountCd()
    }

    override fun initViews() {
        super.initViews()

        setupSecondTabs()

        binding.tvWithdraw.setOnClickListener(this)
        binding.tvDeposit.setOnClickListener(this)
    }

    private fun setupFirstTabs() {
        // Cleared first so that repeated calls keep exactly two titles instead of appending
        // duplicates.
        firstTabTitles.apply {
            clear()
            add(LanguageHelper.translate("Manual"))
            add(LanguageHelper.translate("Copy"))
        }
        PagerTabHelper.bindTabs(
            binding.firstPager,
            firstTabTitles,
            tabFragments,
            supportFragmentManager,
            this
        ) {
            // Index 1 (the "Copy" title) hides manualOnlyView and any other index shows it, while
            // the other pager is moved to the same page.
            binding.tabLayout.selectTab(it)
            binding.secondPager.setCurrentItem(it, true)
            binding.manualOnlyView.visibility = if (it == 1) View.GONE else View.VISIBLE
        }
    }

    private fun setupSecondTabs() {
        secondTabTitles.apply {
            clear()
            add(TabLanguageHelper.translate("Manual"))
            add(TabLanguageHelper.translate("Copy"))
        }
        PagerTabHelper.bindTabs(
            binding.secondPager,
            secondTabTitles,
            tabFragments,
            supportFragmentManager,
            this
        ) {
            binding.tabLayout.selectTab(it)
            binding.firstPager.setCurrentItem(it, true)
            binding.manualOnlyView.visibility = if (it == 1) View.GONE else View.VISIBLE
        }
    }
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tvWithdraw -> {
                // Skipped silently if the presenter is null.
                DelayedTaskRunner.runDelayed { mPresenter?.needUploadAddressProof() }
            }

            R.id.tvDeposit -> {
                openActivity(DepositStep1Activity::class.java)
                AnalyticsHelper.logEvent(
                    "deposit_traffic_button_click",
                    mapOf(Pair("Position", "Funds"))
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()

        // Re-read on each resume so the query uses the current account.
        accountId = UserSession.getAccountId()
        mPresenter?.queryManageFunds(UserSession.getToken(), accountId, "1", false)
    }
}
