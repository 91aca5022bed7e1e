/*
 * Drives the funds screen. On each resume it queries the view model with the current account id,
 * and the fundsObjLiveData observer passes the result to refreshManageFunds, which refills the
 * fundFlows list shown by the RecyclerView adapter. onCallback writes five account figures from
 * cached account info, and an EventBus "application_start" event resets them to "- -". The view
 * model's other LiveData observers turn its events into navigation to address, next-level and HTML
 * withdraw screens.
 */
package cn.com.torrovo.profile.activity.manageFunds

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewStub

import androidx.recyclerview.widget.RecyclerView

import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.WrapContentLinearLayoutManager
import cn.com.torrovo.data.depositcoupon.ManageFundsObj
import cn.com.torrovo.data.depositcoupon.ManageFundsObjFundFlows
import cn.com.torrovo.data.init.ShareAccountInfoData
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.profile.activity.depositNew.DepositDetailsActivity
import cn.com.torrovo.profile.activity.manageFundsDetails.FundsDetailsActivity
import cn.com.torrovo.profile.activity.transferNew.TransferDetailsActivity
import cn.com.torrovo.profile.viewmodel.FundsViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.AccountCallback
import unnamed.AccountTypeHelper
import unnamed.ActivityFundsBinding
import unnamed.AnalyticsHelper
import unnamed.AppInitManager
import unnamed.BaseRecyclerAdapter
import unnamed.EmptyViewBinding
import unnamed.EventBusHelper
import unnamed.FundFlowAdapter
import unnamed.ImageLoader2
import unnamed.SensorsTracker
import unnamed.ShareDataManager
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.formatNumber
import unnamed.addStrings
import unnamed.postDelayed

/**
 * VB is bound to ActivityFundsBinding because every view used here is read from that binding.
 */
