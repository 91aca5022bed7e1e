/*
 * Order volume view that, after the base setup, recolors its title from a theme attribute.
 */
package cn.com.torrovo.trade.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import cn.com.torrovo.trade.viewmodel.OrderViewModel
import unnamed.ContextColorUtils

@SuppressLint("NotifyDataSetChanged")
class OrderVolumeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OrderVolumeViewMain(context, attrs, defStyleAttr) {

    override fun initOrderVolumeView(viewModel: OrderViewModel) {
        // The base setup runs first so the title color set below is not overwritten by it.
        super.initOrderVolumeView(viewModel)
        mBinding.tvTitle.setTextColor(
            ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1e1e1e)
        )
    }
}
