/*
 * Subclasses NewOrderActivityMain with the new-order presenter and model. After the parent's
 * initView, it recolors the order-type and volume titles, the take-profit and stop-loss section
 * titles, and both order-info labels with one accent color read lazily from resources.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.NewOrderModel
import cn.com.torrovo.trade.presenter.NewOrderPresenter
import unnamed.ActivityNewOrderBinding

class NewOrderActivity : NewOrderActivityMain<NewOrderPresenter, NewOrderModel>() {

    private val accentColor by lazy {
        ContextCompat.getColor(context, R.color.c034854)
    }

    override fun initView() {
        super.initView()
        val orderBinding: ActivityNewOrderBinding = binding
        orderBinding.tvOrderType.setTextColor(accentColor)
        orderBinding.tvVolumeTitle.setTextColor(accentColor)
        orderBinding.layoutTakeProfit.tvTitle.setTextColor(accentColor)
        orderBinding.layoutStopLoss.tvTitle.setTextColor(accentColor)
        orderBinding.layoutOrderInfo.tvLeftLabel.setTextColor(accentColor)
        orderBinding.layoutOrderInfo.tvRightLabel.setTextColor(accentColor)
    }

}
