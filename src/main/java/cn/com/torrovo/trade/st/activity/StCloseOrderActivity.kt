/*
 * Close-order screen that fixes the presenter and model types and, after the base view setup,
 * shows the volume field in the sell colour.
 */
package cn.com.torrovo.trade.st.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.StCloseOrderModel
import cn.com.torrovo.trade.presenter.StCloseOrderPresenter

class StCloseOrderActivity : StCloseOrderActivityMain<StCloseOrderPresenter, StCloseOrderModel>() {

    val sellColor by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    override fun initView() {
        super.initView()
        binding.etVolume.setTextColor(sellColor)
    }
}
