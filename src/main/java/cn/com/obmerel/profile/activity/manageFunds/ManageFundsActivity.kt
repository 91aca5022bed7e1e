/*
 * Activity showing fund figures and fund-flow records for the current account. Each onResume asks
 * the presenter for fund data. The presenter's callbacks fill the view: showManageFunds stores the
 * profit and rebuilds the record list, and showAccountInfo combines that stored profit with the
 * shared account info. Tapping a record opens one of two detail screens chosen by its action code.
 * The figure fields show "- -" for guests and after an "application_start" message. The activity
 * registers with EventBusHolder in initData and unregisters in onDestroy.
 */
package cn.com.obmerel.profile.activity.manageFunds

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.data.depositcoupon.ManageFundsObj
import cn.com.obmerel.data.depositcoupon.ManageFundsObjFundFlows
import cn.com.obmerel.page.depositNew.DepositStep1Activity
import cn.com.obmerel.page.depositNew.FundDetailActivity
import cn.com.obmerel.profile.activity.manageFundsDetails.ManageFundsDetailsActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountPrefs
import unnamed.AnalyticsHelper
import unnamed.AppDataManager
import unnamed.ClickUtils
import unnamed.EventBusHolder
import unnamed.FundFlowAdapter
import unnamed.ImageLoader2
import unnamed.IntParser
import unnamed.ListUtils
import unnamed.ManageFundsBinding
import unnamed.ManageFundsView
import unnamed.MapUtils
import unnamed.UserSession
import unnamed.ViewClickListener
import unnamed.ha2
import unnamed.pm8

