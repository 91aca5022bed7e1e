/*
 * Recolors the order-modification screen's texts: after the base view setup, the header, action,
 * input start and end labels and info value all get one color that is looked up from a resource
 * once.
 */
package cn.com.torrovo.trade.st.activity

import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.StModifyOrderModel
import cn.com.torrovo.trade.presenter.StModifyOrderPresenter

class StModifyOrderActivity : StModifyOrderActivityMain<StModifyOrderPresenter, StModifyOrderModel>() {

    /**
     * The lookup is deferred until textColor is first read in initViews, then cached for later
     * reads.
     */
    private val colorLazy: Lazy<Int> = lazy { resolveColor(this) }
    private fun resolveColor(activity: StModifyOrderActivity): Int {
        return ContextCompat.getColor(activity.context, R.color.ce35728)
    }

    val textColor: Int
        get() = colorLazy.value

    override fun initViews() {
        // The base setup runs first, so the colors set below are applied after it.
        super.initViews()
        binding.tvHeader.setTextColor(textColor)
        binding.tvAction.setTextColor(textColor)
        binding.layoutInput.tvEnd.setTextColor(textColor)
        binding.layoutInput.tvStart.setTextColor(textColor)
        binding.layoutInfo.tvValue.setTextColor(textColor)
    }

}
