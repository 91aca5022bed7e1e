package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.ContextColorUtils

class OrderTpSlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : OrderTpSlViewMain(context, attrs, defStyleAttr) {

    override fun initView() {
        super.initView()
        // These colours are set after super.initView, so they replace whatever the base class
        // applied to the two estimate titles.
        mBinding.tvTpEstimated.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1e1e1e))
        mBinding.tvSlEstimated.setTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_cffffff_c1e1e1e))
    }

    /**
     * Runs after the superclass constructor, so the overridden initView and the listeners apply to
     * an already built base.
     */
    init {
        initView()
        initListener()
    }
}
