/*
 * Shows a strategy's copy-trading settings from the shared StStrategyOrdersViewModel. initView
 * renders whatever value the settings LiveData already holds, which may be null, and the observer
 * renders again on every update. Pull-to-refresh and fetchSettings both reload the settings, and
 * responseLiveData carrying the settings string ends the refresh spinner.
 */
package cn.com.torrovo.trade.st.fragment.strategy

import android.view.View
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.data.strategy.StStrategyCopySettingsData
import cn.com.torrovo.trade.st.model.StStrategyOrdersViewModel
import unnamed.FragmentSettingsBinding
import unnamed.formatDecimal

class StStrategyOrdersSettingsFragment : BaseMvvmBindingFragment<FragmentSettingsBinding>() {
    private val viewModel by activityViewModels<StStrategyOrdersViewModel>()

    override fun createObserver() {
        super.createObserver()
        viewModel.responseLiveData.observe(this) { type ->
            if (type == getString(R.string.settings)) {
                mBinding.refreshLayout.finishRefresh(100)
            }
        }
        viewModel.stStrategyCopySettingsLiveData.observe(this) { data ->
            showCopySettings(data)
        }
    }

    override fun initView() {
        // With no cached value every field falls back: blank mode, 0% stop loss, "not set" take
        // profit, and No for both flags.
        showCopySettings(viewModel.stStrategyCopySettingsLiveData.value)
    }

    override fun initListener() {
        super.initListener()
        mBinding.refreshLayout.setOnRefreshListener {
            refreshSettings()
        }
    }

    fun showCopySettings(data: StStrategyCopySettingsData?) {
        // Any mode other than the three known strings, including null, shows as blank.
        mBinding.tvCopyMode.text = when (data?.copyMode) {
            "FIXED_MAGNIFICATION" -> getString(R.string.fixed_multiples)
            "FIXED_VOLUME" -> getString(R.string.fixed_lots)
            "FORMULA" -> getString(R.string.equivalent_used_margin)
            else -> ""
        }
        // FORMULA has no per-order value, so its title and value rows are hidden. Every other
        // mode, even null, shows them.
        if ("FORMULA" == data?.copyMode) {
            mBinding.tvCopyModeValueTitle.visibility = View.GONE
            mBinding.tvCopyModeValue.visibility = View.GONE
        } else {
            mBinding.tvCopyModeValueTitle.visibility = View.VISIBLE
            mBinding.tvCopyModeValue.visibility = View.VISIBLE
        }
        mBinding.tvCopyModeValueTitle.text =
            if ("FIXED_VOLUME" == data?.copyMode) {
                getString(R.string.lots_per_order)
            } else {
                getString(R.string.lots_multiple_per_order)
            }
        // FIXED_VOLUME with value 0.5 reads "0.5" plus the lots string. Other modes with value 2
        // read "2 X".
        mBinding.tvCopyModeValue.text = "${data?.copyModeValue ?: ""} ${if ("FIXED_VOLUME" == data?.copyMode) getString(R.string.lots) else "X"}"
        // A missing stop loss displays as 0%, while a missing take profit shows the not-set text
        // instead.
        mBinding.tvStopLoss.text = "${(data?.stopLossPercentage ?: "0").formatDecimal(0)}%"
        mBinding.tvTakeProfit.text = data?.takeProfitPercentage?.let { "${it.formatDecimal(0)}%" } ?: getString(R.string.not_set)
        // Only an explicit true shows Yes; false and null both show No.
        mBinding.tvMinVolRoundup.text = if (data?.minVolRoundup == true) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }
        mBinding.tvCopyExistingPositions.text = if (data?.copyExistingPositions == true) {
            getString(R.string.yes)
        } else {
            getString(R.string.no)
        }
    }

    private fun refreshSettings() {
        viewModel.stStrategyCopySettings()
    }

    /**
     * Public entry point that makes the same reload request as pull-to-refresh, for callers
     * outside this fragment.
     */
    fun fetchSettings() {
        viewModel.stStrategyCopySettings()
    }
}
