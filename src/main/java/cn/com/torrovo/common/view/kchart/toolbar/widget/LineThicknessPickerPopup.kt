/*
 * An attached popup that fills its line list from DrawToolsConfig.getSolidItems() when it is
 * created. When a LineStyleItem is chosen, it hands the item to the optional listener and
 * dismisses itself.
 */
package cn.com.torrovo.common.view.kchart.toolbar.widget

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.kchart.toolbar.DrawToolsConfig
import com.lxj.xpopup.core.AttachPopupView
import unnamed.LineStyleItem
import unnamed.PopupLinePickerBinding

class LineThicknessPickerPopup constructor(context: Context) : AttachPopupView(context) {

    /**
     * Bound lazily, on first use in onCreate, to the popup's inflated content view.
     */
    private val binding by lazy { PopupLinePickerBinding.bind(popupImplView) }

    private var itemListener: ((LineStyleItem) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.kline_dialog_line_picker

    override fun onCreate() {
        super.onCreate()
        binding.rvLine.setLineStyleBeans(DrawToolsConfig.getSolidItems())
        binding.rvLine.setOnItemListener { lineStyleItem ->
            itemListener?.invoke(lineStyleItem)
            dismiss()
        }
    }

    /**
     * Returns this for chaining; the listener is read only when an item is chosen.
     */
    fun setOnItemListener(listener: (LineStyleItem) -> Unit): LineThicknessPickerPopup {
        this.itemListener = listener
        return this
    }
}
