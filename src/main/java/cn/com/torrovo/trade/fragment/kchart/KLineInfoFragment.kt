/*
 * Restyles the product info screen built by KLineInfoFragmentMain. initView first runs the base
 * setup, then gives the trading-time title a medium font and applies one theme color to labels 1
 * to 31. showProductInfo lets the base class handle the bean, then rewrites the trading-time title
 * so it ends with the server time zone.
 */
package cn.com.torrovo.trade.fragment.kchart

import cn.com.torrovo.R
import cn.com.torrovo.trade.bean.kchart.ProductInfoBean
import cn.com.torrovo.trade.model.KLineInfoViewModel
import unnamed.FragmentKLineInfoBinding
import unnamed.StorageConfig
import unnamed.getAttrColor
import unnamed.setFontMedium

class KLineInfoFragment : KLineInfoFragmentMain<FragmentKLineInfoBinding, KLineInfoViewModel>() {

    override fun initView() {
        super.initView()
        binding.tvTradingTime.setFontMedium()
        // Resolved from a theme attribute, so the label color follows the active theme; it is read
        // once and reused for all 31 labels.
        val textColor = requireContext().getAttrColor(R.attr.color_c731e1e1e_c61ffffff)
        binding.tvInfoLabel1.setTextColor(textColor)
        binding.tvInfoLabel2.setTextColor(textColor)
        binding.tvInfoLabel3.setTextColor(textColor)
        binding.tvInfoLabel4.setTextColor(textColor)
        binding.tvInfoLabel5.setTextColor(textColor)
        binding.tvInfoLabel6.setTextColor(textColor)
        binding.tvInfoLabel7.setTextColor(textColor)
        binding.tvInfoLabel8.setTextColor(textColor)
        binding.tvInfoLabel9.setTextColor(textColor)
        binding.tvInfoLabel10.setTextColor(textColor)
        binding.tvInfoLabel11.setTextColor(textColor)
        binding.tvInfoLabel12.setTextColor(textColor)
        binding.tvInfoLabel13.setTextColor(textColor)
        binding.tvInfoLabel14.setTextColor(textColor)
        binding.tvInfoLabel15.setTextColor(textColor)
        binding.tvInfoLabel16.setTextColor(textColor)
        binding.tvInfoLabel17.setTextColor(textColor)
        binding.tvInfoLabel18.setTextColor(textColor)
        binding.tvInfoLabel19.setTextColor(textColor)
        binding.tvInfoLabel20.setTextColor(textColor)
        binding.tvInfoLabel21.setTextColor(textColor)
        binding.tvInfoLabel22.setTextColor(textColor)
        binding.tvInfoLabel23.setTextColor(textColor)
        binding.tvInfoLabel24.setTextColor(textColor)
        binding.tvInfoLabel25.setTextColor(textColor)

        binding.tvInfoLabel26.setTextColor(textColor)
        binding.tvInfoLabel27.setTextColor(textColor)
        binding.tvInfoLabel28.setTextColor(textColor)
        binding.tvInfoLabel29.setTextColor(textColor)
        binding.tvInfoLabel30.setTextColor(textColor)
        binding.tvInfoLabel31.setTextColor(textColor)
    }

    override fun showProductInfo(infoBean: ProductInfoBean?) {
        // The title is written after super returns, so within this call it is the last value set
        // on tvTradingTime. With serverTimeZone 8, the suffix reads " (GMT+8)". The title is set
        // even when infoBean is null.
        super.showProductInfo(infoBean)
        binding.tvTradingTime.text = getString(R.string.trading_time) + " (GMT+" + StorageConfig.serverTimeZone + ")"
    }
}
