/*
 * Shows one trading account's fund figures (equity, free margin, credit, floating, closed and
 * total P&L) for a "Manual" or "Copy" account, read from the shared stAccountInfo object. The
 * accountType argument set by newInstance picks the type label and which fields feed each text
 * view. Refreshes come from initView, from greenrobot EventBus string tags and from the
 * AccountCallback hook registered with EventBusHelper. While AppInitManager.isActive() is true,
 * refreshAmounts writes "..." placeholders instead of numbers.
 */
package cn.com.torrovo.profile.stfund.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountCallback
import unnamed.AppInitManager
import org.greenrobot.eventbus.EventBus
import unnamed.EventBusHelper
import unnamed.FragmentStAccountFundBinding
import unnamed.ShareDataManager
import unnamed.formatAmount
import unnamed.formatAmountString
import unnamed.formatProfit

class StAccountFundFragment : BaseMvvmBindingFragment<FragmentStAccountFundBinding>(), AccountCallback {

    /**
     * Read once when the fragment is constructed; every refresh reads its fields from this same
     * object.
     */
    private val shareAccountInfo = ShareDataManager.stAccountInfo

    private var accountType = ""

    override fun initParam(savedInstanceState: Bundle?) {
        // A missing argument leaves the type empty, which matches neither branch in initView or
        // refreshAmounts, so the labels and amounts keep their layout text.
        accountType = arguments?.getString("accountType") ?: ""
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventBusHelper.apply {
            // The same remove-then-add pair runs in setUserVisibleHint when the page becomes
            // visible.
            getInstance().removeCallback(this@StAccountFundFragment)
            getInstance().addCallback(this@StAccountFundFragment)
        }
    }

    override fun initView() {
        getBinding().tvTag.text = "Copy Trading"
        getBinding().tvTag.background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_c007fff_r100)

        when (accountType) {
            "Manual" -> {
                getBinding().tvAccountType.text = getString(R.string.manual_trading)
            }
            "Copy" -> {
                getBinding().tvAccountType.text = getString(R.string.copy_trading)
            }
        }

        refreshAmounts()
    }

    private fun refreshAmounts() {
        // While AppInitManager reports active, every amount shows "..." instead of a figure.
        if (AppInitManager.isActive()) {
            getBinding().tvEquity.text = "..."
            getBinding().tvFreeMargin.text = "..."
            getBinding().tvCredit.text = "..."
            getBinding().tvFloatingPnl.text = "..."
            getBinding().tvClosedPnl.text = "..."
            getBinding().tvTotalPnl.text = "..."
        } else {
            when (accountType) {
                "Manual" -> {
                    getBinding().tvEquity.text = shareAccountInfo.equity.formatAmount()
                    getBinding().tvFreeMargin.text = shareAccountInfo.freeMargin.formatAmount()
                    getBinding().tvCredit.text = shareAccountInfo.credit.formatAmount()
                    getBinding().tvFloatingPnl.text = shareAccountInfo.profit.formatAmount().formatProfit()
                    getBinding().tvClosedPnl.text = shareAccountInfo.closeProfit.formatAmount()
                    // Total is floating plus closed, e.g. profit -20 and closeProfit 50 give 30,
                    // and unlike floating P&L it does not go through formatProfit.
                    getBinding().tvTotalPnl.text = (shareAccountInfo.profit + shareAccountInfo.closeProfit).formatAmount()
                }
                "Copy" -> {
                    getBinding().tvEquity.text = shareAccountInfo.followEquity.formatAmount()
                    // Free margin for the copy account is derived here: followEquity 1000 minus
                    // followMarginUsed 250 gives 750.
                    getBinding().tvFreeMargin.text = (shareAccountInfo.followEquity - shareAccountInfo.followMarginUsed).formatAmount()
                    // Credit is the one copy field passed through formatAmountString instead of
                    // formatAmount.
                    getBinding().tvCredit.text = shareAccountInfo.followCredit.formatAmountString()
                    getBinding().tvFloatingPnl.text = shareAccountInfo.followFloatingPl.formatAmount().formatProfit()
                    getBinding().tvClosedPnl.text = shareAccountInfo.wholeHistoryProfit.formatAmount()
                    getBinding().tvTotalPnl.text = (shareAccountInfo.followFloatingPl + shareAccountInfo.wholeHistoryProfit).formatAmount()
                }
            }
        }

    }

    override fun onCallback() {
        // Unlike onMsgEvent, this hook leaves the current text untouched while active instead of
        // writing placeholders.
        if (AppInitManager.isActive()) {
            return
        }
        refreshAmounts()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.apply {
            getInstance().removeCallback(this@StAccountFundFragment)
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so the view writes in refreshAmounts happen there; only the two
     * order tags trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        when (tag) {
            "data_success_order",
            "data_success_followers_order_st" -> {
                refreshAmounts()
            }
        }
    }

    companion object {
        fun newInstance(accountType: String): StAccountFundFragment {
            val fragment = StAccountFundFragment()
            val args = Bundle()
            args.putString("accountType", accountType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The fragment stays in EventBusHelper's callback list only while visible to the user;
     * EventBus tag events still arrive while hidden, until onDestroy unregisters.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean){
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {
            EventBusHelper.apply {
                getInstance().removeCallback(this@StAccountFundFragment)
                getInstance().addCallback(this@StAccountFundFragment)
            }
        } else {
            EventBusHelper.apply {
                getInstance().removeCallback(this@StAccountFundFragment)
            }
        }
    }


}
