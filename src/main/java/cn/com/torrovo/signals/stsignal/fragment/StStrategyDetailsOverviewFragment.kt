/*
 * Shows a strategy overview page in a WebView and answers requests from that page with native
 * dialogs. The strategy and offer ids from the fragment's arguments are passed along when the page
 * URL is loaded. A JavaScript bridge receives JSON events, and each event's code picks which hint
 * dialog to open. Code 9 opens a year picker, and the chosen year is sent back to the page as a
 * selectYearEvent while the row index is cached in SpManager. The WebView is bound to the bridge
 * in initView, loaded in initData and released in onDestroy.
 */
package cn.com.torrovo.signals.stsignal.fragment

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingFragment
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import cn.com.torrovo.data.strategy.StrategyDetailsChartData
import cn.com.torrovo.data.strategy.StrategyDetailsChartResBean
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.BottomSelectListDialog
import cn.com.torrovo.widget.dialog.base.BottomListDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HintLocalAdapter
import unnamed.FragmentStStrategyDetailsOverviewBinding
import unnamed.ToastUtils
import unnamed.WebHelper
import unnamed.WebUrls

/**
 * 策略概览
 */
class StStrategyDetailsOverviewFragment : BaseMvvmBindingFragment<FragmentStStrategyDetailsOverviewBinding>() {

    private val webHelper by lazy { WebHelper(requireActivity()) }

    /**
     * Built once and shared by every hint dialog; each call to showListDialog overwrites its title
     * and adapter before building.
     */
    private val listDialogBuilder by lazy { BottomListDialog.BottomListDialogBuilder(requireActivity()) }
    private val selectDialogBuilder by lazy {
        BottomSelectListDialog.Builder(requireActivity())
            .setTitle5(getString(R.string.signal_filter_detail_return))
    }

    private fun showListDialog(list: List<HintLocalData>, title: String) {
        val adapter = HintLocalAdapter(requireActivity(), list)
        listDialogBuilder.setTitle(title)
            .setAdapter(adapter)
            .build()
            .showDialog()
    }
    /**
     * Opens the year picker with the given row preselected; picking a row sends the page's own
     * code back with the chosen year as JSON, so the page can match the reply to its request.
     */
    fun showYearDialog(
        code:Int,
        yearList: List<String>,
        selectedPosition: Int
    ) {
        val year = yearList.map { it.toString() }

        selectDialogBuilder
            .setItems(year)
            .setSelectIndex2(selectedPosition)
            .setClickListener { position ->
                val year = yearList.getOrNull(position)
                // The year is null when the position falls outside yearList, so the page then
                // receives a null selectedYear.
                val data = StrategyDetailsChartData(selectedYear = year)
                val json = StrategyDetailsChartResBean(code = code, data = data)
                val postJson = GsonUtil.toJson(json)
                // The event goes to the page before the position is cached, and the cache keeps
                // the row index, not the year string.
                webHelper.callJsEvent(
                    name = "selectYearEvent",
                    jsonParams = postJson
                )

                //缓存ROI年线位置
                SpManager.setReturnRateCycle(position)
            }
            .build()
            .showDialog()
    }

    private var strategyId: String? = null
    private var offerId: String? = null
    private var offerCode: String? = null

    /**
     * These keys must match those written by newInstance; a fragment created without arguments
     * keeps all three ids null.
     */
    override fun initParam(savedInstanceState: Bundle?) {
        arguments?.let { args ->
            strategyId = args.getString("strategy_id")
            offerId = args.getString("offer_id")
            offerCode = args.getString("offer_code")
        }
    }

    /**
     * Uses the ids stored by initParam, so they reach the page as null if initParam has not run
     * first.
     */
    override fun initData() {
        val url = WebUrls.getStrategyOverviewUrl()
        webHelper.loadUrl(
            url = url,
            strategyId = strategyId,
            offerId = offerId,
            type = offerCode
        )
    }

    override fun initView() {
        webHelper.initWebView(getBinding().webView, WebPopupBridge())
    }

    /**
     * The web helper is torn down before the base class finishes destroying the fragment.
     */
    override fun onDestroy() {
        webHelper.destroy()
        super.onDestroy()
    }

    inner class WebPopupBridge {
        /**
         * Called from page JavaScript on a WebView background thread, so dialog work is moved to
         * the main thread; JSON that fails to parse is dropped without any message.
         */
        @JavascriptInterface
        fun webPopupEvent(jsonParams: String) {
            val bean = GsonUtil.fromJsonOrNull(jsonParams, StrategyDetailsChartResBean::class.java) ?: return

            // Any code without a branch, such as 6 or 7, does nothing.
            lifecycleScope.launch(Dispatchers.Main) { when (bean.code) {
                1 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.the_risk_band_risk_bands))), getString(R.string.monthly_risk_band))
                2 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.the_most_significant_this_trader))), getString(R.string.max_drawdown))
                3 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.change_in_the_last_7_days))), getString(R.string.copiers_last_7_days))
                4 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.shows_the_total_the_profitable_orders))), getString(R.string.trades_stats))
                // Code 5 is the only hint with several titled rows, one per statistic.
                5 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.active_since), getString(R.string.when_the_copy_was_created)),
                        HintLocalData(getString(R.string.settlement_frequency), getString(R.string.the_profit_sharing_amount_settlement_cycle)),
                        HintLocalData(getString(R.string.avg_holding_time_hours), getString(R.string.average_time_spent_per_order)),
                        HintLocalData(getString(R.string.trades_per_week), getString(R.string.average_number_of_trades_per_week)),
                        HintLocalData(getString(R.string.profitable_weeks), getString(R.string.percentage_of_profitable_weeks_since_trading))), getString(R.string.others))
                8 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.the_sum_of_equities_this_strategy))), getString(R.string.copy_asset_under_management))
                9 -> {
                    // A missing year list ends the coroutine, and an empty one shows nothing.
                    val yearList = bean.data?.yearList ?: return@launch
                    if (yearList.isNotEmpty()) {
                        // Preselects the row matching selectedYear: with yearList [2022, 2023],
                        // selectedYear 2023 gives 1, while a missing or unknown year falls back to
                        // 0.
                        val selectedPosition = bean.data?.selectedYear?.let { yearList.indexOf(it).takeIf { index -> index != -1 } } ?: 0
                        showYearDialog(bean.code, yearList, selectedPosition)
                    }
                }
                10 -> showListDialog(mutableListOf(HintLocalData(getString(R.string.returns_of_0_the_statistics))), getString(R.string.strategy_return_statistics))
                // Shows the page's message as a toast only when it is non-empty.
                11 -> if (!bean.message.isNullOrEmpty()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        ToastUtils.show(bean.message)
                    }
                }
            } }
        }
    }

    companion object {
        /**
         * These argument keys are the ones initParam reads, and null ids are stored as null
         * entries.
         */
        fun newInstance(strategyId: String?, offerId: String? = null, offerCode: String? = null): StStrategyDetailsOverviewFragment {
            val fragment = StStrategyDetailsOverviewFragment()
            fragment.arguments = bundleOf(
                "strategy_id" to strategyId,
                "offer_id" to offerId,
                "offer_code" to offerCode,
            )
            return fragment
        }
    }
}