class ManageFundsActivity :
    BaseFrameActivity<ManageFundsPresenter, ManageFundsModel>(), ManageFundsView,
    ViewClickListener {
    /**
     * Replaced by a new adapter on every showManageFunds call.
     */
    private var adapter: FundFlowAdapter? = null
     /**
      * Backs the adapter and is cleared and refilled on each response, so click positions index
      * the data currently shown.
      */
     private var fundFlows: MutableList<ManageFundsObjFundFlows?> = ArrayList()
    /**
     * Last profit from the fund response; showAccountInfo uses whatever is stored here, which is
     * "0.0" until the first response.
     */
    private var profit: String = "0.0"
    private val binding by lazy { ManageFundsBinding.inflate(layoutInflater) }
    /**
     * Resolved once on first use; later showAccountInfo calls read fresh values from that same
     * object.
     */
    private val accountInfo by lazy { AppDataManager.getInstance().shareAccountInfo }
    private var requestDate = ""

    override fun showManageFunds(manageFundsObj: ManageFundsObj?) {
        fundFlows.clear()
        // A null response or null list leaves the list empty, so the empty view is shown.
        fundFlows.addAll(manageFundsObj?.fundFlows ?: ArrayList())
        // A missing profit becomes "", not "0.0".
        profit = manageFundsObj?.profit ?: ""
        binding.tvProfit.text = IntParser.formatAmount(profit)
        ImageLoader2.load(
            loadingDialog,
            manageFundsObj?.discountIcon,
            binding.ivDiscount
        )
        // Each response sets a new layout manager and adapter and binds the click listener again.
        val mgr = LinearLayoutManager(this)
        mgr.setOrientation(LinearLayoutManager.VERTICAL)
        binding.recyclerView.setLayoutManager(mgr)
        binding.recyclerView.setNestedScrollingEnabled(false)
        adapter = FundFlowAdapter(
            this, fundFlows, 0
        )
        binding.recyclerView.setAdapter(adapter)

        // 设置空状态视图
        binding.recyclerView.setEmptyView(binding.layoutNoData.layoutNd)

        // 设置点击事件
        bindAdapterClicks()
    }

    private fun bindAdapterClicks() {
        adapter?.setOnItemClickListener(object : FundFlowAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bundle = Bundle()
                var orderNo = ""
                // When the lookup at this position returns null, both the action code and the
                // order number become empty strings.
                val actionCode =
                    ListUtils.getOrNull(fundFlows, position)?.actionCode?: ""
                orderNo = ListUtils.getOrNull(fundFlows, position)?.orderNo ?: ""
                bundle.putString("orderNo", orderNo)
                bundle.putString("orderType", actionCode)
                // Only action code "00" opens FundDetailActivity; every other code, including an
                // empty one, opens ManageFundsDetailsActivity, and both screens get orderNo and
                // orderType.
                if ("00" == actionCode) {
                    openActivityWithBundle(FundDetailActivity::class.java, bundle)
                } else {
                    openActivityWithBundle(ManageFundsDetailsActivity::class.java, bundle)
                }
            }
        }
        )
    }

    override fun showAccountInfo() {
        binding.tvCredit.text = IntParser.formatDouble(
            accountInfo.credit
        )
        binding.tvEquity.text = IntParser.formatDouble(
            accountInfo.equity
        )
        binding.tvFreeMargin.text = IntParser.formatDouble(accountInfo.freeMargin)
        // Fund profit and the account's floating profit are passed to IntParser.sumAmounts as
        // text; the account value becomes text by concatenation, so 3.0 is passed as "3.0".
        binding.tvTotalProfit.text = IntParser.formatAmount(IntParser.sumAmounts(
            profit, "" + accountInfo.profit
        ))
        binding.tvFloatingProfit.text = IntParser.formatDouble(
            accountInfo.profit
        )
    }


    @SensorsDataInstrumented
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> finish()
            R.id.tvWithdraw -> {
                // Withdraw goes through ClickUtils.runDelayed before the presenter checks whether
                // address proof must be uploaded.
                ClickUtils.runDelayed(onClick = {
                    mPresenter?.needUploadAddressProof()

                })
            }

            R.id.tvDeposit -> {
                // The deposit click is tracked with Position "Funds" before the deposit screen
                // opens.
                AnalyticsHelper.getInstance().trackEvent("deposit_traffic_button_click", MapUtils.toMap(Pair("Position", "Funds")))
                openActivity(DepositStep1Activity::class.java)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy binding inflates the layout here on first access.
        setContentView(binding.root)
        ha2.c().q(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        ha2.c().t(this)
        EventBusHolder.getInstance().unregister(this)
    }


    @pm8(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        // Only the "application_start" tag is handled; it resets the five figures to "- -" and
        // ignores every other tag.
        if ("application_start" == tag) {
            binding.tvCredit.text = "- -"
            binding.tvEquity.text = "- -"
            binding.tvFreeMargin.text = "- -"
            binding.tvTotalProfit.text = "- -"
            binding.tvFloatingProfit.text = "- -"
        }
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume so the request follows the current account; the account id is
        // passed in the date argument, with action type "1" and progress shown.
        requestDate = AccountPrefs.getAccountId()
        mPresenter?.queryManageFunds(AccountPrefs.getToken(), requestDate, "1", true)
    }


    override fun setupTheme() {
        super.setupTheme()
        binding.layoutTitle.tvTitle.text = getString(R.string.funds)
        binding.tvCurrency.text = AccountPrefs.getCurrency()
    }

    override fun initData() {
        super.initData()
        // Unregistering first keeps a repeated initData call from registering the activity twice.
        EventBusHolder.getInstance().unregister(this)
        EventBusHolder.getInstance().register(this)
    }

    override fun initWidget() {
        super.initWidget()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvWithdraw.setOnClickListener(this)
        binding.tvDeposit.setOnClickListener(this)

        // Guests see "- -" placeholders until showAccountInfo writes real values.
        if (UserSession.isGuest()) {
            binding.tvCredit.text = "- -"
            binding.tvEquity.text = "- -"
            binding.tvFreeMargin.text = "- -"
            binding.tvTotalProfit.text = "- -"
            binding.tvFloatingProfit.text = "- -"
        }

        // 设置空状态视图
        binding.layoutNoData.tvTitleNd.text = getString(R.string.no_records_found)
        // The empty view is configured once here, and showManageFunds attaches it to the list.
        binding.layoutNoData.tvTitleNd.visibility = View.VISIBLE
        binding.layoutNoData.tvMsgNd.visibility = View.VISIBLE
        binding.layoutNoData.tvMsgNd.text = getString(R.string.make_deposit_info)
    }
}
