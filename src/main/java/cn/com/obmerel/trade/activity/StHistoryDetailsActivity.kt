/*
 * Shows the details of one closed trade, reusing the position details layout. A caller passes the
 * deal through start. initIntent reads it back into the view model, and initParams fills and hides
 * views from it. initData sets the initial favourite flag by looking the deal's symbol up in the
 * app-wide favourites list, and initWidget observes that flag to draw the title-bar star. onClick
 * handles back, favourite toggling, opening the product screen and the info popups for the money
 * fields; most steps read viewModel.orderData, so they depend on initIntent having set it.
 */
package cn.com.obmerel.trade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.popup.InfoBottomListXPopup
import cn.com.obmerel.data.trade.StTradeHistoryOrdersBean.Data.PortfolioDealsData
import unnamed.AppDataManager
import unnamed.OrderDetailsViewModel
import unnamed.PopupBuilder
import unnamed.PositionDetailsBinding
import unnamed.compareNumber
import unnamed.formatByCurrency
import unnamed.ifNull

class StHistoryDetailsActivity : BaseMvvmActivity<PositionDetailsBinding, OrderDetailsViewModel>() {
    companion object {
        fun start(context: Context?, data: PortfolioDealsData?) {
            // Returns without doing anything when context is null. The deal travels under the key
            // "param_order_data", which initIntent reads back as Serializable, so both keys must
            // stay equal.
            val intent = Intent(context ?: return, StHistoryDetailsActivity::class.java)
            intent.putExtra("param_order_data", data)
            context?.startActivity(intent)
        }
    }

