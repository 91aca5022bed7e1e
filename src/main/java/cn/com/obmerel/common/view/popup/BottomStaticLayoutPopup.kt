/*
 * Puts a caller-supplied view inside a bottom sheet and can fix the sheet's height as a percentage
 * of the screen height.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.view.View
import cn.com.obmerel.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.ArithUtil
import unnamed.BottomStaticLayoutBinding
import unnamed.DisplayUtil

/**
 * 底部静态布局popup
 * @param context Context
 */
class BottomStaticLayoutPopup(
    context: Context,
    private val childView: View,
    private val height:Float?=null
) : BottomPopupView(context) {

    private val mBinding by lazy {
        BottomStaticLayoutBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        // Emptying the container first leaves childView as its only child. childView must not
        // already have a parent, or addView throws.
        mBinding.container.removeAllViews()
        mBinding.container.addView(childView)
        if(height!=null && height>0){
            setPopupHeight(height)
        }
    }

    fun setPopupHeight(popupHeight: Float):BottomStaticLayoutPopup{
        val layoutParams = mBinding.container.layoutParams
        val maxHeightPx = DisplayUtil.getScreenHeight() // 屏幕高度（像素）

        // 将百分比转换为像素高度
        val heightPx = ArithUtil.multiply(maxHeightPx.toFloat(), ArithUtil.divide(popupHeight, 100F, 2)).toInt()
        layoutParams.height = heightPx

        mBinding.container.layoutParams = layoutParams
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_static_layout_bottom
    }
}