open class FundsActivityMain<VB : ActivityFundsBinding, VM : FundsViewModel> :
    BaseMvvmActivity<VB, VM>(), AccountCallback, View.OnClickListener {
    private var fundFlowAdapter: FundFlowAdapter? = null
    /**
     * This one list instance is passed to the adapter in initView, refilled in place by
     * refreshManageFunds and indexed by item clicks, so it is never reassigned.
     */
    private val fundFlows = mutableListOf<ManageFundsObjFundFlows>()
    /**
     * Profit from the latest fund query. It starts at "0.0" and becomes "" when the result or its
     * profit is null; onCallback combines it with the account's profit.
     */
    private var profit: String = "0.0"
    /**
     * Fetched once on first access; every later onCallback reuses the same object.
     */
    private val accountInfo: ShareAccountInfoData by lazy { ShareDataManager.getAccountInfo() }
    var accountId: String? = ""

    override fun createObserver() {
        mViewModel.fundsObjLiveData.observe(this) { fundsObj ->
            refreshManageFunds(fundsObj)
        }
        mViewModel.jumpAddressProofLiveData.observe(this) {
            // ASIC accounts open the ASIC address step with 1, and all others open address
            // selection with is_from set to 1.
            if (AccountTypeHelper.isAsic()) {
                OpenAccoAsicFifthActivity.launch(this@FundsActivityMain, 1)
            } else {
                val bundle = Bundle().apply { putInt("is_from", 1) }
                openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
            }
        }
        // Both level jumps pass the level as a string ("2" here, "3" below) and log the map the
        // view model emitted.
        mViewModel.jumpSumSubLiveData.observe(this) { map ->
            SumSubJumpHelper.jumpToNextLevel(this, "2")
            AnalyticsHelper.logEventWithMap("register_live_lvl2_button_click", map)
        }
        mViewModel.jumpAccoGuideLv3LiveData.observe(this) { map ->
            SumSubJumpHelper.jumpToNextLevel(this, "3")
            AnalyticsHelper.logEventWithMap("register_live_lvl3_button_click", map)
        }
        // Opens the emitted URL in HtmlActivity with the withdraw title and tradeType 3.
        mViewModel.htmlUrlLiveData.observe(this) {
            val bundle = Bundle().apply {
                putString("url", it)
                putString("title", getString(R.string.withdraw))
                putInt("tradeType", 3)
                putBoolean("isNoTitleCanBack", true)
            }
            openActivity(HtmlActivity::class.java, bundle)
        }
    }

    override fun initData() {
        super.initData()
        val account = UserSession.getUserName()
        mBinding.m.text = account
    }

    override fun initListener() {
        super.initListener()
        mBinding.z.setOnClickListener(this)
        mBinding.n.setOnClickListener(this)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // Remove first so the callback is never registered twice
        EventBusHelper.instance.unregister(this)
        EventBusHelper.instance.register(this)
    }

    override fun initView() {
        mBinding.i.apply {
            // The empty view is a stub, so its hint text can only be set once the stub inflates.
            setOnInflateListener(object : ViewStub.OnInflateListener {
                override fun onInflate(stub: ViewStub, view: View) {
                    val stubView = EmptyViewBinding.bind(view)
                    stubView.hintView.setHintMessage(this@FundsActivityMain.getString(R.string.no_records_found))
                }
            })
        }
        // When AppInitManager reports active, the five figures show "- -" until onCallback writes
        // real values.
        if (AppInitManager.isActive()) {
            mBinding.k.text = "- -"
            mBinding.p.text = "- -"
            mBinding.t.text = "- -"
            mBinding.x.text = "- -"
            mBinding.r.text = "- -"
        }
        val linearLayoutManager = WrapContentLinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mBinding.h.layoutManager = linearLayoutManager
        mBinding.h.isNestedScrollingEnabled = false
        fundFlowAdapter = FundFlowAdapter(this@FundsActivityMain, fundFlows, 0)
        mBinding.h.adapter = fundFlowAdapter
        // The stub i is shown in place of h when the list has no rows.
        mBinding.h.setEmptyView(mBinding.i)
        setupItemClickListener()
        sensorsTrack("FundHistoryPage_View")
    }

    /**
     * setup the Item Click Listener
     */
    private fun setupItemClickListener() {
        // Item click event
        fundFlowAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val bundle = Bundle()
                // An out-of-range position or a null field falls back to "". For example, a null
                // actionCode takes the else branch and opens FundsDetailsActivity with an empty
                // orderNo.
                val orderType = fundFlows.getOrNull(position)?.actionCode ?: ""
                bundle.putString("orderNo", fundFlows.getOrNull(position)?.orderNo ?: "")
                bundle.putString("orderType", orderType)
                // Action code "00" opens deposit details, "10" opens transfer details, and any
                // other code opens the general funds details.
                when (orderType) {
                    "00" -> {
                        openActivity(DepositDetailsActivity::class.java, bundle)
                    }

                    "10" -> {
                        openActivity(TransferDetailsActivity::class.java, bundle)
                    }

                    else -> {
                        openActivity(FundsDetailsActivity::class.java, bundle)
                    }

                }
            }
        })
    }

    override fun onCallback() {
        mBinding.k.text = accountInfo.credit.formatNumber()
        mBinding.p.text = accountInfo.equity.formatNumber()
        mBinding.t.text = accountInfo.freeMargin.formatNumber()
        // Combines the last query's profit string with the account's profit through addStrings
        // before formatting. Before any query result arrives, profit is still "0.0".
        mBinding.x.text = profit.addStrings(accountInfo.profit.toString()).formatNumber()
        mBinding.r.text = accountInfo.profit.formatNumber()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tvWithdraw -> {
                // Deferred through postDelayed, then asks the view model whether address proof is
                // needed before tracking the click.
                postDelayed {
                    mViewModel.needUploadAddressProof()
                    sensorsTrack("FundHistoryPage_Click", "Withdraw")
                }
            }

            // Opens the deposit URL in NewHtmlActivity and logs the click to both trackers, with
            // Position set to Funds.
            R.id.tvDeposit -> {
                NewHtmlActivity.startPage(
                    this@FundsActivityMain, WebUrls.getDepositUrl()
                )
                sensorsTrack("FundHistoryPage_Click", "Deposit")
                AnalyticsHelper.logEventWithParams(
                    "deposit_traffic_button_click", mapOf("Position" to "Funds")
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initParam, so a destroyed activity receives no further
        // events.
        EventBusHelper.instance.unregister(this)
    }

    /**
     * MAIN thread mode keeps these view writes on the UI thread; every tag other than
     * "application_start" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMsgEvent(eventTag: String) {
        when (eventTag) {
            "application_start" -> {
                mBinding.k.text = "- -"
                mBinding.p.text = "- -"
                mBinding.t.text = "- -"
                mBinding.x.text = "- -"
                mBinding.r.text = "- -"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so the current account is queried; the second argument is always
        // "1".
        accountId = UserSession.getAccountId()
        mViewModel.queryManageFunds(accountId, "1")
    }

    @SuppressLint("WrongConstant", "NotifyDataSetChanged")
    fun refreshManageFunds(bean: ManageFundsObj?) {
        // The list is cleared before addAll, so a null bean or null fundFlows leaves it empty
        // instead of keeping old rows.
        fundFlows.clear()
        bean?.fundFlows?.let { fundFlows.addAll(it) }
        profit = bean?.profit ?: ""
        mBinding.v.text = profit.formatNumber()
        // The icon is passed through even when the bean or its discountIcon is null.
        ImageLoader2.load(
            this@FundsActivityMain, bean?.discountIcon, mBinding.c
        )
        // Full refresh, because the shared list may have gained, lost or changed rows.
        fundFlowAdapter?.notifyDataSetChanged()
    }

    fun sensorsTrack(event: String, data: String? = null) {
        val jsonObject = JSONObject()
        // button_name is added only for non-blank data, so a null or whitespace-only value sends
        // an empty JSON object to track2.
        if (!data.isNullOrBlank()) {
            jsonObject.put("button_name", data)
        }
        SensorsTracker.track2(event, jsonObject)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
