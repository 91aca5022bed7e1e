/*
 * Binds CloseOrderActivityMain to the close-order presenter and model, then recolors the volume
 * input after the parent's initView with a lazily loaded resource color.
 */
package cn.com.torrovo.trade.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.CloseOrderModel
import cn.com.torrovo.trade.presenter.CloseOrderPresenter

class CloseOrderActivity : CloseOrderActivityMain<CloseOrderPresenter, CloseOrderModel>() {
    private val closeColor by lazy {
        ContextCompat.getColor(context, R.color.ce35728)
    }

    override fun initView() {
        super.initView()
        binding.etVolume.setTextColor(closeColor)
    }
}
