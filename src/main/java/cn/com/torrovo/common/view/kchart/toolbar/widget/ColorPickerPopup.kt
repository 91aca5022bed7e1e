/*
 * An attached popup that shows a color grid. When the grid reports a picked ColorItem, the popup
 * passes it to the listener set through setOnColorPickListener, if there is one, and then
 * dismisses itself.
 */
package cn.com.torrovo.common.view.kchart.toolbar.widget

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.AttachPopupView
import unnamed.ColorItem
import unnamed.KlineDialogColorPickerBinding

class ColorPickerPopup constructor(context: Context) : AttachPopupView(context) {

    /**
     * Bound lazily, on first use in onCreate, to the popup's inflated content view.
     */
    private val binding by lazy { KlineDialogColorPickerBinding.bind(popupImplView) }

    override fun getImplLayoutId() = R.layout.kline_dialog_color_picker

    private var pickListener: ((ColorItem) -> Unit)? = null

    override fun onCreate() {
        super.onCreate()
        binding.rvGrid.setOnColorPickListener { colorItem ->
            pickListener?.invoke(colorItem)
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained after construction; the listener is read only when a
     * color is picked.
     */
    fun setOnColorPickListener(pickListener: (ColorItem) -> Unit): ColorPickerPopup {
        this.pickListener = pickListener
        return this
    }

}