    override fun initViewModel(): OrderDetailsViewModel {
        return createViewModel(this, OrderDetailsViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_position_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands this activity to the binding as its click handler; the title-bar icons are
        // registered separately in initListener, and clicks from both paths end in onClick.
        binding.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        val liveData = viewModel.collectLiveData
        val data = AppDataManager.instance.collectSymbolList
        //是否收藏了此合约
        var isCollect = false
        if (!data.isEmpty()) {
            // Linear scan that stops at the first favourite whose symbol equals the deal's symbol;
            // an empty list leaves the flag false.
            for (bean in data) {
                if (bean.symbol == viewModel.orderData?.symbol) {
                    isCollect = true
                    break
                }
            }
        }
        // Seeds the flag that initWidget observes, so the star can show the right state on first
        // draw.
        liveData.value = isCollect
    }

    override fun initListener() {
        super.initListener()
        binding.layoutTitleView.ivLeft.setOnClickListener(this)
        binding.layoutTitleView.ivRight.setOnClickListener(this)
        binding.layoutTitleView.ivKLine.setOnClickListener(this)
    }

    override fun initIntent() {
        super.initIntent()
        // isFromKLine becomes true only when the "is_from" extra equals "KLine"; start does not
        // put that extra, so screens opened through it keep the view model's default.
        if ("KLine" == intent.extras?.getString("is_from")) {
            viewModel.isFromKLine = true
        }
        // The as? cast yields null instead of throwing when the extra is missing or of another
        // type, and the later orderData?.let then fills no deal fields.
        viewModel.orderData = intent.extras?.getSerializable("param_order_data") as? PortfolioDealsData
    }

    override fun initParams() {
        super.initParams()
        binding.layoutTitleView.tvTitle.text = getString(R.string.order_details)
        // The right icon starts as the unfavourited star; initWidget swaps it once collectLiveData
        // has a value.
        binding.layoutTitleView.ivRight.visibility = View.VISIBLE
        binding.layoutTitleView.ivRight.setImageResource(R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff)
        binding.tvCurrentPriceTitle.text = this.getString(R.string.close_price)
        // The layout is shared with open positions, so the controls that only fit those (SL/TP
        // block, partial close, repeat order, TP/SL and close buttons) are hidden and the close
        // time is shown instead.
        binding.ctlSlTp.visibility = View.GONE
        binding.tvCloseTimeTitle.visibility = View.VISIBLE
        binding.tvCloseTime.visibility = View.VISIBLE
        binding.tvPartiallyClose.visibility = View.GONE
        binding.tvRepeatOrder.visibility = View.GONE
        binding.tvTpSl.visibility = View.GONE
        binding.tvClose.visibility = View.GONE
        viewModel.orderData?.let { portfolioDealsData ->

            if ("DealSell" == portfolioDealsData.dealAction) {
                binding.tvOrderType.text = "Sell"
                binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.cff0033))
                binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1fff0033_r4)
            } else {
                binding.tvOrderType.text = "Buy"
                binding.tvOrderType.setTextColor(ContextCompat.getColor(this, R.color.c07cca4))
                binding.tvOrderType.setBackgroundResource(R.drawable.shape_c1f07cca4_r4)
            }
            binding.tvProdName.text = portfolioDealsData.symbol.ifNull()
            binding.tvPnl.text =
                (portfolioDealsData.profit?.formatByCurrency(viewModel.currencyType)).ifNull() + " " + viewModel.currencyType
            // Green only when profit?.compareNumber("0") returns 1; any other result, and a null
            // profit (the safe call yields null, which is not 1), gives red.
            binding.tvPnl.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (portfolioDealsData.profit?.compareNumber("0") == 1) R.color.c07cca4
                    else R.color.cff0033
                )
            )
            binding.tvNetPnl.text =
                portfolioDealsData.closedNetPnl.formatByCurrency(viewModel.currencyType) + " " + viewModel.currencyType
            binding.tvVolume.text = portfolioDealsData.closedVolume.ifNull() + " " + getString(R.string.lots)
            binding.tvOpenPrice.text = portfolioDealsData.openPrice.ifNull()
            binding.tvCurrentPrice.text = portfolioDealsData.closePrice.ifNull()
            // A missing stop loss or take profit falls back to the literal "0.00", which is not
            // formatted by currency like the money fields.
            binding.tvSl.text = portfolioDealsData.priceSL ?: "0.00"
            binding.tvTp.text = portfolioDealsData.priceTP ?: "0.00"
            binding.tvCharges.text =
                (portfolioDealsData.commission?.formatByCurrency(viewModel.currencyType)).ifNull() + " " + viewModel.currencyType
            binding.tvSwap.text =
                (portfolioDealsData.storage?.formatByCurrency(viewModel.currencyType)).ifNull() + " " + viewModel.currencyType
            binding.tvOpenTime.text = portfolioDealsData.openTimeMT4
            binding.tvCloseTime.text = portfolioDealsData.closeTimeMT4
            binding.tvOrderId.text = "#" + portfolioDealsData.positionId.ifNull()
        }
    }

    override fun initWidget() {
        super.initWidget()
        // Each value of the flag redraws the star: true shows the filled icon, false the unfilled
        // one.
        viewModel.collectLiveData.observe(this) {
            binding.layoutTitleView.ivRight.setImageResource(
                if (it)
                    R.drawable.bitmap_collect_cf21852
                else
                    R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff
            )
        }
    }

    /**
     * Bottom popup with a tapped field's title and its explanatory text, used by the four info
     * cases in onClick.
     */
    fun showInfoPopup(title: String, tips: String) {
        PopupBuilder.Builder(this)
            .setContent(InfoBottomListXPopup(this, title, tips)).show()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        when {
            id == R.id.ivLeft -> {
                finish()
            }
            id == R.id.ivRight -> {
                viewModel.toggleCollect(viewModel.orderData?.symbol.ifNull())
            }
            id == R.id.ivKLine -> {
                // Opened from a K-line screen, this only finishes, so no second product screen is
                // stacked; otherwise it first opens ProductDetailsActivity with the deal's symbol
                // (falling back to "sampleco") and its positionId (or an empty string), then
                // finishes as well.
                if (!viewModel.isFromKLine) {
                    val bundle = Bundle()
                    bundle.putString("product_name_en", viewModel.orderData?.symbol ?: "sampleco")
                    bundle.putString("param_order_number", viewModel.orderData?.positionId ?: "")
                    openActivityWithBundle(ProductDetailsActivity::class.java, bundle)
                }

                finish()
            }
            // Each title tap shows that title's current text together with a fixed explanation
            // string.
            id == R.id.tvPnlTitle -> {
                showInfoPopup(
                    binding.tvPnlTitle.text.toString(),
                    this@StHistoryDetailsActivity.getString(R.string.the_current_profit_excluding_other_charges)
                )
            }
            id == R.id.tvNetPnlTitle -> {
                showInfoPopup(
                    binding.tvNetPnlTitle.text.toString(),
                    this@StHistoryDetailsActivity.getString(R.string.the_profit_and_including_other_charges)
                )
            }
            id == R.id.tvChargesTitle -> {
                showInfoPopup(
                    binding.tvChargesTitle.text.toString(),
                    this@StHistoryDetailsActivity.getString(R.string.the_commissions_and_all_the_account)
                )
            }
            id == R.id.tvSwapTitle -> {
                showInfoPopup(
                    binding.tvSwapTitle.text.toString(),
                    this@StHistoryDetailsActivity.getString(R.string.the_rollover_interest_either_trading_hours)
                )
            }
        }
    }
}
