/*
 * Shows the trading details of the product whose symbol is held in the activity-wide
 * KLineViewModel. The static fields come from the shared product list through
 * refreshProductDetails. The swap and GTC fields come from this fragment's own view model:
 * tradeProductDetailApi is called, and the result arrives through productInfoLiveData. initParam
 * copies the symbol and registers for EventBus before initData reads it. A product-switch event
 * copies the symbol again and reruns both paths.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmFragment
import cn.com.torrovo.trade.bean.kchart.ProductInfoBean
import cn.com.torrovo.trade.model.KLineInfoViewModel
import cn.com.torrovo.trade.model.KLineViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import unnamed.FragmentKlineInfoBinding
import unnamed.ShareDataManager
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.UserSession

open class KLineInfoFragmentMain<P : FragmentKlineInfoBinding, M : KLineInfoViewModel> : BaseMvvmFragment<P, M>() {


    /**
     * Scoped to the activity, so the symbol chosen elsewhere in the same activity is read here.
     */
    private val viewModel3: KLineViewModel by activityViewModels()

    companion object {
        fun newInstance() = KLineInfoFragment()
    }

    /**
     * Copied from viewModel3 in initParam and on each switch event; every lookup and request in
     * this fragment uses it.
     */
    var symbol: String = ""


    override fun initView() {

    }

    //刷新产品详情
    fun refreshProductDetails() {
        // When the symbol is not in the shared list, the method returns before touching any view,
        // so whatever values were shown before stay on screen.
        val product =
            ShareDataManager.getShareProducts().find { item -> item.symbol == symbol } ?: return
        binding.tvSymbol.setText(StringUtils.orDefault(symbol, "-"))
        binding.tvComment.setText(StringUtils.orDefault(product.comment, "-"))
        binding.tvDigits.setText(product.digits.toString())
        binding.tvStopLevel.setText(StringUtils.orDefault(product.stopLevel, "-"))
        binding.tvContractSize.setText(StringUtils.orDefault(product.contractSize, "-"))
        binding.tvMinVolume.setText(StringUtils.orDefault(product.minVolume, "-"))
        binding.tvMaxVolume.setText(StringUtils.orDefault(product.maxVolume, "-"))
        binding.tvStopLossMode.setText(StringUtils.orDefault(product.stopLossMode, "-"))
        binding.tvMarginMode.setText(StringUtils.orDefault(product.marginMode, "-"))
        binding.tvInitialMargin.setText(StringUtils.orDefault(product.initialMargin, "-"))
        binding.tvMaintMargin.setText(StringUtils.orDefault(product.maintMargin, "-"))
        //已登录的非模拟账户展示初始保证金率、维持保证金率，否则展示保证金比例
        if (UserSession.isLogin() && !UserSession.isDemo()) {
            binding.tvPercentageTitle.setVisibility(View.GONE)
            binding.tvPercentage.setVisibility(View.GONE)
            binding.layoutMarginRate.setVisibility(View.VISIBLE)
            binding.tvMaintMarginRateBuy.setText(StringUtils.orDefault(product.maintMarginRateBuy, "-"))
            binding.tvMaintMarginRateSell.setText(StringUtils.orDefault(product.maintMarginRateSell, "-"))
            binding.tvInitialMarginRateBuy.setText(StringUtils.orDefault(product.initialMarginRateBuy, "-"))
            binding.tvInitialMarginRateSell.setText(StringUtils.orDefault(product.initialMarginRateSell, "-"))
        } else {
            binding.tvPercentageTitle.setVisibility(View.VISIBLE)
            binding.tvPercentage.setVisibility(View.VISIBLE)
            binding.layoutMarginRate.setVisibility(View.GONE)
            // A value such as "50" is shown as "50(%)"; an empty value shows "-".
            binding.tvPercentage.setText(
                if (!StringUtils3.isEmpty(product.percentage)) {
                    product.percentage + "(%)"
                } else {
                    "-"
                }
            )
        }
        binding.tvMarginCurrency.setText(StringUtils.orDefault(product.marginCurrency, "-"))
        // With a server time zone of 8, the title reads as the trading-time label followed by
        // "(GMT+8)".
        binding.tvTradingTimeTitle.setText(getString(R.string.trading_time) + "(GMT+" + StorageConfig.serverTimeZone + ")")
        //交易时间
        val tvTradingTime = arrayOf<TextView>(
            binding.tvTradeTimeMonday, binding.tvTradeTimeTuesday, binding.tvTradeTimeWednesday,
            binding.tvTradeTimeThursday, binding.tvTradeTimeFriday, binding.tvTradeTimeSaturday, binding.tvTradeTimeSunday
        )
        // Each tradeTime entry becomes one string with its ranges joined by newlines and no
        // trailing newline, so two ranges give two lines and an empty timeList gives "".
        val tradeTimeList: MutableList<String> = ArrayList()
        for (tradeTime in product.tradeTime) {
            var time: String = ""
            var index = 0
            for (s in tradeTime.timeList) {
                time += s
                if (tradeTime.timeList.size != 1 && index != tradeTime.timeList.size - 1) {
                    time += "\n"
                }
                index++
            }
            tradeTimeList.add(time)
        }
        // Strings are matched by position to Monday through Sunday. Entries past the seventh are
        // skipped, and days without an entry keep their previous text.
        var index = 0
        for (s in tradeTimeList) {
            if (index < 7) {
                // An empty string shows the no-trading label instead of a blank.
                if (s.length == 0) {
                    tvTradingTime[index].setText(getString(R.string.no_trading))
                } else {
                    tvTradingTime[index].setText(s)
                }
            }
            index++
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        symbol=viewModel3.symbol
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun initData() {

        // Local data is filled in first so those fields appear at once, while the remote request
        // fills the rest.
        refreshProductDetails()
        viewModel.tradeProductDetailApi(symbol)
    }

    override fun initListener() {

        binding.refreshLayout.setEnableLoadMore(false)

        // Pull-to-refresh only repeats the remote request; the local fields are not reread here.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.tradeProductDetailApi(symbol)
        }
    }

    //产品基础-信息
    open fun showProductInfo(infoBean: ProductInfoBean?) {
        binding.tvGtc.setText(StringUtils.orDefault(infoBean?.gtc, "-"))
        binding.tvMarginLock.setText(infoBean?.marginLock)
        binding.tvSwapMode.setText(StringUtils.orDefault(infoBean?.swapMode, "-"))
        binding.tvSwapBuy.setText(StringUtils.orDefault(infoBean?.swapBuy, "-"))
        binding.tvSwapSell.setText(StringUtils.orDefault(infoBean?.swapSell, "-"))
        binding.tvSwap.setText(StringUtils.orDefault(infoBean?.swap, "-"))
    }



    override fun createObserver() {
        // This observer also ends the refresh spinner, for both the first load and a
        // pull-to-refresh.
        viewModel.productInfoLiveData.observe(this) { infoBean: ProductInfoBean? ->
            showProductInfo(infoBean)
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initParam, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(tag: String) {
        when (tag) {
            "event_kline_switch_product" -> {
                // The symbol is updated before the request and the local refresh, so both use the
                // new product.
                symbol= viewModel3.symbol
                viewModel.tradeProductDetailApi(symbol)
                refreshProductDetails()
            }
        }
    }
}
