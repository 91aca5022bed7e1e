/*
 * Specializes SetStopLossTakeProfitActivityMain with its presenter and model; once the parent's
 * initView has run, it gives the two order-info labels a highlight color resolved from resources
 * on first use.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.SetStopLossTakeProfitModel
import cn.com.torrovo.trade.presenter.SetTakeProfitStopLossPresenter

class SetStopLossTakeProfitActivity : SetStopLossTakeProfitActivityMain<SetTakeProfitStopLossPresenter, SetStopLossTakeProfitModel>() {

    private val highlightColor by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    override fun initView() {
        super.initView()
        binding.layoutOrderInfo.tvLeftLabel.setTextColor(highlightColor)
        binding.layoutOrderInfo.tvRightLabel.setTextColor(highlightColor)
    }
}
