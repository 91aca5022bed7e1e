/*
 * A bottom popup that places a view supplied by the caller into a container. It can also size that
 * container to a percentage of the screen height, either from the constructor or by calling
 * setHeightPercent.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.view.View
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupStaticLayoutBottomBinding
import unnamed.DimensionUtils
import unnamed.divideAsFloat
import unnamed.multiplyAsFloat

/**
 * 将静态布局作为可变高度的弹出框的内容
 */
@Deprecated("已弃用")

class BottomStaticLayoutPopup(
    context: Context,
    private val childView: View,
    private val heightPercent: Float? = null
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_static_layout_bottom
    }

    /**
     * Binds lazily on first use, so popupImplView must exist by then.
     */
    private val mBinding by lazy { PopupStaticLayoutBottomBinding.bind(popupImplView) }

    // 按屏幕高度的百分比设置容器高度
    fun setHeightPercent(heightPercent: Float): BottomStaticLayoutPopup {
        val layoutParams = mBinding.flContainer.layoutParams
        // The percentage is divided by 100 and multiplied by the screen height. Example: 50 on a
        // 2000-pixel-high screen gives 1000 pixels.
        layoutParams.height =
            multiplyAsFloat(DimensionUtils.getScreenHeight().toFloat(), divideAsFloat(heightPercent, 100f, 2)).toInt()
        // Reassigning the layout params is what makes the view lay out again at the new height.
        mBinding.flContainer.layoutParams = layoutParams
        return this@BottomStaticLayoutPopup
    }

    override fun onCreate() {
        super.onCreate()
        // Clearing the container first detaches the child if it is still there, so addView does
        // not fail because the child already has a parent.
        mBinding.flContainer.removeAllViews()
        mBinding.flContainer.addView(childView)
        // A null or non-positive percentage keeps the height set in the layout.
        if (heightPercent!=null && heightPercent>0f) {
            setHeightPercent(heightPercent)
        }
    }


}
