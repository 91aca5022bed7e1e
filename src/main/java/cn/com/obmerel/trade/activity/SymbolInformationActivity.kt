/*
 * Shows the trading specifications of one product, such as its digits, volume limits, margin, swap
 * and weekly trading hours. readIntentExtras takes the product name from the intent, and
 * loadProductData then finds the product with a matching symbol in AppDataHolder's product list
 * and binds it. If no product matches, every field keeps its layout default. Trading hours go to
 * the seven day views in order, Monday to Sunday.
 */
package cn.com.obmerel.trade.activity

import android.os.Bundle
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.init.ShareProductData
import unnamed.AppDataHolder
import unnamed.GmtOffsetConfig
import unnamed.SymbolInformationBinding
import unnamed.ifNull
import unnamed.mathCompare
import unnamed.mathDiv
import unnamed.mathMul

class SymbolInformationActivity : BaseActivity() {

    private val binding by lazy { SymbolInformationBinding.inflate(layoutInflater) }
    private var productName = ""

    private var productData: ShareProductData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun loadProductData() {
        super.loadProductData()
        productData =
            AppDataHolder.getInstance().getProductList().find { it.symbol == productName }
        bindProductData(productData)
    }

    override fun setupListeners() {
        super.setupListeners()
        binding.layoutTitle.ivLeft.setOnClickListener {
            finish()
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        val extras = intent.extras
        if (extras != null) {
            // If the intent has no extras, productName keeps its initial value.
            productName = extras.getString("product_name_en", "")
        }
    }

    override fun setTitleText() {
        super.setTitleText()
        binding.layoutTitle.tvTitle.setText(getString(R.string.symbol_information))
    }

    private fun bindProductData(data: ShareProductData?) {
        if (data == null) return

        binding.tvDigits.text = data.digits.toString()
        binding.tvStopsLevel.text = data.stopslevel
        binding.tvGtc.text = data.gtc ?: ""
        binding.tvContractSize.text = data.contractsize ?: ""
        binding.tvMinVolume.text = data.minvolume.ifNull()
        binding.tvMaxVolume.text = data.maxvolume.ifNull()
        binding.tvStopLossModel.text = data.stoplossmodel
        binding.tvMarginModel.text = data.marginmodel
        // An initial margin that compares equal to zero is shown as a placeholder dash instead of
        // a number.
        binding.tvMarginInit.text =
            if (mathCompare("0", data.margininit.ifNull()) == 0) {
                "--"
            } else {
                data.margininit.ifNull()
            }
        binding.tvMarginLock.text = data.marginlock
        // The margin percent is combined with the quotient of 1 and 100, with 2 passed as the
        // scale, and a percent sign is appended.
        binding.tvMarginPercent.text = "${
            mathMul(
                mathDiv("1", "100"),
                data.marginpercent,
                2
            )
        }%"
        binding.tvMarginCurrency.text = data.margin_currency
        binding.tvSwapModel.text = data.swapmodel
        binding.tvSwapBuy.text = data.swapbuy
        binding.tvSwapSell.text = data.swapsell
        binding.tvSwap.text = data.swap
        binding.tvTradingTimeTitle.text =
            getString(R.string.trading_time) + "\n" + "(GMT+${GmtOffsetConfig.gmtOffset})"

        val dayViews = arrayOf(
            binding.tvMonday, // 周一
            binding.tvTuesday, // 周二
            binding.tvWednesday, // 周三
            binding.tvThursday, // 周四
            binding.tvFriday, // 周五
            binding.tvSaturday, // 周六
            binding.tvSunday  // 周日
        )

        val tradeTimes = mutableListOf<String>()
        // Each trade model's time ranges are joined with newlines, with none after the last range;
        // for example, the ranges ["00:00-12:00","13:00-24:00"] become "00:00-12:00\n13:00-24:00",
        // and a single range stays as it is.
        data.tradetime.forEach { tradeModel ->
            var timeString = ""
            tradeModel.timeList.forEachIndexed { index, str ->
                timeString += str
                if ((tradeModel.timeList.size == 1).not() &&
                    index != tradeModel.timeList.size - 1
                ) {
                    timeString += "\n"
                }
            }
            tradeTimes.add(timeString)
        }

        // Entries past the seventh are ignored, and if there are fewer than seven, the remaining
        // day views keep their previous text.
        tradeTimes.forEachIndexed { index, time ->
            if (index < dayViews.size) {
                // A day whose time list is empty joins to an empty string and is shown as no
                // trading.
                if (time.isEmpty()) {
                    dayViews[index].text = getString(R.string.no_trading)
                } else {
                    dayViews[index].text = time
                }
            }
        }
    }

}
